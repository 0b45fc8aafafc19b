/*
 * Colours an activity's status and navigation bars and picks light or dark bar styling according
 * to the API level. On KitKat it only makes the status bar translucent. From Lollipop on, it
 * clears the translucent flags, hands icon styling to SystemBarStyler, enables system bar
 * background drawing and then sets both colours. Any exception is swallowed, so a failure part-way
 * leaves the window partly styled.
 */
package systemui;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

public class StatusBarUtil {

    /**
     * Always takes the dark/dark branch below, which calls requestFeature. That call throws once
     * content has been set, and the throw skips the colour calls. So this must run before
     * setContentView.
     */
    public static void applyStatusBarColor(AppCompatActivity activity, @ColorInt int statusBarColor, @ColorInt int navigationBarColor, boolean hasBackgroundImage) {
        // 仅在 API 23 及以上应用状态栏样式

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyStatusBarStyle(activity, false, false, statusBarColor, navigationBarColor, hasBackgroundImage);
        }
    }


    public static void applyStatusBarStyle(AppCompatActivity activity, boolean isLightStatusBar, boolean isLightNavigationBar, int statusBarColor, int navigationBarColor, boolean hasBackgroundImage) {
        try {
            Window window = activity.getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                // Before Lollipop no colours are applied, since the window colour setters do not
                // exist there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                    // The four branches pass the two light flags on unchanged, for example light
                    // status with dark navigation gives (true, false). Only branches where the
                    // status bar is not light request FEATURE_NO_TITLE.
                    if(isLightStatusBar && isLightNavigationBar) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        // The fourth argument is true only when statusBarColor is exactly 0. For
                        // example, opaque black 0xFF000000 is non-zero, so it gives false.
                        SystemBarStyler.applySystemBarStyle(activity, true, true, !(statusBarColor != 0), hasBackgroundImage);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }else if(!isLightStatusBar && !isLightNavigationBar){
                        // requestFeature must come before the content view is set. Otherwise it
                        // throws and the catch below skips the rest.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        SystemBarStyler.applySystemBarStyle(activity, false, false, !(statusBarColor != 0), hasBackgroundImage);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }else if(!isLightStatusBar){
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        SystemBarStyler.applySystemBarStyle(activity, false, true, !(statusBarColor != 0), hasBackgroundImage);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }else{
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        SystemBarStyler.applySystemBarStyle(activity, true, false, !(statusBarColor != 0), hasBackgroundImage);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                    // These colours take effect only because the translucent flags were cleared
                    // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added in every Lollipop branch.
                    window.setStatusBarColor(statusBarColor);
                    window.setNavigationBarColor(navigationBarColor);
                }
            }
        } catch (Exception e) {}
    }
}
