package com.evlavo.http.model;

/**
 * Tab list request: the app's package.
 */
public class H5TabParams {
    private final String pkg;

    public H5TabParams(String pkg) {
        this.pkg = pkg;
    }
}
