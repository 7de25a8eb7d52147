/*
 * Offers the IWithdraw calls over one WithdrawOutsideController and forwards each call to it,
 * returning this so calls can be chained. withdraw and both customizeWithdrawApply overloads first
 * require scene params with a non-empty Wx app id and secret, and throw NullPointerException
 * otherwise. If the user service reports the account as bound, the request goes straight to the
 * controller; otherwise a WeChat or Ali login runs first. The request is forwarded on login
 * success; on failure a WithdrawError goes to failureListener. The provider keeps its own copy of
 * the fail listener because these login failures happen before the controller is involved.
 */
package com.xm.ark.support.functions.withdraw;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.beans.wx.WxRespHelper;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.withdraw.controller.IWithdraw;
import com.xm.ark.support.functions.withdraw.controller.WithdrawOutsideController;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

import static com.calvevan.app.StringDecoder.decode;

public final class WithdrawProvider implements IWithdraw, IParam {

    /**
     * Created once per provider with the app context and reset through newRequest, so each
     * provider starts with fresh request state.
     */
    private final WithdrawOutsideController outsideController;

    /**
     * Same listener as the one handed to the controller in fail. notifyFailure uses it for login
     * failures, and newRequest clears it.
     */
    private ResultListener<WithdrawError> failureListener;

    /**
     * 不允许外部创建
     */
    private WithdrawProvider() {
        // Instances come only from create(), and each one gets its own controller.
        outsideController =
                new WithdrawOutsideController(AdCoreManager.getAppContext()).newRequest();
    }

