/*
 * Declares the account contract: WeChat and Ali binding, user info queries over Volley listeners,
 * attribution times, coin add and subtract, and a network user-info fetch, with IAddCoinCallback
 * as the result channel for addCoin. EmptyService is the fallback. queryUserInfo, the
 * WxLoginResult bind, loginByAdHead, addCoin and getUserInfoFromNet report COMMON_ERROR, and the
 * WxUserInfo bind delivers a failed WxBindResult with code -1. Getters return null, false or 0,
 * while updateUserCdid and bindUuidFormAid call neither listener. These failures are delivered
 * synchronously on the caller's thread before the method returns, so state a caller sets up only
 * after the call would miss them.
 */
package com.xm.ark.base.services;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * Description: 账户和用户相关信息
 */
@Keep
public interface IUserService extends IModuleService {


    /**
     * 微信登录信息
     */
    WxUserLoginResult getWxUserInfo();

    /**
     * 查询用户信息
     */
    void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 绑定微信信息到账户
     */
    void bindWeChatInfoToAccount(WxLoginResult wxUserInfo, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);


    /**
     * 绑定微信信息到账户
     */
    void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> wxBindResultListener);

    /**
     * 保存支付宝账号
     */
    void saveAliInfoToAccount(String aliInfo);

    /**
     * wx 是否已经绑定
     * @return true: 已经绑定  false: 没有绑定
     */
    boolean hasBindWxInfo();

    /**
     * 是否绑定了支付宝
     * @return true  是 false 否
     */
    boolean hasBindAliInfo();


    /**
     * 检查延迟登录
     */
    void checkDelayLogin();


    /**
     * 保存用户二次归因时间
     */
    void saveUserSecondAttributionTime(long codeSendTime);

    /**
     * 获取用户归因时间
     */
    long getUserAttributionTime();
    /**
     * 用户登录
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 更新用户cdid
     */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 根据aid绑定uuid
     */
    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 是否绑定了积分墙信息
     */
    boolean hasBindIntegralWallInfo();

    /**
    * 描述：为用户增加金币
    * @param amount 增加的金币数
    * @param reason 增加的原因
    * @param callback 增加结果的回调
    **/
    void addCoin(int amount, int cointType, String reason, IAddCoinCallback callback);

    /**
     * 减少金币
     * @param amount 减少的金币数
     * @param reason 减少的原因
     */
    void subtractCoin(int amount, int assetType , String reason);

    /**
     * 绑定微信动作
     *
     * @param openId openId
     */
    void bindWeChat(String openId, String nickName, String avatar, String token);

    /**
     * 获取用户信息上次请求的时间
     */
    long getUserInfoCTime();

    /**
     * 从网络获取用户信息
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener);

    /**
     * Result channel for addCoin: onSuccess carries a UserInfoBean and onFail a message string;
     * the fallback below only calls onFail.
     */
    interface IAddCoinCallback {
        void onSuccess(UserInfoBean itemBean);
        void onFail(String errorMsg);
    }

    /**
     * Base Empty Service, 空实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements IUserService {

        /**
         * Shared message passed to every VolleyError and onFail call in this class; the
         * WxBindResult message is decoded separately.
         */
        private static final String COMMON_ERROR = StringDecoder.decode("");

        /**
         * Returns null rather than an empty result, so callers must null-check before reading
         * login fields.
         */
        @Override
        public WxUserLoginResult getWxUserInfo() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        /**
         * Reports failure through errorListener at once and never calls listener; with a null
         * errorListener the call ends silently.
         */
        @Override
        public void queryUserInfo(Response.Listener<WxUserLoginResult> listener,
                                  Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * wxUserInfo is not read; the failure goes to errorListener with the same shared message,
         * and listener is never called.
         */
        @Override
        public void bindWeChatInfoToAccount(WxLoginResult wxUserInfo,
                Response.Listener<WxUserLoginResult> listener,
                Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * This overload has no error listener, so the failure travels inside the result: success
         * false, code -1 and a decoded message. A null listener is skipped with no other signal.
         */
        @Override
        public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo,
                Response.Listener<WxBindResult> wxBindResultListener) {
            if (wxBindResultListener != null) {
                WxBindResult bindResult = new WxBindResult();
                bindResult.setSuccess(false);
                bindResult.setCode(-1);
                bindResult.setMsg(StringDecoder.decode(""));
                wxBindResultListener.onResponse(bindResult);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Stores nothing, so hasBindAliInfo still returns false afterwards.
         */
        @Override
        public void saveAliInfoToAccount(String aliInfo) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Returns false whatever bindWeChat or the bind overloads were called with.
         */
        @Override
        public boolean hasBindWxInfo() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        /**
         * Returns false even after saveAliInfoToAccount, since that call stores nothing.
         */
        @Override
        public boolean hasBindAliInfo() {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }

        /**
         * No login is checked or started.
         */
        @Override
        public void checkDelayLogin() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * codeSendTime is not stored, so getUserAttributionTime keeps returning 0.
         */
        @Override
        public void saveUserSecondAttributionTime(long codeSendTime) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Returns 0 whatever time was passed to saveUserSecondAttributionTime.
         */
        @Override
        public long getUserAttributionTime() {
            for (int i = 0; i < 10; i++) {}
            return 0;
        }

        /**
         * Same failure path as queryUserInfo: errorListener gets COMMON_ERROR right away and
         * listener is never called.
         */
        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener,
                                 Response.ErrorListener errorListener) {

            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Unlike queryUserInfo, neither listener fires here although an errorListener is supplied,
         * so a caller awaiting a response waits indefinitely.
         */
        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Same as updateUserCdid: aid is ignored and neither listener fires.
         */
        @Override
        public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        /**
         * Returns false without checking any stored state.
         */
        @Override
        public boolean hasBindIntegralWallInfo() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        /**
         * The callback gets onFail with COMMON_ERROR and never onSuccess; amount, cointType and
         * reason are not applied to any balance.
         */
        @Override
        public void addCoin(int amount, int cointType,String reason, IAddCoinCallback callback) {
            if (callback != null) {
                callback.onFail(COMMON_ERROR);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        /**
         * The signature has no callback, so nothing tells the caller the balance was left
         * unchanged.
         */
        @Override
        public void subtractCoin(int amount, int assetType, String reason) {
            for (int i = 0; i < 10; i++) {}

        }

        /**
         * Stores none of the WeChat fields, so hasBindWxInfo stays false.
         */
        @Override
        public void bindWeChat(String openId, String nickName, String avatar, String token) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }

        /**
         * Returns 0 as the last request time, since no request is ever made here.
         */
        @Override
        public long getUserInfoCTime() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }

        /**
         * No network request is made; requestListener gets onFail with COMMON_ERROR, and a null
         * listener is skipped.
         */
        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener) {
            if (requestListener != null) {
                requestListener.onFail(COMMON_ERROR);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
