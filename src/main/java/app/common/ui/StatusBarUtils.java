/*
 * Adjusts the status bar of an activity's window: whether content is laid out beneath it, the tint
 * of its icons, its background colour, and a lookup of its height. Each setter checks the API
 * level and picks decor-view system UI flags, window attributes or, on API 19–20, painting a
 * content child. The three setters do nothing below the lowest level they check. Flag updates
 * start from the current value so unrelated bits survive.
 */
package app.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Semi-transparent black (alpha 0x20), painted on API 19–20 when setStatusBarColor receives
     * -1.
     */
    private static final int defaultStatusBarColor = Color.parseColor("#20000000");

    /**
     * 状态栏透明
     *
     * @param activity                 当前activity
     * @param isTranslucentOrImmersive 设置状态栏透明
     */
    public static void setTranslucent(Activity activity, boolean isTranslucentOrImmersive) {
        setStatusBarMode(activity, isTranslucentOrImmersive, false);
    }

    /**
     * 设置状态栏透明
     *
     * @param activity                 当前activity
     * @param isTranslucentOrImmersive 设置状态栏透明
     * @param isLightMode              是否同时作用于导航栏
     */
    public static void setStatusBarMode(Activity activity, boolean isTranslucentOrImmersive, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // Starting from the current flags keeps bits set elsewhere, such as the
            // light-status-bar flag, intact.
            int option = decorView.getSystemUiVisibility();
            if (isTranslucentOrImmersive) {
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar
                // while keeping stable insets; isLightMode extends this to the navigation bar
                // area.
                option = option | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                if (isLightMode) {
                    option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
            } else {
                // Clearing removes exactly the bits the branch above adds.
                option = option & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                if (isLightMode) {
                    option &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
            }

            decorView.setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 the translucent window flags are toggled instead, isLightMode also
            // toggles the translucent navigation flag, and the edited flags are written back at
            // the end.
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            int flags = attributes.flags;
            if (isTranslucentOrImmersive) {
                flags |= flagTranslucentStatus;
                attributes.flags = flags;
                if (isLightMode) {
                    flags |= flagTranslucentNavigation;
                }
            } else {
                flags &= ~flagTranslucentStatus;
                attributes.flags = flags;
                if (isLightMode) {
                    flags &= ~flagTranslucentNavigation;
                }

            }
            attributes.flags = flags;
            window.setAttributes(attributes);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, which leaves the result
        // at 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态文字颜色
     *
     * @param activity   当前activity
     * @param isDarkText true 黑色文字
     */
    public static void setLightStatusBarText(Activity activity, boolean isDarkText) {
        // LIGHT_STATUS_BAR gives the status bar icons and text a dark tint; below API 23 the call
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (isDarkText) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 目标activity
     * @param color    颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -1 stands for "no colour given", so on API 21+ the current colour is left as is.
            if (color != -1) {
                activity.getWindow().setStatusBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int backColor = defaultStatusBarColor;
            ViewGroup contentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            if (color != -1) {
                backColor = color;
            }
            // Only a first content child whose measured height equals the status bar height is
            // painted; an unmeasured child (height 0) or one of another size is left untouched.
            View mChildView = contentView.getChildAt(0);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
            if ((mChildView != null) && (mChildView.getMeasuredHeight() == statusBarHeight)) {
                mChildView.setBackgroundColor(backColor);
            }
        }
    }

}
