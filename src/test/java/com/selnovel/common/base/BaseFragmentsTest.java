/*
 * Exercises the fragment pager adapters and the dialog fragment base inside a real
 * AppCompatActivity. Each pager test builds a ViewPager with pager() and hands it an adapter
 * through page(), which idles the main looper so the pager's first populate and its fragment
 * transactions have run. It then jumps between pages and reads the counters kept by TestPage. The
 * dialog test shows, dismisses and reshows one instance.
 */
package com.selnovel.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {

    /**
     * Public and static so the fragment manager can recreate it by reflection; it adds only a
     * platform layout and leaves showing and dismissing to BaseDialogFragment.
     */
    public static class Dialog extends BaseDialogFragment {
        @Override
        protected int getLayoutId(@Nullable Bundle savedInstanceState) {
            return android.R.layout.simple_list_item_1;
        }
    }

    private ViewPager pager(AppCompatActivity activity) {
        ViewPager pager = new ViewPager(activity);
        // Fragments are added into a container by its id, so a pager without one cannot host
        // fragment pages; generateViewId gives an id no other view holds.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        return pager;
    }

    private void page(ViewPager pager, PagerAdapter adapter) {
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagerAdapterLoadsEachPageOnItsFirstRealShowAndKeepsItsState() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = pager(activity);
        TestPage first = new TestPage(), second = new TestPage(), third = new TestPage();
        FragmentManager fm = activity.getSupportFragmentManager();
        page(pager, new BaseFragmentAdapter(fm, Arrays.asList(first, second, third), Arrays.asList("a", "b", "c")));
        assertEquals("b", pager.getAdapter().getPageTitle(1));
        // With the pager's default offscreen limit of one, pages 0 and 1 both get views, but only
        // page 0 is really shown, so only it has loaded.
        assertEquals(1, first.loads);
        assertNotNull(second.getView());
        assertEquals(0, second.loads);
        assertNull(first.restored);

        // Jumping straight to 2 keeps pages 1 and 2 within the offscreen limit and drops page 0's
        // view; its onSaveState then writes saved = 1.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, third.loads);
        assertNull(first.getView());

        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        // Coming back rebuilds page 0's view and hands back the bundle written on the way out,
        // while loads is expected to stay 1, so lazy data belongs to the fragment, not to each
        // view.
        assertEquals(1, first.restored.getInt("saved"));
        assertEquals(1, first.loads);
        // shown once at the start and once, with its new view, on the way back
        assertEquals(2, first.shows);
    }

    @Test
    public void stateAdapterPagesItsFragments() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = pager(activity);
        List<TestPage> pages = Arrays.asList(new TestPage(), new TestPage());
        page(pager, new BaseFragmentStateAdapter(activity.getSupportFragmentManager(), pages, null));
        assertEquals("", pager.getAdapter().getPageTitle(0));
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages.get(1).loads);
        assertTrue(pages.get(1).getUserVisibleHint());
        assertFalse(pages.get(0).getUserVisibleHint());
    }

    @Test
    public void dialogShowsDismissesOnAnOutsideTapAndShowsAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = new Dialog();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        // A click on the fragment's root view stands for the outside tap, and the fragment is only
        // gone once the looper has idled.
        dialog.getView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());

        dialog.show(activity.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
    }
}
