/*
 * Connects app code to the WeChat open SDK for login authorization and payment, and sends SDK
 * answers back to the right listener. A login request first stores its callback in the login or
 * web list according to from. It then answers at once from stored user info or with a failure, or
 * it sends a SendAuth request and reports nothing itself. A payment parses the order JSON, holds a
 * single pending IWXPayCallback and sends a PayReq; notifyOnResp uses that callback and clears it
 * when a pay response comes in. All other answers go through mSelector, which is built over the
 * two lists and the web proxy.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    //Web的微信授权回调
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    //登录用的微信授权回调
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * The one pay listener waiting for a response. pay sets it just before sending, and it is
     * reset to null once a pay response is delivered or the send fails, so this class reports at
     * most one outcome to it. A later pay call overwrites it.
     */
    private IWXPayCallBack mIWXPayCallback;
    /**
     * This same instance is handed to mSelector, so setWebWxLoginCallback can change where web
     * results go without building a new selector.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();
    /**
     * Built once over the two callback lists and the web proxy; notifyOnResp and notifyResult use
     * it to turn a from value into the listener to call.
     */
    private final CallbackSelector mSelector
            = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    /**
     * Folds any from value into two kinds: 1 stays 1 and everything else becomes 2, so toFrom(0)
     * and toFrom(5) both return 2.
     */
    public static int toFrom(int from) {
        int result = 1;
        if (from != 1) {
            result = 2;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Reports the outcome through the callback that mSelector picks for from, with three exits:
     * stored user info answers at once with code 0, a missing app answers at once with code -1,
     * and otherwise a SendAuth request is sent and nothing is reported here.
     */
    @Override
    public void callWxLoginAuthorize(Context context, int from, IWxCallback iWxLoginCallback) {
        //添加微信登录回调到列表中
        if (from == 1) {
            // Only from 1 uses the login list; any other value, 0 and negatives included, goes to
            // the web list. The callback is registered before the early returns below, so it is
            // stored on every path.
            mLoginCallbackList.add(iWxLoginCallback);
        } else {
            mWebCallback.add(iWxLoginCallback);
        }

        // The IUserService is used without a null check, so it must already be registered.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            //若绑定了微信信息，直接回调
            WxUserLoginResult userLoginResult = userService.getWxUserInfo();
            // Bound info alone is not enough: if getWxUserInfo still yields null, the code falls
            // through to a fresh authorization instead of answering.
            if (userLoginResult != null) {
                notifySuccess(from, userLoginResult);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }
        ////----------------------------------微信登录------------------------------------------------------------////
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            // When the app named by the decoded package string is absent, a -1 result goes out
            // through notifyResult and no SDK call is made.
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
            result.getErrMsg();
            notifyResult(from, result);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Uses the app id from the current scene parameters, with signature checking on. The pay
        // path takes its app id from the order instead.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,
                AdCoreManager.getSceneParams().getWxAppId(), true);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");

        req.state = StringDecoder.decode("");
        wxapi.sendReq(req);

        // from is stored in a static field of WXEntryActivity only after sendReq. A later
        // authorization call overwrites it, so only the latest value is kept.
        WXEntryActivity.tempFrom = from;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Routes an SDK response. A pay response goes to the pending pay listener with code 0 for
     * success, 1 for user cancel, 2 for a communication error and 3 for anything else. Every other
     * response, including a pay response when no listener is pending, goes to mSelector's callback
     * for from.
     */
    @Override
    public void notifyOnResp(int from, BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            //支付回调
            String reason = StringDecoder.decode("");
            // 3 is the starting value, so any errCode not matched below counts as a generic
            // failure.
            int errorCode = 3;

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errorCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errorCode = 1;
                    reason = StringDecoder.decode("");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errorCode = 2;
                    reason = StringDecoder.decode("");
                    break;

                default:
                    // An unmatched error keeps the SDK's own errStr as the reason. If that is null
                    // or empty, a decoded fallback text is used.
                    reason = resp.errStr == null || "".equals(resp.errStr) ?
                             StringDecoder.decode("") :
                            resp.errStr;
                    break;
            }

            if (errorCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(errorCode, reason);
            }

            // Cleared after delivery, so a repeated pay response falls into the else branch
            // instead of firing the listener twice.
            mIWXPayCallback = null;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        } else {
            mSelector.getCallback(from).onResp(resp);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * A null result is replaced with a failure carrying code -1, so the chosen callback never
     * receives null from this method.
     */
    @Override
    public void notifyResult(int from, WxLoginResult data) {
        if (data == null) {
            data = new WxLoginResult();
            data.setResultCode(-1);
            data.setErrMsg(StringDecoder.decode(""));
        }
        mSelector.getCallback(from).onWxLoginAuthorizeResult(data);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Turns stored user info into a successful result with code 0. The head image URL becomes the
     * icon, the WeChat name becomes the nickname, token, union id and open id are copied across,
     * and hasBindBefore is true.
     */
    private void notifySuccess(int from, WxUserLoginResult userinfo) {
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);

        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(userinfo.getSex());
        userInfo.setIconUrl(userinfo.getHeadImgUrl());
        userInfo.setNickName(userinfo.getWeixinName());
        loginResult.setUserInfo(userInfo);
        loginResult.setAccessToken(userinfo.getAccessToken());
        loginResult.setUnionId(userinfo.getWeixinUnionId());
        loginResult.setOpenId(userinfo.getWeixinOpenId());
        loginResult.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(from, loginResult);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Failure codes match notifyOnResp: 2 means the app is missing or its API level is too low,
     * and 3 means sendReq itself returned false. The order JSON is parsed before the install
     * check.
     */
    @Override
    public void pay(Context context, String orderJson, IWXPayCallBack payCallback) {
        AppWXPayBean wxPayBean = JSON.parseObject(orderJson, AppWXPayBean.class);

        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            //未安装微信
            payCallback.payFail(2, StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Signature checking is off here, and the app id comes from the order rather than the
        // scene parameters.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxPayBean.appid, false);
        // Payment goes ahead only when the installed app reports a supported API level of at least
        // 570425345; lower values fail with code 2.
        if (wxapi.getWXAppSupportAPI() >= 570425345) {
            // The listener is stored before sending so the response can find it. If sendReq
            // returns false, the listener is failed with code 3 and cleared at once.
            this.mIWXPayCallback = payCallback;

            PayReq payReq = new PayReq();
            payReq.appId = wxPayBean.appid;

            payReq.partnerId = wxPayBean.partnerId;

            payReq.prepayId = wxPayBean.prepayId;
            // packageValue is filled from the bean's replacePackage field.
            payReq.packageValue =wxPayBean.replacePackage;
            payReq.nonceStr =wxPayBean.nonceStr;
            payReq.timeStamp = wxPayBean.timestamp;
            payReq.sign = wxPayBean.sign;
            if (!wxapi.sendReq(payReq)) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }

        } else {
            // 当前微信版本不支持支付
            payCallback.payFail(2, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 设置微信功能回调
     */
    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        //将该回调设置给微信Web授权
        mWebApplicationCallbackProxy.setIWxCallback(callback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
