package com.renrovel.weather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.db.AdDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationChainReadiesStoresAndAdDbWithoutConsent() {
        SmLakeApplication app = (SmLakeApplication) RuntimeEnvironment.getApplication();
        assertTrue(app == SmLakeApplication.getAppContext());
        assertFalse(MmkvMgr.get().getBooleanValue("show_policy_agree"));
        assertNull(AdDbHelper.searchFirstAdvertByType(3));
        assertTrue(app.getDatabasePath("ad_db").exists());
    }
}
