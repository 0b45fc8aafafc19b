// Stand-in for the ad library's KsSdkInitHelper, which is not rebuilt here: the
// vendor SDK is not present, so init only records that the app asked for it.
package com.evlavo.advert.ks;

import android.content.Context;

import com.evlavo.utils.Lg;

public class KsSdkInitHelper {

    public static boolean isInit;

    public static void initSdk(Context context, String appId, String packageName) {
        isInit = true;
        Lg.e("KsSdkInitHelper: vendor SDK not present, init recorded");
    }
}
