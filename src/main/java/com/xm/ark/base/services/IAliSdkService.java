/*
 * Declares the Ali module contract for payment, login authorization and subscription on top of
 * IModuleService, with EmptyService as the fallback built on BaseModuleService. None of the
 * fallback's three methods calls the callback it is given. A caller waiting on IAliPayCallBack or
 * IAliCallback therefore receives nothing and must not hold a flow open for it.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * Description: 阿里sdk 相关
 */

@Keep
public interface IAliSdkService extends IModuleService {

    /**
     * 支付
     */
    void pay(Activity activity, String parm, String key, IAliPayCallBack iAliPayCallBack);


    /**
     * 阿里登录授权
     * @param aliCallback 数据回调
     */
    void callAliLoginAuthorize(Activity activity, boolean fromHead, IAliCallback aliCallback);

    /**
     * 阿里订阅
     */
    void subscribe(Context context,String scene);

    /**
     * Base Empty Service, 空实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IAliSdkService {

        public static final String ERROR_MSG = StringDecoder.decode("");
        /**
         * 支付
         */
        @Override
        public void pay(Activity activity, String parm, String key, IAliPayCallBack iAliPayCallBack) {
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Unlike the WeChat fallback's login, which hands back a failed result, this one leaves
         * aliCallback uncalled; fromHead is not read either.
         */
        @Override
        public void callAliLoginAuthorize(Activity activity, boolean fromHead,IAliCallback aliCallback) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * 阿里订阅
         */
        @Override
        public void subscribe(Context context, String scene) {
            // Registers nothing for scene, so repeated calls with the same scene have no effect.
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }


}
