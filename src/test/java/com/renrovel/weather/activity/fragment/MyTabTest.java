/*
 * Tests the my tab of NewMainActivity: the rows that open the about, feedback, share and privacy
 * screens, and the two-step revoke flow behind the privacy dialog. showMyTab selects the tab,
 * checks that the pager is on page 2 and finds the resumed MyFragment so that tests can click its
 * binding's rows. The revoke test depends on real time because the confirm countdown and the data
 * clearing run off the main thread; runUntil sleeps and pumps the main looper until a condition
 * holds or a deadline passes.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evlavo.commonapi.constant.AppConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrovel.weather.R;
import com.renrovel.weather.activity.FeedbacksActivity;
import com.renrovel.weather.activity.NewMainActivity;
import com.renrovel.weather.activity.SettingAboutActivity;
import com.selnovel.common.web.WebViewActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The my tab inside NewMainActivity: its rows, and the revoke flow behind privacy settings. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Runs the main looper until the condition holds or ms of real time have passed (the countdown
     * runs on a java.util.Timer, the clearing on an AsyncTask thread).
     */
    private static void runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        // The deadline is fixed up front, so with a condition of () -> false this just pumps the
        // looper for ms of real time.
        long end = System.currentTimeMillis() + ms;
        // One idle before the first check lets already-posted work settle the condition.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView confirm(Dialog dialog) {
        return dialog.findViewById(R.id.fhad_tv_confirm);
    }

    private FragmentActivity activity;
    private MyFragment fragment;

    @Before
    public void showMyTab() {
        StandInServer.start();
        activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        // Idling lets the bottom navigation switch the pager to the my page.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getCurrentItem());
        // Keeps the last MyFragment found; if there is none, fragment stays null and the following
        // assertion throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) fragment = (MyFragment) f;
        }
        assertTrue(fragment.isResumed());
    }

    private Intent clickRow(View row) {
        row.performClick();
        // getNextStartedActivity consumes the intent, so each clickRow sees only the activity
        // started by its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenAboutShareFeedbackAndPrivacy() {
        assertEquals(SettingAboutActivity.class.getName(),
                clickRow(fragment.binding.layoutAbout).getComponent().getClassName());
        assertEquals(FeedbacksActivity.class.getName(),
                clickRow(fragment.binding.layoutFeedback).getComponent().getClassName());

        // Share wraps a text/plain ACTION_SEND, whose text contains the app name, inside an
        // ACTION_CHOOSER intent.
        Intent chooser = clickRow(fragment.binding.layoutShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));

        fragment.binding.layoutPrivacy.performClick();
        // The privacy row opens a dialog; its policy link opens WebViewActivity with the privacy
        // policy URL in the "url" extra.
        Intent policy = clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_tv));
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(AppConfig.PRIVACY_POLICY_URL, policy.getStringExtra("url"));
    }

    @Test
    public void revokeCountsDownThenAsksAgainThenClearsTheData() throws InterruptedException {
        fragment.binding.layoutPrivacy.performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.revoke_agreement_tv).performClick();
        // Revoking closes the privacy dialog and shows the first confirm dialog in its place.
        assertFalse(privacy.isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        long shown = System.currentTimeMillis();
        // Five seconds in, the confirm button is still disabled and its text is the confirm word
        // followed by a number in parentheses.
        runUntil(() -> false, 5000);
        assertFalse(confirm(first).isEnabled());
        assertTrue(confirm(first).getText().toString().matches("确定\\(\\d+\\)"));
        // Waits up to eight more seconds; the button must not enable until at least 9.5 s after
        // the dialog appeared, and it then shows the bare confirm word.
        runUntil(() -> confirm(first).isEnabled(), 8000);
        assertTrue(confirm(first).isEnabled());
        assertTrue(System.currentTimeMillis() - shown >= 9500);
        assertEquals("确定", confirm(first).getText().toString());

        confirm(first).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertEquals(activity.getString(R.string.fhad_revoke_agreement_2),
                ((TextView) second.findViewById(R.id.fhad_tv_content)).getText().toString());
        // The second confirm dialog has no countdown, so its button is enabled at once.
        assertTrue(confirm(second).isEnabled());
        confirm(second).performClick();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // One second after the final confirm the data must not be cleared yet, because clearing
        // runs in the background.
        runUntil(() -> false, 1000);
        assertFalse(shadowOf(am).isApplicationUserDataCleared());
        // Waits for the latest dialog, the progress dialog shown while clearing, to close; by then
        // the user data must be cleared.
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
        // the progress dialog shown while clearing is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
