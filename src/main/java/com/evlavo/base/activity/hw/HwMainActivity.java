/*
 * Supplies its title resource, ads_test_hw, to AdTestActivity, which shows it as the whole screen.
 */
package com.evlavo.base.activity.hw;

import com.evlavo.R;
import com.evlavo.base.activity.AdTestActivity;

public class HwMainActivity extends AdTestActivity {

    @Override
    protected int getTitleRes() {
        return R.string.ads_test_hw;
    }
}
