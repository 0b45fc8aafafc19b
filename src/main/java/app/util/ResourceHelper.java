/*
 * Thin static wrappers that resolve a color, drawable or string resource id through the given
 * context's Resources, looking the id up afresh on every call with no caching.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
