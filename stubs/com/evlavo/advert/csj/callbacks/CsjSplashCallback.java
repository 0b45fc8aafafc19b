// Stand-in for the ad library's CsjSplashCallback, which is not rebuilt here: the
// events of one splash ad.
package com.evlavo.advert.csj.callbacks;

public interface CsjSplashCallback {

    void onAdSkip();

    void onError(int errCode, String errMsg);

    void onShow();

    void onHide();

    void onAdClicked(int errCode);

    void onTimeout();

    void onAdTimeOver();

    void onAdClose();
}
