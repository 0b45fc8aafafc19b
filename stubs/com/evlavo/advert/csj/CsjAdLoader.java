// Stand-in for the ad library's CsjAdLoader, which is not rebuilt here: no
// vendor SDK is present, so every load ends at once in the callback's error, which the caller
// turns into going on.
package com.evlavo.advert.csj;

import com.evlavo.advert.csj.config.CsjAdConfig;
import com.evlavo.advert.csj.callbacks.CsjSplashCallback;

public class CsjAdLoader {

    public static final int NO_AD = -1;
    private static final CsjAdLoader sInstance = new CsjAdLoader();

    public static CsjAdLoader get() {
        return sInstance;
    }

    public void loadAdv(CsjAdConfig config, CsjSplashCallback callback) {
        callback.onError(NO_AD, "no ad: vendor SDK not present");
    }
}
