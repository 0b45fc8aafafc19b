package com.evlavo.commonapi.bean.response;

/**
 * The user the server knows this install as; apiKey is stored encrypted (AppConfig.APP_KEY_DEC_KEY).
 */
public class UserInfo {
    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }
}
