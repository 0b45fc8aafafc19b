/*
 * Robolectric tests of StatusBarUtils on a real Activity; they read the decor view's system UI
 * flags and the window's status bar colour after a sequence of calls. The first test expects each
 * setter to add or remove only its own flags. After the flags are switched off, HIDE_NAVIGATION
 * must still be set. The second test expects −1 to leave the earlier colour in place.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusBarUtilsTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets its own set-up activity
     * and fresh flags.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void textAndTranslucentFlagsAreSetAndClearedWithoutTouchingOthers() {
        View decor = activity.getWindow().getDecorView();
        StatusBarUtils.setLightStatusBarText(activity, true);
        StatusBarUtils.setStatusBarMode(activity, true, true);
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The expected value allows exactly these four flags; any other flag left set fails the
        // comparison.
        assertEquals(layout | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        StatusBarUtils.setTranslucent(activity, false);
        StatusBarUtils.setLightStatusBarText(activity, false);
        // The layout flags and the light-text flag must be gone, while HIDE_NAVIGATION from
        // setStatusBarMode must remain.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, decor.getSystemUiVisibility());
    }

    @Test
    public void statusBarColourIsSetUnlessMinusOne() {
        StatusBarUtils.setStatusBarColor(activity, Color.GREEN);
        // The colour passed here should be ignored, so the window still reports GREEN afterwards.
        StatusBarUtils.setStatusBarColor(activity, -1);
        assertEquals(Color.GREEN, activity.getWindow().getStatusBarColor());
    }
}
