/*
 * Checks that CustomFragmentStatePagerAdapter keeps a page fragment's saved state when the page is
 * destroyed, and hands that state to the rebuilt fragment. PageFragment writes its value field
 * into the saved-state bundle and reads it back in onCreate, so the value survives only through
 * that bundle. The test sets the value on the first instance of page 0 and expects it on a new
 * instance.
 */
package com.obdatra.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomFragmentStatePagerAdapterTest {

    public static class PageFragment extends Fragment {
        int value;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The bundle is null for a fresh fragment, which then keeps value at 0.
            if (savedInstanceState != null) {
                value = savedInstanceState.getInt("value");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putInt("value", value);
        }
    }

    @Test
    public void aRevisitedPageIsRebuiltWithItsSavedState() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager gets a generated id because fragment pages are attached to their container
        // view by id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        CustomFragmentStatePagerAdapter adapter = new CustomFragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return new PageFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        pager.setAdapter(adapter);
        // Idling the main looper lets the work posted by setAdapter run before page 0 is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PageFragment first = (PageFragment) adapter.instantiateItem(pager, 0);
        first.value = 42;

        // Page 0 is destroyed two pages away, its state kept, and rebuilt on the way back.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        PageFragment again = (PageFragment) adapter.instantiateItem(pager, 0);
        // A different instance that still carries 42 shows the value came through the saved
        // bundle, not through a reused fragment.
        assertNotSame(first, again);
        assertEquals(42, again.value);
    }
}
