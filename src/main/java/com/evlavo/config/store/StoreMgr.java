/*
 * A process-wide singleton over the SharedPreferences file ad_store. init must run before get is
 * used; otherwise mPrefs is null and every read or write throws.
 */
package com.evlavo.config.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of the ad library's numeric settings (such as the chosen splash vendor, ad_type).
 */
public class StoreMgr {

    private static final StoreMgr sInstance = new StoreMgr();
    private SharedPreferences mPrefs;

    public static void init(Context context) {
        sInstance.mPrefs = context.getApplicationContext().getSharedPreferences("ad_store", Context.MODE_PRIVATE);
    }

    public static StoreMgr get() {
        return sInstance;
    }

    public long getLongValue(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        // apply updates the in-memory value at once, so getLongValue sees it right away, but the
        // disk write happens in the background.
        mPrefs.edit().putLong(key, value).apply();
    }
}
