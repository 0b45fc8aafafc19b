// Stand-in for the ad library's KsAdConfig, which is not rebuilt here: the
// splash slot: the activity, the container the ad goes in and the vendor's code id.
package com.evlavo.advert.ks.factory;

import android.app.Activity;
import android.view.ViewGroup;

public class KsAdConfig {

    public final Activity activity;
    public final ViewGroup container;
    public final String codeId;

    public KsAdConfig(Activity activity, ViewGroup container, String codeId) {
        this.activity = activity;
        this.container = container;
        this.codeId = codeId;
    }
}
