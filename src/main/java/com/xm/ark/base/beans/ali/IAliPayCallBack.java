/*
 * Success carries no data; failure carries a numeric error code and a message.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝支付的回调
 */
public interface IAliPayCallBack {

    void paySuccess();

    void payFail(int errCode, String message);
}
