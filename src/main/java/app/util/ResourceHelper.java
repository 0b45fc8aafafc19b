package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {
    /**
     * Thin wrappers over the Resources lookups, so every caller gets colors, drawables and strings
     * the same way.
     */
    public static int getColor2(Context context, int i) {
        return context.getResources().getColor(i);
    }

    public static Drawable getDrawable2(Context context, int i) {
        return context.getResources().getDrawable(i);
    }

    public static String getString2(Context context, int i) {
        return context.getResources().getString(i);
    }
}
