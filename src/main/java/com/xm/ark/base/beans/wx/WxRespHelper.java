/*
 * Static-only helper, closed to instantiation; its one method takes a login callback and a raw
 * WeChat response and forwards nothing.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 登录回调里对微信原始响应的处理
 */
public final class WxRespHelper {

    private WxRespHelper() {
    }

    /**
     * 授权结果经 WXEntryActivity -> IWeChatService.notifyResult 送到 onWxLoginAuthorizeResult，
     * 原始响应对登录回调没有更多内容，不再重复回调
     */
    public static void dispatchResp(IWxCallback callback, BaseResp resp) {
    }
}
