/*
 * Gson fills code, msg and data from the response, and the converter factory then sets apiUrl.
 * Because apiUrl is transient, Gson neither reads nor writes it. isSuccess checks only for 200, so
 * a missing code, which reads as 0, counts as a failure.
 */
package com.evlavo.commonapi.bean.base;

/**
 * The common API's envelope {"code": 200, "msg": ..., "data": ...}; code 200 is success.
 */
public class MBaseModel<T> implements IBaseModel<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private transient String apiUrl;

    @Override
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * Wraps data even when it is null, so callers can pass an empty result down a stream.
     */
    @Override
    public Optional<T> transform() {
        return new Optional<>(data);
    }
}
