// Stand-in for the ad library's AdSpalshLoadCallback, which is not rebuilt here: the end of a
// splash ad (onGDTOver for GDT's two-step end) and whether the ad view is showing.
package com.evlavo.helper.ad;

public interface AdSpalshLoadCallback extends AdLoadCallback {

    void onGDTOver();

    void onShowStatus(boolean isShow);
}
