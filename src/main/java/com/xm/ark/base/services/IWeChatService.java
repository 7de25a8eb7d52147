/*
 * Declares the WeChat contract: login authorization, a callback for web logins, payment, and two
 * notify methods that take a WxLoginResult with an action type or a WeChat SDK BaseResp with a
 * type. EmptyService is the fallback. Its only reply comes from callWxLoginAuthorize, which hands
 * the callback a WxLoginResult with result code -999 and ERROR_MSG. pay, setWebWxLoginCallback and
 * both notify methods keep and call nothing, so payment callers get no IWXPayCallBack reply from
 * it.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * Description: 微信相关的接口
 */
@Keep
public interface IWeChatService extends IModuleService {

    /**
     * 微信登录授权
     * @param iWxCallback 数据回调
     */
    void callWxLoginAuthorize(Context context, int webCreate,IWxCallback iWxCallback);


    /**
     * 设置网页微信登录的回调
     */
    void setWebWxLoginCallback(IWxCallback iWxCallback);

    /**
     * 支付
     */
    void pay(Context context, String parm,IWXPayCallBack iWXPayCallBack);

    /**
     * Takes a login result tagged with actionType; the fallback below discards both values.
     */
    void notifyResult(int actionType,WxLoginResult wxLoginResult);

    void notifyOnResp(int type,BaseResp baseResp);
    /**
     * Base Empty Service, 空实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IWeChatService {

        /**
         * Public constant that becomes the error message of the failed login result built below.
         */
        public static final String ERROR_MSG = StringDecoder.decode("");

        /**
         * Sets result code -999 with ERROR_MSG; context and webCreate are not read, and a null
         * callback is skipped with no other signal.
         */
        @Override
        public void callWxLoginAuthorize(Context context, int webCreate,IWxCallback iWxCallback) {
            String errMsg = ERROR_MSG;
            if (iWxCallback != null) {
                WxLoginResult wxLoginResult = new WxLoginResult();
                wxLoginResult.setResultCode(-999);
                wxLoginResult.setErrMsg(errMsg);
                iWxCallback.onWxLoginAuthorizeResult(wxLoginResult);
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Keeps no reference to iWxCallback, so a later web login result reaches no callback
         * through this fallback.
         */
        @Override
        public void setWebWxLoginCallback(IWxCallback iWxCallback) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void notifyResult(int actionType, WxLoginResult wxLoginResult) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * parm is not sent anywhere and iWXPayCallBack is never called, neither for success nor
         * for failure.
         */
        @Override
        public void pay(Context context, String parm, IWXPayCallBack iWXPayCallBack) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void notifyOnResp(int type, BaseResp baseResp) {
            for (int i = 0; i < 10; i++) {}
        }
    }
}
