// Stand-in for the ad library's AdConfigInitMgr, which is not rebuilt here: builds each vendor's
// splash config from the slot the caller gives.
package com.evlavo.helper.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evlavo.advert.csj.config.CsjAdConfig;
import com.evlavo.advert.gdt.config.GdtAdConfig;
import com.evlavo.advert.hw.config.HwAdConfig;
import com.evlavo.advert.ks.factory.KsAdConfig;

public class AdConfigInitMgr {

    private static final AdConfigInitMgr sInstance = new AdConfigInitMgr();

    public static AdConfigInitMgr get() {
        return sInstance;
    }

    public GdtAdConfig getGDTSplashConfig(Context context, Activity activity, ViewGroup container, boolean isFullScreen,
                                          int logoResId, String codeId, int indexId) {
        return new GdtAdConfig(activity, container, codeId);
    }

    public CsjAdConfig getCsjSplashConfig(Context context, Activity activity, ViewGroup container, String codeId, int indexId) {
        return new CsjAdConfig(activity, container, codeId);
    }

    public HwAdConfig getHWSplashConfig(Context context, Activity activity, ViewGroup container, boolean isFullScreen,
                                        int logoResId, String codeId, int indexId) {
        return new HwAdConfig(activity, container, codeId);
    }

    public KsAdConfig getKsSplashAdConfig(Activity context, Activity activity, ViewGroup container, long posId, int indexId) {
        return new KsAdConfig(activity, container, String.valueOf(posId));
    }
}
