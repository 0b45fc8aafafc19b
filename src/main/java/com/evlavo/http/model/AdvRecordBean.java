package com.evlavo.http.model;

/**
 * Answer to an ad record: code 200 when recorded.
 */
public class AdvRecordBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
