/*
 * Thin wrappers over Android's debug log, using either the caller's tag or the fixed "ToastUtil"
 * tag, plus a short-length toast; no call keeps any state.
 */
package com.evlavo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts and debug log lines of the ad module.
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";

    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
