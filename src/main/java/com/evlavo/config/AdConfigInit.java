package com.evlavo.config;

import android.content.Context;

/**
 * The app's identity as the ad platform sees it; the requests to the platform read it from here.
 */
public class AdConfigInit {

    public static String mChannel;
    public static String mPkg;
    public static String mVersionName;
    public static int mVersionCode;
    public static String mBrand;

    public static void init(Context context, String channel, String pkg, String versionName, int versionCode, String brand) {
        mChannel = channel;
        mPkg = pkg;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mBrand = brand;
    }
}
