/*
 * Supplies its title resource, ads_test_gdt, to AdTestActivity, which shows it as the whole
 * screen.
 */
package com.evlavo.base.activity.gdt;

import com.evlavo.R;
import com.evlavo.base.activity.AdTestActivity;

public class GDTMainActivity extends AdTestActivity {

    @Override
    protected int getTitleRes() {
        return R.string.ads_test_gdt;
    }
}
