package com.renrovel.weather.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrovel.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.ui.AppActionUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyTabTest {

    /** Runs the main looper for about ms of real time (the countdown runs on a java.util.Timer). */
    private static void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView confirm(Dialog dialog) {
        return dialog.findViewById(R.id.fhad_tv_confirm);
    }

    @Test
    public void revokeCountsDownThenAsksAgainThenClearsTheData() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppActionUtil.showRevokeAgreementDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        runFor(5000);
        assertFalse(confirm(first).isEnabled());
        assertTrue(confirm(first).getText().toString().matches("确定\\([1-6]\\)"));
        runFor(5800);
        assertTrue(confirm(first).isEnabled());
        assertEquals("确定", confirm(first).getText().toString());

        confirm(first).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertEquals(activity.getString(R.string.fhad_revoke_agreement_2),
                ((TextView) second.findViewById(R.id.fhad_tv_content)).getText().toString());
        assertTrue(confirm(second).isEnabled());
        confirm(second).performClick();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        runFor(1000);
        assertFalse(shadowOf(am).isApplicationUserDataCleared());
        runFor(2000);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
        // the progress dialog shown while clearing is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
