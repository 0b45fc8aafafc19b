package com.evlavo.bean;

/**
 * A self-run banner slide (ad type 12): its image, the ad id reported on click and the link a tap
 * follows (a web page, or the type of one of the app's own pages).
 */
public class StBannerBean {

    private long adId;
    private String img;
    private String link;

    public long getAdId() {
        return adId;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
