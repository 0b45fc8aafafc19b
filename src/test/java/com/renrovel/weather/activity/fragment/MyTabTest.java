package com.renrovel.weather.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrovel.weather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evlavo.commonapi.constant.AppConfig;
import com.renrovel.weather.activity.FeedbacksActivity;
import com.renrovel.weather.activity.SettingAboutActivity;
import com.selnovel.common.web.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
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

    private FragmentActivity activity;
    private MyFragment fragment;

    @Before
    public void showMyTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private Intent clickRow(View row) {
        row.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenAboutShareFeedbackAndPrivacy() {
        assertEquals(SettingAboutActivity.class.getName(),
                clickRow(fragment.binding.layoutAbout).getComponent().getClassName());
        assertEquals(FeedbacksActivity.class.getName(),
                clickRow(fragment.binding.layoutFeedback).getComponent().getClassName());

        Intent chooser = clickRow(fragment.binding.layoutShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        fragment.binding.layoutPrivacy.performClick();
        Intent policy = clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_tv));
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(AppConfig.PRIVACY_POLICY_URL, policy.getStringExtra("url"));
    }

    @Test
    public void revokeCountsDownThenAsksAgainThenClearsTheData() throws InterruptedException {
        fragment.binding.layoutPrivacy.performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.revoke_agreement_tv).performClick();
        assertFalse(privacy.isShowing());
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
