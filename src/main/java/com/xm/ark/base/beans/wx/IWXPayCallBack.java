/*
 * Same shape as IAliPayCallBack: no data on success, error code and message on failure.
 */
package com.xm.ark.base.beans.wx;

/**
 * 微信支付的回调
 */
public interface IWXPayCallBack {

    void paySuccess();

    void payFail(int errCode, String message);
}
