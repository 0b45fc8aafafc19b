// Stand-in for the ad library's GDTAdLoader, which is not rebuilt here: no
// vendor SDK is present, so every load ends at once in the callback's error, which the caller
// turns into going on.
package com.evlavo.advert.gdt;

import com.evlavo.advert.gdt.config.GdtAdConfig;
import com.evlavo.advert.gdt.callback.GDTSplashCallback;

public class GDTAdLoader {

    public static final int NO_AD = -1;
    private static final GDTAdLoader sInstance = new GDTAdLoader();

    public static GDTAdLoader get() {
        return sInstance;
    }

    public void loadAdv(GdtAdConfig config, GDTSplashCallback callback) {
        callback.onError(NO_AD, "no ad: vendor SDK not present");
    }
}
