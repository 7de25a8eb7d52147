/*
 * Three entry points: the server's account result, the authorization result, and the raw SDK
 * response, which WxRespHelper.dispatchResp takes.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录授权的回调
 */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult loginResult);

    void onWxLoginAuthorizeResult(WxLoginResult result);

    void onResp(BaseResp resp);
}
