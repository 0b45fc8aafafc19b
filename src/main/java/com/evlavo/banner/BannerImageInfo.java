package com.evlavo.banner;

import com.evlavo.bean.StBannerBean;

/**
 * A carousel slide backed by a stored self banner; the banner itself is the slide's model.
 */
public class BannerImageInfo {

    private final StBannerBean bean;

    public BannerImageInfo(StBannerBean bean) {
        this.bean = bean;
    }

    public Object getXBannerUrl() {
        return bean;
    }
}
