package com.evlavo.commonapi.bean.response;

/**
 * Named by CommonApiService only; no field is read.
 */
public class WxPayOrderInfo {
}
