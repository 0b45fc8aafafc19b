package com.evlavo.banner;

/**
 * Told when a tapped banner leads to one of the app's own pages, by its type.
 */
public interface BannerInnerPageCallBack {

    void goInnerPage(String adType);
}