    @Override
    public void withdraw() {
        // The null check comes first because the two checks after it dereference getSceneParams().
        if (AdCoreManager.getSceneParams() == null) {
            NullPointerException e = new NullPointerException(decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxAppId())) {
            NullPointerException e = new NullPointerException(decode(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            throw e;
        }
        if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxSecret())) {
            NullPointerException e = new NullPointerException(decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw e;
        }
        IUserService service = ModuleService.getService(IUserService.class);
        // When Wx info is already bound, no login is needed and the controller withdraws at once.
        if (service.hasBindWxInfo()) {
            outsideController.withdraw();
        } else {
            AdCoreManager.loginWeChat(AdCoreManager.getAppContext(), new IWxCallback() {

                @Override
                public void loginCallback(WxUserLoginResult result) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // A null result or a non-zero code counts as failure, with errMsg as the text
                    // (empty when result is null); code 0 continues to withdrawOutside.
                    if (result == null || (result.getResultCode() != 0)) {
                        String error = "";
                        if (result != null) {
                            error = result.getErrMsg();
                        }
                        notifyFailure(new WithdrawError(error));
                    } else {
                        withdrawOutside();
                    }
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onResp(
                    BaseResp resp
                ) {
                    // Passes the raw SDK response to WxRespHelper together with this callback.
                    WxRespHelper.dispatchResp(this, resp);
                }

            });
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Stores the id as a request parameter on the controller and returns this. Example chain:
     * create().withdrawId(5).success(a).fail(b).withdraw().
     */
    @Override
    public IWithdraw withdrawId(
        int id
    ) {
        outsideController.param(decode(""), id);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    /**
     * Unlike withdraw, this forwards without checking scene params and without any login step.
     */
    @Override
    public void withdrawTasks() {
        outsideController.withdrawTasks();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Only the controller holds the success listener; this class never calls it directly.
     */
    @Override
    public IWithdraw success(
        ResultListener<JSONObject> listener
    ) {
        outsideController.success(listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this;
    }

    /**
     * Must be called before withdraw or customizeWithdrawApply, or a login failure has no listener
     * and is dropped.
     */
    @Override
    public IWithdraw fail(
        ResultListener<WithdrawError> listener
    ) {
        this.failureListener = listener;
        outsideController.fail(listener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    @Override
    public IWithdraw newRequest() {
        outsideController.newRequest();
        // After a reset, listeners must be set again before the next request.
        this.failureListener = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }

    /**
     * accountType 1 takes the Wx path and 2 the Ali path. Any other value does nothing and reports
     * no failure.
     */
    @Override
    public void customizeWithdrawApply(
            final String account,
            final int accountType,
            final double amount,
            final int eventId
    ) {
        // Only the null check uses this local; the checks after it call getSceneParams() again.
        SceneAdParams sceneAdParams = AdCoreManager.getSceneParams();
        if (sceneAdParams == null) {
            NullPointerException e = new NullPointerException(decode(""));
            for (int i = 0; i < 10; i++) {}
            throw e;
        }
        if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxAppId())) {
            NullPointerException e = new NullPointerException(decode(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            throw e;
        }
        if (TextUtils.isEmpty(AdCoreManager.getSceneParams().getWxSecret())) {
            NullPointerException e = new NullPointerException(decode(""));
            for (int i = 0; i < 10; i++) {}
            throw e;
        }

        IUserService service = ModuleService.getService(IUserService.class);
        switch (accountType) {
            case 1:
                if (service.hasBindWxInfo()) {
                    outsideController.customizeWithdrawApply
                            (account, accountType, amount, eventId);
                } else {
                    AdCoreManager.loginWeChat(AdCoreManager.getAppContext()
                            , new IWxCallback() {
                                @Override
                                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                                    // Same rule as in withdraw: a null result or a non-zero code
                                    // becomes a WithdrawError; code 0 forwards the four original
                                    // arguments.
                                    if (result == null || (result.getResultCode() != 0)) {
                                        String error = "";
                                        if (result != null) {
                                            error = result.getErrMsg();
                                        }
                                        notifyFailure(new WithdrawError(error));
                                    } else {
                                        outsideController.
                                                customizeWithdrawApply(
                                                        account,
                                                        accountType,
                                                        amount,
                                                        eventId);
                                    }
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                }

                                @Override
                                public void loginCallback(WxUserLoginResult result) {
                                    for (int i = 0; i < 10; i++) {}
                                }

                                @Override
                                public void onResp(
                                        BaseResp resp
                                ) {
                                    WxRespHelper.dispatchResp(this, resp);
                                }

                            });
                }
                break;
            case 2:
                if (service.hasBindAliInfo()) {
                    outsideController.customizeWithdrawApply(
                            account,
                            accountType,
                            amount,
                            eventId);
                } else {
                    // The Ali login is started from the current top activity, not the app context
                    // used for the WeChat login.
                    AdCoreManager.loginAli(ActivityUtils.getTopActivity(),
                            new IAliCallback() {

                                @Override
                                public void onLoginSuccessful(AliLoginResult result) {
                                    // Forwards exactly the arguments given to the outer call,
                                    // which are captured as final.
                                    outsideController.customizeWithdrawApply(
                                            account,
                                            accountType,
                                            amount,
                                            eventId
                                    );
                                    if (Math.floorDiv(12, 10) < 0) {
                                        System.out.println("no, I am going to eat launch");
                                    }
                                }

                                @Override
                                public void onLoginFailure(String error) {
                                    notifyFailure(new WithdrawError(error));
                                    if (Math.floorDiv(12, 10) < 0) {
                                        System.out.println("no, I am going to eat launch");
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void customizeWithdrawApply(
        final int accountType,
        final double amount,
        final int eventId
    ) {
        // Sends a null account, so the account-less overload follows the same checks and login
        // paths.
        customizeWithdrawApply(null, accountType, amount, eventId);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Called from the WeChat callback in withdraw after a successful authorization.
     */
    void withdrawOutside() {
        outsideController.withdraw();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Each call builds a new provider and a new controller, so state from earlier requests is not
     * shared.
     */
    public static WithdrawProvider create() {
        WithdrawProvider provider = new WithdrawProvider();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return provider;
    }

    /**
     * Does nothing when fail was never called or newRequest has cleared the listener.
     */
    void notifyFailure(WithdrawError error) {
        if (failureListener != null) {
            failureListener.onResult(error);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
