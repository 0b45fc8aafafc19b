/*
 * Application class that gives the ad base class AbsAdRootApp its database, launcher icon, VIP
 * check and ad SDK settings. No user is treated as VIP, and no activities are filtered.
 */
package com.renrovel.weather;

import android.os.Build;
import android.util.Log;

import com.evlavo.AbsAdRootApp;
import com.evlavo.config.AdConfigInit;
import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.db.AdDbHelper;

public class ABApplication extends AbsAdRootApp  {


    private static ABApplication instance;

    @Override
    protected void initDatabaseAndOtherPlugin() {
       AdDbHelper.initAdvDatabase(this, "ad_db", 1,
                null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = ABApplication.this;
    }

    @Override
    protected int getAppLaucherResId() {
        return R.drawable.ic_launcher;
    }

    /**
     * 是否是重要用户
     *
     * @return true：开启
     */
    @Override
    public boolean checkIsVip() {
        return false;
    }

    /**
     * 屏蔽指定的activity
     */
    @Override
    public void initFilterActivity() {
    }

    @Override
    public void initAdSDk() {
        boolean show_policy_agree = MmkvMgr.get().getBooleanValue("show_policy_agree");
        Log.d("LION","ABApplication initAdSDk isShowPricyDialogAgreed = "+show_policy_agree);
        if (show_policy_agree){
            Log.d("LION","ABApplication initAdSDk init");
            // isInitAdSDK comes from the base class and is set true only when the stored policy
            // flag is true; otherwise it keeps whatever value it already had.
            isInitAdSDK = true;
        }
        // Runs whether or not the policy flag is set, with fixed channel, package and version
        // values plus the device brand.
        AdConfigInit.init(this,
                "samsung",
                "com.renrovel.weather",
                "3.6.9",
                369,
                Build.BRAND);
    }
}
