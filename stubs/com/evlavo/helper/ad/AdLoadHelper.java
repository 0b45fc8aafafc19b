// Stand-in for the ad library's AdLoadHelper, which is not rebuilt here: no vendor SDK is present,
// so a load shows nothing and ends at once in the callback (a null callback is allowed).
package com.evlavo.helper.ad;

import com.evlavo.bean.AdParamsBean;
import com.evlavo.utils.Lg;

public class AdLoadHelper {

    private static final AdLoadHelper sInstance = new AdLoadHelper();

    public static AdLoadHelper get() {
        return sInstance;
    }

    public void loadAdv(AdParamsBean params, AdLoadCallback callback) {
        Lg.e("AdLoadHelper: no ad for firm " + params.getModel().getAdFirmId() + ", slot " + params.getModel().getAdCodeId());
        if (callback instanceof AdSpalshLoadCallback) {
            ((AdSpalshLoadCallback) callback).onShowStatus(false);
        }
        if (callback != null) {
            callback.onOver();
        }
    }
}
