package com.evlavo.bean;

/**
 * A self-run banner slide (ad type 12): its image and the ad id reported on click.
 */
public class StBannerBean {

    private long adId;
    private String img;

    public long getAdId() {
        return adId;
    }

    public String getImg() {
        return img;
    }
}
