/*
 * Writes error-level log lines under the single tag "evlavo", either as a plain message or as an
 * error code and message on one line.
 */
package com.evlavo.utils;

import android.util.Log;

/**
 * The ad library's log.
 */
public class Lg {

    private static final String TAG = "evlavo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(int errCode, String errMsg) {
        Log.e(TAG, "error code = " + errCode + ", msg = " + errMsg);
    }
}
