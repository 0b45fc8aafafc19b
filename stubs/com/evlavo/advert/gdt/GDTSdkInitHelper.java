// Stand-in for the ad library's GDTSdkInitHelper, which is not rebuilt here: the
// vendor SDK is not present, so init only records that the app asked for it.
package com.evlavo.advert.gdt;

import android.content.Context;

import com.evlavo.utils.Lg;

public class GDTSdkInitHelper {

    public static boolean isInit;

    public static void initSdk(Context context, String appId) {
        isInit = true;
        Lg.e("GDTSdkInitHelper: vendor SDK not present, init recorded");
    }
}
