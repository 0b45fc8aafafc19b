package com.evlavo;

import android.app.Application;

import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.config.store.StoreMgr;

/**
 * Root application of the ad library. onCreate readies the key-value stores, then runs the hooks
 * the app overrides: database, filtered activities and the ad SDK.
 */
public abstract class AbsAdRootApp extends Application {

    private static AbsAdRootApp sInstance;

    /* set by initAdSDk once the privacy agreement is stored */
    protected boolean isInitAdSDK;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        MmkvMgr.init(this);
        StoreMgr.init(this);
        initDatabaseAndOtherPlugin();
        initFilterActivity();
        initAdSDk();
    }

    public static AbsAdRootApp get() {
        return sInstance;
    }

    protected abstract void initDatabaseAndOtherPlugin();

    protected abstract int getAppLaucherResId();

    public abstract boolean checkIsVip();

    public abstract void initFilterActivity();

    public abstract void initAdSDk();
}
