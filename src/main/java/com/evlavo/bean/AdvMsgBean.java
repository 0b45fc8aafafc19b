package com.evlavo.bean;

/**
 * One ad slot from the ad platform, kept in ad_db: the slot type (3 splash, 2 banner), the vendor
 * (1 csj, 2 gdt, 3 ks, 8 hw), the vendor's app and code ids, and the site the slot is shown on.
 */
public class AdvMsgBean {

    private long adId;
    private int adTypeId;
    private int adFirmId;
    private String adAppId;
    private String adCodeId;
    private int adIndexId;
    private String packageName;
    private String adSite;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public int getAdFirmId() {
        return adFirmId;
    }

    public void setAdFirmId(int adFirmId) {
        this.adFirmId = adFirmId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public int getAdIndexId() {
        return adIndexId;
    }

    public void setAdIndexId(int adIndexId) {
        this.adIndexId = adIndexId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdSite(String adSite) {
        this.adSite = adSite;
    }
}
