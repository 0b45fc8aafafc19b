package com.evlavo.base;

/**
 * Told when the ad platform's tab list request has ended; data is null when it failed.
 */
public interface TabH5LoadCallback {

    void onLoadFinished(String data);
}
