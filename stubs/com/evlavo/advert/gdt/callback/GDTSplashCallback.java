// Stand-in for the ad library's GDTSplashCallback, which is not rebuilt here: the
// events of one splash ad.
package com.evlavo.advert.gdt.callback;

public interface GDTSplashCallback {

    void onAdSkip();

    void onError(int errCode, String errMsg);

    void onShow();

    void onHide();

    void onADDismissed();

    void onAdClose();

    void onADLoaded(long expireTimestamp);

    void onADTick(long millisUntilFinished);

    void onAdClicked();
}
