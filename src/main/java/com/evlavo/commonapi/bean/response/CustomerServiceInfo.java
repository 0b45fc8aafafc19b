package com.evlavo.commonapi.bean.response;

/**
 * The support contacts; getInstance gives the last one fetched (null before the first fetch).
 */
public class CustomerServiceInfo {
    private static CustomerServiceInfo instance;

    private String email;
    private String qq;
    private String mobile;

    public static CustomerServiceInfo getInstance() {
        return instance;
    }

    public static void setInstance(CustomerServiceInfo info) {
        instance = info;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }
}
