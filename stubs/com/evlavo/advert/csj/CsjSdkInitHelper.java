// Stand-in for the ad library's CsjSdkInitHelper, which is not rebuilt here: the
// vendor SDK is not present, so init only records that the app asked for it.
package com.evlavo.advert.csj;

import android.content.Context;

import com.evlavo.utils.Lg;

public class CsjSdkInitHelper {

    public static boolean isInit;

    public static void init(Context context, String appId, String packageName) {
        isInit = true;
        Lg.e("CsjSdkInitHelper: vendor SDK not present, init recorded");
    }
}
