/*
 * Gathers the app's calls to the ad platform behind one shared instance. It builds the list
 * request from AdConfigInit's static app values, and it turns the encrypted list answer back into
 * AdvDataBean objects. It can copy one of those ads into an AdvMsgBean, and it sends ad events
 * through AdvertApiServiceHelper. decrypt is static and needs no instance.
 */
package com.evlavo.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.evlavo.bean.AdvMsgBean;
import com.evlavo.config.AdConfigInit;
import com.evlavo.http.model.AdvDataBean;
import com.evlavo.http.model.AdvParams;
import com.evlavo.http.model.AdvRecordBean;
import com.evlavo.http.model.AdvRecordParams;
import com.evlavo.http.retrofit.AESEncrypUtil;
import com.evlavo.http.retrofit.AdvertApiServiceHelper;
import com.evlavo.http.retrofit.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Requests to the ad platform: the ad list parameters, the list answer's decoding, the slot kept in
 * ad_db and the ad events recorded.
 */
public class AdRequestUtils {

    /* the key AdInterceptor encrypts the requests with; the list answers come back the same way */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    /**
     * Eager singleton, created when the class loads; it holds no fields of its own to set up.
     */
    private static final AdRequestUtils sInstance = new AdRequestUtils();

    public static AdRequestUtils get() {
        return sInstance;
    }

    public AdvParams initAdvParams() {
        return new AdvParams(AdConfigInit.mPkg, AdConfigInit.mChannel, AdConfigInit.mVersionName,
                AdConfigInit.mVersionCode, AdConfigInit.mBrand);
    }

    /* null when the data cannot be read */
    public static List<AdvDataBean> decrypt(String data) {
        try {
            // Two steps under one catch: AES-decrypting the Base64 text with AES_KEY, then parsing
            // the JSON array with Gson. The TypeToken makes the elements AdvDataBean rather than
            // generic maps. A wrong key, bad Base64 or malformed JSON all end in the null return
            // below.
            return new Gson().fromJson(AESEncrypUtil.decrypt(data, AES_KEY), new TypeToken<List<AdvDataBean>>() {
            }.getType());
        } catch (RuntimeException e) {
            Lg.e("ad list unreadable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the eight scalar fields one by one; selfBanner is not carried over, so self banners
     * stay readable only on the source AdvDataBean.
     */
    public AdvMsgBean transToDedaultAdvBean(AdvDataBean data) {
        AdvMsgBean bean = new AdvMsgBean();
        bean.setAdId(data.getAdId());
        bean.setAdTypeId(data.getAdTypeId());
        bean.setAdFirmId(data.getAdFirmId());
        bean.setAdAppId(data.getAdAppId());
        bean.setAdCodeId(data.getAdCodeId());
        bean.setAdIndexId(data.getAdIndexId());
        bean.setPackageName(data.getPackageName());
        bean.setAdSite(data.getAdSite());
        return bean;
    }

    public void reportAdData(LifecycleOwner owner, Context context, String type, long adId) {
        // The answer is ignored, including its code, because onNext is empty; owner is handed to
        // BaseObserver.
        AdvertApiServiceHelper.addRecord(new AdvRecordParams(AdConfigInit.mPkg, type, adId), new BaseObserver<AdvRecordBean>(owner) {
            @Override
            public void onNext(AdvRecordBean bean) {
            }
        });
    }
}
