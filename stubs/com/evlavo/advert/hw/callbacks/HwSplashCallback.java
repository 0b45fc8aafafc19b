// Stand-in for the ad library's HwSplashCallback, which is not rebuilt here: the
// events of one splash ad.
package com.evlavo.advert.hw.callbacks;

public interface HwSplashCallback {

    void onAdSkip();

    void onError(int errCode, String errMsg);

    void onShow();

    void onHide();

    void onAdClicked();

    void onTimeout();

    void onAdTimeOver();

    void onAdClose();
}
