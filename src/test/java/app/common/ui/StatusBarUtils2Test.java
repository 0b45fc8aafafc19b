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
public class StatusBarUtils2Test {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private int flags() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void darkTextSetsAndClearsTheLightStatusBarFlag() {
        StatusBarUtils2.setLightStatusBarText(activity, true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils2.setLightStatusBarText(activity, false);
        assertEquals(0, flags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void translucentModeKeepsOtherFlagsAndClearsAgain() {
        StatusBarUtils2.setLightStatusBarText(activity, true);
        StatusBarUtils2.setStatusBarMode(activity, true, true);
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        assertEquals(layout | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags());
        StatusBarUtils2.setTranslucent(activity, false);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags());
    }

    @Test
    public void statusBarColourIsSetUnlessMinusOne() {
        StatusBarUtils2.setStatusBarColor2(activity, Color.GREEN);
        StatusBarUtils2.setStatusBarColor2(activity, -1);
        assertEquals(Color.GREEN, activity.getWindow().getStatusBarColor());
    }
}
