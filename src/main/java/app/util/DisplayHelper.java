/*
 * Static display helpers: one returns the app's package name from its application info, the other
 * the default display's width, cached in a static field shared by every caller.
 */
package app.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class DisplayHelper {
    private static int screenWidth;

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    // The width is looked up once and cached afterwards.
    public static int getScreenWidth(Context context) {
        // Only a positive cached value is returned, so 0 counts as not yet read and causes a fresh
        // lookup on the next call.
        int i = screenWidth;
        if (i > 0) {
            return i;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        screenWidth = width;
        return width;
    }
}
