package com.evlavo.http.model;

/**
 * The body the ad platform receives: the request's JSON, encrypted (AESEncrypUtil).
 */
public class AdEncryptBean {
    private final String data;

    public AdEncryptBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
