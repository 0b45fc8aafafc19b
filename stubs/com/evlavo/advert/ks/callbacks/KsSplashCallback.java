// Stand-in for the ad library's KsSplashCallback, which is not rebuilt here: the
// events of one splash ad.
package com.evlavo.advert.ks.callbacks;

public interface KsSplashCallback {

    void onAdClick();

    void skip();

    void onError(int errCode, String errMsg);

    void showAdvView();

    void hideAdvView();

    void manualSkip();
}
