package com.evlavo.http.model;

/**
 * The ad platform's envelope {"code": 200, "msg": ..., "data": ...}; code 200 is success.
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
