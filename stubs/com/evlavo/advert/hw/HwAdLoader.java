// Stand-in for the ad library's HwAdLoader, which is not rebuilt here: no
// vendor SDK is present, so every load ends at once in the callback's error, which the caller
// turns into going on.
package com.evlavo.advert.hw;

import com.evlavo.advert.hw.config.HwAdConfig;
import com.evlavo.advert.hw.callbacks.HwSplashCallback;

public class HwAdLoader {

    public static final int NO_AD = -1;
    private static final HwAdLoader sInstance = new HwAdLoader();

    public static HwAdLoader get() {
        return sInstance;
    }

    public void loadAdv(HwAdConfig config, HwSplashCallback callback) {
        callback.onError(NO_AD, "no ad: vendor SDK not present");
    }

    public void pauseView() {
    }

    public void destroyView() {
    }
}
