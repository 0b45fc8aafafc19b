/*
 * Gives the shared ad test screen the title string ads_test_ks and inherits the rest from
 * AdTestActivity.
 */
package com.evlavo.base.activity.ks;

import com.evlavo.R;
import com.evlavo.base.activity.AdTestActivity;

public class KsMainActivity extends AdTestActivity {

    @Override
    protected int getTitleRes() {
        return R.string.ads_test_ks;
    }
}
