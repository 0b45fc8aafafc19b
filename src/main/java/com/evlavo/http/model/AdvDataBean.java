package com.evlavo.http.model;

import com.evlavo.bean.StBannerBean;

import java.util.List;

/**
 * One ad of the ad list: its type (3 splash, 12 self banner ...), vendor (1 CSJ, 2 GDT, 3 KS,
 * 8 Huawei), the vendor's app and code ids, its place (site, index) and, for self banners, the
 * banners.
 */
public class AdvDataBean {
    private long adId;
    private int adTypeId;
    private int adFirmId;
    private String adAppId;
    private String adCodeId;
    private int adIndexId;
    private String adSite;
    private String packageName;
    private List<StBannerBean> selfBanner;

    public long getAdId() {
        return adId;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public int getAdFirmId() {
        return adFirmId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public int getAdIndexId() {
        return adIndexId;
    }

    public String getAdSite() {
        return adSite;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<StBannerBean> getSelfBanner() {
        return selfBanner;
    }
}
