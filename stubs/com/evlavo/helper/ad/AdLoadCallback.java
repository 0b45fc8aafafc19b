// Stand-in for the ad library's AdLoadCallback, which is not rebuilt here: the end of one ad.
package com.evlavo.helper.ad;

public interface AdLoadCallback {

    void onOver();
}
