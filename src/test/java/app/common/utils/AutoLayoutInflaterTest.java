/*
 * Verifies that AutoLayoutInflater.createView replaces the three plain layout names with their
 * autolayout counterparts and gives null for any other name. It also checks that createView gives
 * null once the static AutoLayoutConfig.enabled switch is off.
 */
package app.common.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.base.AutoLayoutConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoLayoutInflaterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * AutoLayoutConfig.enabled is static state shared by every test in the process, so it is set
     * back to true after each test. Without this reset the disabled test would leak into later
     * ones.
     */
    @After
    public void enable() {
        AutoLayoutConfig.enabled = true;
    }

    @Test
    public void replacesTheThreeLayoutsWhenEnabled() {
        assertTrue(AutoLayoutInflater.createView("FrameLayout", context, null) instanceof AutoFrameLayout);
        assertTrue(AutoLayoutInflater.createView("LinearLayout", context, null) instanceof AutoLinearLayout);
        assertTrue(AutoLayoutInflater.createView("RelativeLayout", context, null) instanceof AutoRelativeLayout);
        // A name outside the three layouts gets null.
        assertNull(AutoLayoutInflater.createView("TextView", context, null));
    }

    @Test
    public void returnsNullWhenDisabled() {
        AutoLayoutConfig.enabled = false;
        assertNull(AutoLayoutInflater.createView("FrameLayout", context, null));
    }
}
