/*
 * Implements IUserService as a thin layer. Account, binding and attribution-time calls go to a
 * UserBindManager built in init, and one WeChat binding overload goes to the WxBindManager
 * singleton instead. Coins go through FunctionCoin and user refreshes through UserManager. init
 * must run before any method backed by the bind manager, because the field stays null until then
 * and those calls would throw.
 */
package com.xm.ark.coin.controller;

import android.app.Application;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.support.functions.FunctionCoin;

import org.json.JSONObject;

/**
 * The account service: the user held by {@link UserBindManager} (login, WeChat and Alipay binding) and the
 * coin account of {@link UserManager}.
 */
public class UserService extends BaseModuleService implements IUserService {
    private UserBindManager bindManager;

    @Override
    public void init(Application application) {
        super.init(application);
        bindManager = new UserBindManager(application);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return bindManager.getCurrentUser();
    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        bindManager.requestUserInfo(listener, errorListener);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxUserInfo, Response.Listener<WxUserLoginResult> listener,
                                        Response.ErrorListener errorListener) {
        // This overload takes a WxLoginResult and binds through the bind manager; the WxUserInfo
        // overload below uses WxBindManager instead.
        bindManager.bindWxLogin(wxUserInfo, listener, errorListener);
    }

    @Override
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> wxBindResultListener) {
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, wxBindResultListener);
    }

    @Override
    public void saveAliInfoToAccount(String aliInfo) {
        bindManager.bindAliUserId(aliInfo);
    }

    @Override
    public boolean hasBindWxInfo() {
        return bindManager.isWxBound();
    }

    @Override
    public boolean hasBindAliInfo() {
        return bindManager.isAliBound();
    }

    @Override
    public void checkDelayLogin() {
        bindManager.refreshIfPending();
    }

    @Override
    public void saveUserSecondAttributionTime(long codeSendTime) {
        // Stored as the bind manager's refresh time, so getUserAttributionTime returns the same
        // value.
        bindManager.setRefreshTime(codeSendTime);
    }

    @Override
    public long getUserAttributionTime() {
        return bindManager.getRefreshTime();
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        bindManager.getUserAsync(listener, errorListener);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        bindManager.postAuthenticated(cdid, listener, errorListener);
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        bindManager.queryAuthenticated(aid, listener, errorListener);
    }

    /** No integral wall account is kept. */
    @Override
    public boolean hasBindIntegralWallInfo() {
        return false;
    }

    /** Through the coins API; on its success the callback gets the user's account as the server has it then. */
    @Override
    public void addCoin(int amount, int cointType, String reason, IAddCoinCallback callback) {
        // FunctionCoin takes reason, type and amount in that order, the reverse of this method's
        // parameters.
        FunctionCoin.addCoin(reason, cointType, amount, info -> {
            if (callback != null) {
                // The user is re-fetched only after the coin call succeeds, so the callback sees
                // the server's updated account; with no callback, nothing is fetched.
                getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        callback.onFail(errorMsg);
                    }
                });
            }
        }, error -> {
            if (callback != null) {
                // The message comes straight from the error and may be null.
                callback.onFail(error.getMessage());
            }
        });
    }

    @Override
    public void subtractCoin(int amount, int assetType, String reason) {
        // No listeners are passed, so the outcome is never reported to the caller.
        FunctionCoin.subtractCoin(reason, assetType, amount, null, null);
    }

    @Override
    public void bindWeChat(String openId, String nickName, String avatar, String token) {
        // Arguments are passed as avatar, nick name, open id, token, which is not this method's
        // parameter order.
        bindManager.bindWxAccount(avatar, nickName, openId, token);
    }

    @Override
    public long getUserInfoCTime() {
        return bindManager.getCtime();
    }

    /** With a listener the answer goes to it; without one, the refreshed user is announced by UserEvent. */
    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener) {
        if (requestListener != null) {
            // Both branches use the UserManager singleton obtained for the application context.
            UserManager.getInstance(getApplicationContext()).fetchUserInfo(requestListener);
        } else {
            UserManager.getInstance(getApplicationContext()).refreshUserInfo();
        }
    }
}
