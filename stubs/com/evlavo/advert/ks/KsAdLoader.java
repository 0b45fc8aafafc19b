// Stand-in for the ad library's KsAdLoader, which is not rebuilt here: no
// vendor SDK is present, so every load ends at once in the callback's error, which the caller
// turns into going on.
package com.evlavo.advert.ks;

import com.evlavo.advert.ks.factory.KsAdConfig;
import com.evlavo.advert.ks.callbacks.KsSplashCallback;

public class KsAdLoader {

    public static final int NO_AD = -1;
    private static final KsAdLoader sInstance = new KsAdLoader();

    public static KsAdLoader get() {
        return sInstance;
    }

    public void loadAdv(KsAdConfig config, KsSplashCallback callback) {
        callback.onError(NO_AD, "no ad: vendor SDK not present");
    }
}
