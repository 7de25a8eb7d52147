/*
 * Success carries the WeChat user info; failure carries only a message.
 */
package com.xm.ark.base.wx;

/**
 * Result of a WeChat login started for the app.
 */
public interface IWxLoginCallback {
    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String msg);
}
