/*
 * BaseGuideActivity takes its pages from createPages and is expected to show them in a ViewPager
 * with a CircleIndicator. Guide supplies three text views and an empty initListener. The test
 * checks the page count, the indicator dots, the first page and a page change, then runs the rest
 * of the lifecycle.
 */
package com.selnovel.common.base.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selnovel.common.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseGuideActivityTest {

    public static class Guide extends BaseGuideActivity {
        @Override
        protected List<View> createPages(Context context) {
            List<View> pages = new ArrayList<>();
            for (String text : new String[]{"one", "two", "three"}) {
                TextView page = new TextView(context);
                page.setText(text);
                pages.add(page);
            }
            return pages;
        }

        @Override
        protected void initListener() {
        }
    }

    @Test
    public void pagesWithItsIndicator() {
        ActivityController<Guide> controller = Robolectric.buildActivity(Guide.class).setup();
        Guide activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator holds one child per page, so its count follows the adapter's.
        assertEquals(3, indicator.getChildCount());
        assertEquals("one", ((TextView) pager.getChildAt(0)).getText().toString());

        pager.setCurrentItem(2);
        // The pager reports the new item at once, even though the smooth scroll to it runs later.
        assertEquals(2, pager.getCurrentItem());
        // Pause, stop and destroy run the base's teardown inside the test.
        controller.pause().stop().destroy();
    }
}
