/*
 * Sends messages to Log.d only while enabled is true, skipping null or empty messages.
 */
package app.common.utils;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    private static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }
}
