/*
 * Checks that NewMainActivity keeps its bottom navigation and its ViewPager in step in both
 * directions, and how back presses leave the app. In the back tests, ExitGuard is installed as the
 * security manager, so a System.exit call records its status and throws instead of stopping the
 * test JVM. tearDown removes the guard after every test.
 */
package com.renrovel.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.evlavo.bean.AdvMsgBean;
import com.evlavo.config.mmkv.MmkvMgr;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrovel.weather.R;

import java.security.Permission;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Main screen: the three tabs kept in step with the pages, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /** Records System.exit instead of ending the test JVM. */
    static class ExitGuard extends SecurityManager {
        /**
         * Null until checkExit runs, which lets a test tell that no exit was attempted.
         */
        Integer status;

        /**
         * Allows every other permission check, so installing the guard blocks nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing keeps System.exit from ending the JVM.
            throw new SecurityException("exit " + status);
        }
    }

    private final ExitGuard guard = new ExitGuard();
    private NewMainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The flag is stored before the activity is built.
        MmkvMgr.get().setBooleanValue("show_policy_agree", true);
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Runs work posted during setup before each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
    }

    @Test
    public void tabTapsAndPageSwipesStayInStep() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        Menu menu = nav.getMenu();
        assertEquals(3, menu.size());
        assertEquals(main.getString(R.string.tab_calendar), menu.getItem(1).getTitle().toString());
        assertEquals(3, pager.getAdapter().getCount());

        // Selecting the third tab moves the pager to index 2. Moving the pager to 1 and then 0
        // selects the calendar and weather tabs.
        nav.setSelectedItemId(R.id.navigation_my);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_calendar, nav.getSelectedItemId());
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_weather, nav.getSelectedItemId());
    }

    @Test
    public void backOnceToastsBackTwiceLeaves() {
        System.setSecurityManager(guard);
        // The first back press only shows the exit toast: no finish and no exit.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals(null, guard.status);
        // The second press finishes the screen and calls System.exit with status 0, which the
        // guard records.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(Integer.valueOf(0), guard.status);
    }

    @Test
    public void storedQuitAdvertLeavesOnFirstBack() {
        AdvMsgBean quit = new AdvMsgBean();
        quit.setAdTypeId(4);
        quit.setAdSite("quit");
        // An advert with type id 4 and site "quit" is stored in LitePal before the first back
        // press.
        LitePal.saveAll(Collections.singletonList(quit));
        System.setSecurityManager(guard);
        try {
            // The exit must happen on this first press. The guard's SecurityException shows it
            // did, and fail runs only if no exit is attempted.
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals(Integer.valueOf(0), guard.status);
        }
        // The exit toast must not have been shown.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.exit_toast)));
    }
}
