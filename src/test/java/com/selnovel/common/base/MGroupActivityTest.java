/*
 * Checks that MGroupActivity builds itself from its intent. The class under "fragment_class"
 * becomes the primary fragment and "open_bundle" becomes its arguments, while an optional
 * "title_info" drives the toolbar. start() assembles that intent and runs the activity through
 * setup; without title info the toolbar is expected to be gone.
 */
package com.selnovel.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selnovel.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MGroupActivityTest {

    private MGroupActivity start(TitleInfo titleInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MGroupActivity.class);
        // The class goes in as a Serializable extra; the activity is expected to instantiate it
        // and pass on the bundle.
        intent.putExtra("fragment_class", TestPage.class);
        Bundle args = new Bundle();
        args.putString("city", "Hangzhou");
        intent.putExtra("open_bundle", args);
        if (titleInfo != null) {
            intent.putExtra("title_info", titleInfo);
        }
        return Robolectric.buildActivity(MGroupActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheHandedFragmentWithItsTitleAndClosesOnBack() {
        TitleInfo titleInfo = new TitleInfo();
        titleInfo.setCenterTitle("Settings");
        titleInfo.setLeftTitle("Back");
        // setShoBack(true) is expected to show the back control, whose click finishes the
        // activity.
        titleInfo.setShoBack(true);
        MGroupActivity activity = start(titleInfo);

        TestPage page = (TestPage) activity.getPrimaryFragment();
        assertEquals("Hangzhou", page.getArguments().getString("city"));
        assertTrue(page.isAdded() && page.getView() != null);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals("Back", activity.toolbar.getLeft_tv().getText().toString());
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.ctoolbar_center)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctoolbar_back).getVisibility());

        activity.findViewById(R.id.ctoolbar_back).performClick();
        // performClick runs the listener at once, so finishing is visible without idling the
        // looper.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesTheToolbarWithoutTitleInfo() {
        MGroupActivity activity = start(null);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertTrue(activity.getPrimaryFragment() instanceof TestPage);

        // recreated, the screen holds the one restored page
        MGroupActivity recreated = Robolectric.buildActivity(MGroupActivity.class, activity.getIntent()).setup().recreate().get();
        // A count of two would mean onCreate added a page from the intent on top of the one the
        // fragment manager restored.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TestPage).count());
    }
}
