package com.evlavo.http.model;

/**
 * An ad event to record: the app, the event ("play_click", "play_failed" ...) and the ad's code id.
 */
public class AdvRecordParams {
    private final String pkg;
    private final String type;
    private final long adId;

    public AdvRecordParams(String pkg, String type, long adId) {
        this.pkg = pkg;
        this.type = type;
        this.adId = adId;
    }
}
