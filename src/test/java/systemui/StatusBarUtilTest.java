/*
 * StatusBarUtil applies system UI flags and bar colours to an activity's window. The tests run
 * only onCreate, since only the window is read, then read back the decor view's visibility flags
 * and the two bar colours.
 */
package systemui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusBarUtilTest {

    /**
     * Both light flags in one mask, so a single compare checks that both are set or both are
     * clear.
     */
    private static final int LIGHT_BARS = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

    @Test
    public void lightBarsGetLightFlagsAndTheirColours() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The two true arguments are expected to set both light flags and leave layout-fullscreen
        // off, with red on the status bar and blue on the navigation bar.
        StatusBarUtil.applyStatusBarStyle(activity, true, true, Color.RED, Color.BLUE, false);
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        assertEquals(LIGHT_BARS, flags & LIGHT_BARS);
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        assertEquals(Color.RED, window.getStatusBarColor());
        assertEquals(Color.BLUE, window.getNavigationBarColor());
    }

    @Test
    public void statusBarColourGivesDarkBarsAndATransparentOneDrawsUnder() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        StatusBarUtil.applyStatusBarColor(activity, Color.TRANSPARENT, Color.BLACK, false);
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        assertEquals(0, flags & LIGHT_BARS);
        // A transparent status colour is expected to set layout-fullscreen so that content draws
        // under the bar.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(Color.BLACK, window.getNavigationBarColor());
    }
}
