package systemui;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SystemBarStyler {

    /**
     * Sets the light (dark icons) status and navigation bar flags as asked; a transparent status bar
     * or a background image lets the content draw under the status bar.
     */
    public static void applySystemBarStyle(AppCompatActivity activity, boolean isLightStatusBar, boolean isLightNavigationBar, boolean isTransparentStatusBar, boolean hasBackgroundImage) {
        View decorView = activity.getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (isLightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (isLightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (isTransparentStatusBar || hasBackgroundImage) {
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decorView.setSystemUiVisibility(option);
    }
}
