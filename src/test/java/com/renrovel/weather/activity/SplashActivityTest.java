/*
 * Drives SplashActivity under Robolectric through its launch paths: a first start with the
 * agreement dialog, agreeing, refusing twice, and an already-agreed start either without a network
 * or over a VPN. Each test launches through launch(), then checks the latest dialog, the next
 * started activity, the stored "show_policy_agree" flag and the advert row of type 3 in the ad
 * table. Network answers arrive later on the main thread, so checks that depend on them come after
 * waitFor, which sleeps and pumps the main looper.
 */
package com.renrovel.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.advert.gdt.GDTSdkInitHelper;
import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.db.AdDbHelper;
import com.renrovel.weather.SmLakeApplication;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;

/** Start: the application chain, the first-run agreement and the splash's ad step. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application; the first test checks that it is a SmLakeApplication.
     */
    private Application app;

    @Before
    public void setUp() {
        // StandInServer is started before any activity is built in the tests below.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive on the main thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, roughly ten seconds of real time, and
        // returns quietly on timeout, so the assertion after it is what fails if the condition
        // never holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after each sleep delivers callbacks posted from other threads, which is what
            // lets the condition change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SplashActivity launch() {
        // The package's launcher intent is used, so the activity starts the way a tap on the home
        // icon would start it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent);
        // setup() runs the activity through create, start, resume and visible, so the agreement
        // dialog is already showing when this returns.
        return controller.setup().get();
    }

    private Intent nextStarted() {
        // Peeking leaves the intent queued, so repeated calls in one test keep seeing the same
        // started activity.
        return shadowOf(app).peekNextStartedActivity();
    }

    @Test
    public void firstStartShowsAgreementAndRequestsNoAdBeforeAgreeing() throws Exception {
        assertTrue(app instanceof SmLakeApplication);
        // The ad database file already exists before launch, so the application's own startup has
        // created it.
        assertTrue(app.getDatabasePath("ad_db").exists());
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.agreement_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // A short real wait plus an idle gives any queued ad request a chance to run before the
        // test asserts that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdDbHelper.searchFirstAdvertByType(3));
        assertFalse(GDTSdkInitHelper.isInit);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        // The privacy policy link works while the dialog is still up and starts an ACTION_VIEW
        // intent; getNextStartedActivity consumes it.
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void agreeingStoresItFetchesAdsAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = launch();
        // Agreeing must store the flag at once, before any network answer arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(MmkvMgr.get().getBooleanValue("show_policy_agree"));
        waitFor(() -> nextStarted() != null);
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After agreeing, the type-3 advert row must exist and carry firm id 2.
        assertEquals(2, AdDbHelper.searchFirstAdvertByType(3).getAdFirmId());
    }

    @Test
    public void refusingTwiceLeaves() {
        SplashActivity splash = launch();
        // The first refusal only replaces the dialog with a second one; only the second refusal
        // finishes the activity, without storing agreement or starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertFalse(splash.isFinishing());
        second.findViewById(R.id.tv_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(MmkvMgr.get().getBooleanValue("show_policy_agree"));
        assertNull(nextStarted());
    }

    @Test
    public void agreedStartWithoutNetworkGoesHomeWithoutAds() throws Exception {
        // With the flag already set, no agreement dialog is shown and the splash goes straight to
        // its network step.
        MmkvMgr.get().setBooleanValue("show_policy_agree", true);
        // A null active network info makes the device look offline, so the splash must still reach
        // the next screen, but without fetching ads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> nextStarted() != null);
        assertNotNull(nextStarted());
        assertTrue(splash.isFinishing());
        assertNull(AdDbHelper.searchFirstAdvertByType(3));
    }

    @Test
    public void agreedStartOverVpnGoesHomeWithoutAdsAndRemembersTheVpn() throws Exception {
        MmkvMgr.get().setBooleanValue("show_policy_agree", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Attaching VPN-only capabilities to the active network gives a connected device whose
        // connection is a VPN.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        SplashActivity splash = launch();
        waitFor(() -> nextStarted() != null);
        assertTrue(splash.isFinishing());
        assertNull(AdDbHelper.searchFirstAdvertByType(3));
        // The VPN is remembered as is_vpn_enable in the default shared preferences, defaulting to
        // false when it is absent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_vpn_enable", false));
    }
}
