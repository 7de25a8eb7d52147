/*
 * Wraps an optional IWxCallback so that authorization results and SDK responses are forwarded only
 * while a target is set. setIWxCallback replaces the target, and passing null turns forwarding off
 * again. loginCallback never forwards.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

/**
 * 设置web微信登陆回调的代理类，如果没有设置回调，就不要走回调。
 */
class WebApplicationCallbackProxy implements IWxCallback {
    /**
     * Null until setIWxCallback runs. It is read on each call, so a change applies to the next
     * result.
     */
    private IWxCallback callback;

    public void setIWxCallback(IWxCallback callback) {
        this.callback = callback;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Ignored even when a target is set; only the two methods below forward.
     */
    @Override
    public void loginCallback(WxUserLoginResult weChatInfo) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult data) {
        if (callback != null) {
            this.callback.onWxLoginAuthorizeResult(data);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onResp(BaseResp resp) {
        if (callback != null) {
            this.callback.onResp(resp);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
