/*
 * Carries the app's package, channel, version name, version code and brand for the ad list
 * request. AdRequestUtils.initAdvParams fills it from AdConfigInit, and no getter reads the fields
 * back.
 */
package com.evlavo.http.model;

/**
 * Ad list request: the app asking for its ads.
 */
public class AdvParams {
    private final String pkg;
    private final String channel;
    private final String versionName;
    private final int versionCode;
    private final String brand;

    public AdvParams(String pkg, String channel, String versionName, int versionCode, String brand) {
        this.pkg = pkg;
        this.channel = channel;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.brand = brand;
    }
}
