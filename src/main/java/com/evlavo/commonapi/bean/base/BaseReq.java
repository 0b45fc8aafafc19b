package com.evlavo.commonapi.bean.base;

import com.blankj.utilcode.util.GsonUtils;
import com.evlavo.commonapi.constant.AppConfig;

import java.util.Collections;
import java.util.Map;

import crypto.CryptoUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON request bodies of the common API; with API_ENCRYPTION on, the JSON travels
 * encrypted as {"data": ...}, the same envelope the responses use.
 */
public class BaseReq {
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    public static RequestBody getApiEncryptRequestBody(Map<String, Object> params) {
        String json = GsonUtils.toJson(params);
        if (AppConfig.API_ENCRYPTION) {
            json = GsonUtils.toJson(Collections.singletonMap("data", CryptoUtils.encrypt(json, AppConfig.DATA_DEC_KEY)));
        }
        return RequestBody.create(json, JSON);
    }
}
