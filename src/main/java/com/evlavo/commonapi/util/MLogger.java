package com.evlavo.commonapi.util;

import android.content.Context;

/**
 * Log switch of the common API module (debug logging on or off).
 */
public class MLogger {
    private static boolean debug;

    public static void init(boolean isDebug, Context context) {
        debug = isDebug;
    }
}
