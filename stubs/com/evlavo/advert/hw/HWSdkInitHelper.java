// Stand-in for the ad library's HWSdkInitHelper, which is not rebuilt here: the
// vendor SDK is not present, so init only records that the app asked for it.
package com.evlavo.advert.hw;

import android.content.Context;

import com.evlavo.utils.Lg;

public class HWSdkInitHelper {

    public static boolean isInit;

    public static void initSdk(Context context) {
        isInit = true;
        Lg.e("HWSdkInitHelper: vendor SDK not present, init recorded");
    }
}
