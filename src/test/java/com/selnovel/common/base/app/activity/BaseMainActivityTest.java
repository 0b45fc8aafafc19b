/*
 * BaseMainActivity builds a tabbed screen from getPageItems and puts getDefaultFragment into a
 * drawer. MainScreen returns two TestPage tabs and a plain Fragment. The tests check the tab row,
 * lazy loading as tabs switch, where the drawer fragment lands, and that back exits only on a
 * second press.
 */
package com.selnovel.common.base.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnovel.common.R;
import com.selnovel.common.base.TestPage;

import java.util.Arrays;
import java.util.List;

import model.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    public static class MainScreen extends BaseMainActivity {
        final TestPage home = new TestPage();
        final TestPage mine = new TestPage();
        final Fragment drawer = new Fragment();

        @Override
        protected List<PageItem> getPageItems() {
            return Arrays.asList(
                    new PageItem(home, android.R.drawable.star_on, android.R.drawable.star_off, "Home", 0, 0),
                    new PageItem(mine, android.R.drawable.star_on, android.R.drawable.star_off, "Mine", 0, 0));
        }

        @Override
        protected Fragment getDefaultFragment() {
            return drawer;
        }
    }

    @Test
    public void buildsTabsFromThePageItemsAndSwitchesOnTap() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        // The pager and the tab row are reached as children 0 and 2 of navigationBar, so this test
        // depends on that child order.
        ViewPager pager = (ViewPager) activity.navigationBar.getChildAt(0);
        ViewGroup tabs = (ViewGroup) activity.navigationBar.getChildAt(2);
        assertEquals(2, tabs.getChildCount());
        // After setup the first tab is expected resumed, visible and loaded exactly once.
        assertTrue(activity.home.isResumed() && activity.home.getUserVisibleHint());
        assertEquals(1, activity.home.loads);

        // Tapping tab 1 is expected to move the pager and give mine its first and only load.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activity.mine.loads);
        assertSame(activity.drawer, activity.getSupportFragmentManager().findFragmentById(R.id.drawer_container));
        // The drawer is expected unlocked at START, so a swipe can open it.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(android.view.Gravity.START));
    }

    @Test
    public void closesOnlyOnTheSecondBackPress() {
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        // The first press must leave the activity open; the second, with no clock advance in
        // between, finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
