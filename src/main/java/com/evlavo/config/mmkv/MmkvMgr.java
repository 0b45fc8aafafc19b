package com.evlavo.config.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. MMKV's native library cannot load here, so the values are kept in
 * SharedPreferences under the same keys.
 */
public class MmkvMgr {

    private static final MmkvMgr sInstance = new MmkvMgr();
    private SharedPreferences mPrefs;

    public static void init(Context context) {
        sInstance.mPrefs = context.getApplicationContext().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    public static MmkvMgr get() {
        return sInstance;
    }

    public boolean getBooleanValue(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void setStrValue(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
