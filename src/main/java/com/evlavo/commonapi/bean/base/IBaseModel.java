package com.evlavo.commonapi.bean.base;

/**
 * A response envelope: success flag, code, message, data and the URL that was called.
 */
public interface IBaseModel<T> {
    boolean isSuccess();

    T getData();

    int getCode();

    String getMsg();

    String getApiUrl();

    Optional<T> transform();
}
