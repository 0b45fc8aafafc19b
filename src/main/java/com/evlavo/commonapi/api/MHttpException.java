package com.evlavo.commonapi.api;

/**
 * A failed API answer: the server's code and message and the URL that was called.
 */
public class MHttpException extends RuntimeException {
    private final int code;
    private final String msg;
    private final String url;

    public MHttpException(int code, String msg, String url) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
