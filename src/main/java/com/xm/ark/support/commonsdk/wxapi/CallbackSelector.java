/*
 * Routes WeChat authorization responses to registered listeners, with one dispatcher for the SDK
 * flow and one for the web flow, chosen by the authorize way. Both dispatchers pass raw responses
 * to their listeners. For a login authorization result, a successful result already bound to an
 * account is passed straight on. A successful unbound result is first sent to the user service for
 * binding, and listeners hear the outcome only when that service calls back. Failed or null
 * results are passed on as errors, and after any login result the listener list is emptied.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import java.util.List;

/**
 * 选择对应的 callback 进行回调
 */
class CallbackSelector {
    //微信 SDK 的回调
    private final IWxCallback sdkCallback;
    //网页授权的回调
    private final IWxCallback webCallback;

    /**
     * The lists are stored as passed, not copied, so the caller's later additions are seen here
     * and the clears below empty the caller's own lists.
     */
    CallbackSelector(List<IWxCallback> webcallbacks,
                     List<IWxCallback> wxApicallbacks, IWxCallback webCallback) {
        sdkCallback = new SDKCallback(wxApicallbacks);
        this.webCallback = new WebCallback(webCallback, webcallbacks);
    }

    /**
     * Way 1 selects the SDK dispatcher and way 2 the web dispatcher; any other value, such as 0 or
     * 3, falls back to the SDK dispatcher.
     */
    IWxCallback getCallback(int authorizeWay) {
        if (authorizeWay == 1) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return sdkCallback;
        } else if (authorizeWay == 2) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return webCallback;
        }
        for (int a = 0; a < 10; a++) {

        }
        //默认回调
        return sdkCallback;
    }

    /**
     * Notifies the single default callback first, then every non-null entry of the list.
     */
    private static final class WebCallback implements IWxCallback {
        //其他回调
        private final List<IWxCallback> callbacks;
        //默认回调
        private IWxCallback callback;

        public WebCallback(IWxCallback callback,
                           List<IWxCallback> callbacks) {
            this.callbacks = callbacks;
            this.callback = callback;
        }

        @Override
        public void onResp(BaseResp resp) {
            // Unlike dispatchResult, forwarding a raw response leaves the list intact, so
            // listeners still receive the later login result.
            if (callback != null)
                callback.onResp(resp);

            for (IWxCallback item : callbacks) {
                if (item != null) {
                    item.onResp(resp);
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void loginCallback(WxUserLoginResult loginResult) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(final WxLoginResult result) {
            // A result counts as an authorization success only if it is non-null and reports
            // success.
            if (result != null && result.isSuccess()) {
                // 获取微信授权成功
                if (result.isHasBindBefore()) {
                    // 之前绑定过
                    dispatchResult(result);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                // Listeners are notified only from inside these two lambdas, so if the service
                // never calls either one, nothing is dispatched and the list is not cleared.
                ModuleService.getService(IUserService.class).
                        bindWeChatInfoToAccount(result,
                                wxUserLoginResult -> dispatchBindResult(result, wxUserLoginResult),
                                error -> dispatchError(error));

            } else {
                // A failed result is forwarded unchanged; a null result is replaced by one with
                // code -1 so listeners never receive null.
                WxLoginResult error = result;
                if (error == null) {
                    //结果为空时以 -1 作为错误码
                    error = new WxLoginResult();
                    error.setResultCode(-1);
                    error.setErrMsg(StringDecoder.decode(""));
                }
                dispatchResult(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * A StarbabaServerError keeps its own error code; any other Volley error becomes code -1.
         * In both cases the message comes from the error.
         */
        private void dispatchError(VolleyError error) {
            WxLoginResult loginResult = new WxLoginResult();
            if (error instanceof StarbabaServerError) {
                loginResult.setResultCode(((StarbabaServerError) error).getErrorCode());
            } else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(error.getMessage());
            dispatchResult(loginResult);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Listeners receive the original authorization result, not the user info returned by the
         * bind.
         */
        private void dispatchBindResult(WxLoginResult authorizeResult, WxUserLoginResult userInfo) {
            String userId = StringDecoder.decode("") + userInfo;
            dispatchResult(authorizeResult);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Each list entry hears one login result before the list is emptied, while the default
         * callback stays and is notified on every result.
         */
        private void dispatchResult(WxLoginResult result) {
            if (callback != null) {
                callback.onWxLoginAuthorizeResult(result);
            }

            for (IWxCallback item : callbacks) {
                if (item != null) {
                    item.onWxLoginAuthorizeResult(result);
                }
            }
            // The list is cleared after the loop rather than while iterating, which would break
            // the for-each iterator.
            callbacks.clear();
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Follows the same flow as WebCallback but has no default callback, so only the list is
     * notified.
     */
    private static final class SDKCallback implements IWxCallback {
        //其他回调
        private final List<IWxCallback> callbacks;

        public SDKCallback(List<IWxCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onResp(BaseResp resp) {
            for (IWxCallback item : callbacks) {
                if (item != null) {
                    item.onResp(resp);
                }
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void loginCallback(WxUserLoginResult loginResult) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(final WxLoginResult result) {
            // The binding decision is the same as in WebCallback: bound results go straight out,
            // and unbound ones wait for the user service.
            if (result != null && result.isSuccess()) {
                // 获取微信授权成功
                if (result.isHasBindBefore()) {
                    // 之前绑定过
                    dispatchResult(result);
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                ModuleService.getService(IUserService.class).
                        bindWeChatInfoToAccount(result,
                                wxUserLoginResult -> dispatchBindResult(result, wxUserLoginResult),
                                error -> dispatchError(error));

            } else {
                // A null result becomes an error result with code -1, as in WebCallback.
                WxLoginResult error = result;
                if (error == null) {
                    error = new WxLoginResult();
                    error.setResultCode(-1);
                    error.setErrMsg(StringDecoder.decode(""));
                }
                dispatchResult(error);
            }
            for (int a = 0; a < 10; a++) {

            }
        }

        /**
         * Converts a bind failure into a result in the same way as WebCallback.dispatchError.
         */
        private void dispatchError(VolleyError error) {
            WxLoginResult loginResult = new WxLoginResult();
            if (error instanceof StarbabaServerError) {
                loginResult.setResultCode(((StarbabaServerError) error).getErrorCode());
            } else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(error.getMessage());
            dispatchResult(loginResult);
            for (int a = 0; a < 10; a++) {

            }
        }

        private void dispatchBindResult(WxLoginResult authorizeResult, WxUserLoginResult userInfo) {
            String userId = StringDecoder.decode("") + userInfo;
            dispatchResult(authorizeResult);
            for (int a = 0; a < 10; a++) {

            }
        }

        /**
         * Once cleared, a second login result reaches no one unless listeners are added to the
         * list again.
         */
        private void dispatchResult(WxLoginResult result) {

            for (IWxCallback item : callbacks) {
                if (item != null) {
                    item.onWxLoginAuthorizeResult(result);
                }
            }
            callbacks.clear();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
