// Stand-in for the ad library's HwAdConfig, which is not rebuilt here: the
// splash slot: the activity, the container the ad goes in and the vendor's code id.
package com.evlavo.advert.hw.config;

import android.app.Activity;
import android.view.ViewGroup;

public class HwAdConfig {

    public final Activity activity;
    public final ViewGroup container;
    public final String codeId;

    public HwAdConfig(Activity activity, ViewGroup container, String codeId) {
        this.activity = activity;
        this.container = container;
        this.codeId = codeId;
    }
}
