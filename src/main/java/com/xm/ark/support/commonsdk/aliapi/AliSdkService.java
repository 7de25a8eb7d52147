/*
 * Wraps the Alipay SDK for login authorization, payment and subscription links, and reports each
 * outcome through callbacks and tracked events. Login takes this path: callAliLoginAuthorize
 * returns at once if an account is already bound; otherwise getAiLoginSign fetches a sign string
 * from the server, aliLogin runs AuthTask with it, and a successful auth is bound on the server
 * before the user id is saved. Blocking SDK calls run on a cached worker thread, and their results
 * are posted back to the UI thread. init must run first, because it creates the network controller
 * that both login and payment-failure upload use.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Timestamp in milliseconds of the last accepted sign request; zero means none has been made
     * yet, and it is used to drop repeat login calls.
     */
    private long aiLoginTime;
    private AliLoginNetController aliLoginNetController;

    @Override
    public void callAliLoginAuthorize(Activity activity, boolean enableBetterExperience, IAliCallback callback) {
        // A stored Ali user id counts as a completed login, so no SDK auth runs and the success is
        // tracked with a null open id.
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringDecoder.decode(""), iUserService.getWxUserInfo().getAliUserId(),null);
            AliLoginResult result = new AliLoginResult();
            result.setAliUserId(iUserService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(result);
            return;
        }
        getAiLoginSign(activity, enableBetterExperience, callback);
    }

    @Override
    public void pay(Activity activity, String aliPayInfoStr, String userId, IAliPayCallBack callback) {
        // payV2 blocks until the payment UI finishes, so it runs off the main thread, and only the
        // callback handling is posted back to the UI thread.
        CommonCachedExecutors.runInThread(() -> {
            try {
                // Loading the class first turns a missing Alipay SDK into a
                // ClassNotFoundException, which is reported below as code 501.
                Class.forName(PayTask.class.getName());
                PayTask aliPay = new PayTask(activity);
                Map<String, String> result = aliPay.payV2(aliPayInfoStr, true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            String resultCode = result.get(StringDecoder.decode(""));
                            String resultMsg = result.get(StringDecoder.decode(""));
                            // Any status other than the success code is reported as a failure; a
                            // status that is not an integer (or is null) becomes code 500.
                            if (StringDecoder.decode("").equals(resultCode)) {
                                callback.paySuccess();
                            } else {
                                try {
                                    int code = Integer.parseInt(resultCode);
                                    callback.payFail(code, resultMsg);
                                } catch (Exception e) {
                                    callback.payFail(500, StringDecoder.decode(""));
                                }
                                // The upload is guarded separately so that an error in it cannot
                                // stop or replace the payFail already delivered.
                                try {
                                    uploadFailResult(result.get(StringDecoder.decode("")), userId);
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            // A null result map from the SDK is reported as code 502.
                            callback.payFail(502, StringDecoder.decode(""));
                        }
                    }
                });

            } catch (ClassNotFoundException e) {
                callback.payFail(501, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void subscribe(Context context, String code) {
        // The code string is used directly as the intent's data URI; NEW_TASK is required because
        // context may not be an Activity.
        Uri uri = Uri.parse(code);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void init(Application application) {
        super.init(application);
        // aliLoginNetController stays null until this runs, so login and payment-failure uploads
        // depend on init having been called.
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    private void getAiLoginSign(Activity activity, boolean enableBetterExperience, IAliCallback callback) {
        // 一秒内的重复调用直接忽略
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            StringDecoder.decode("");
            return;
        }
        // The time is stored before the request, so the window also covers failing requests: a
        // call at t=5000 blocks calls until t=5999, and a call at t=6000 goes through. The
        // callback of a dropped call is never invoked.
        aiLoginTime = System.currentTimeMillis();
        aliLoginNetController.getAiLoginSign(jsonObject -> {
            try {
                if (jsonObject != null && jsonObject.has(StringDecoder.decode(""))) {
                    String data = jsonObject.getString(StringDecoder.decode(""));
                    // The server value is compressed and is expanded here before use; if it lacks
                    // the expected marker, one of two suffixes is appended, chosen by
                    // enableBetterExperience.
                    data = CompressorUtils.decompress(data);
                    if (!data.contains(StringDecoder.decode(""))) {
                        if (enableBetterExperience) {
                            data += StringDecoder.decode("");
                        } else {
                            data += StringDecoder.decode("");
                        }
                    }
                    aliLogin(activity, data, callback);
                } else {
                    // A null response or one without the data key is treated the same as a network
                    // error: the callback fails and a code 3 event is tracked.
                    loginSignFailure(StringDecoder.decode(""), callback);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                String resultMsg = StringDecoder.decode("");
                loginSignFailure(resultMsg, callback);

            }
        }, volleyError -> {
            loginSignFailure(StringDecoder.decode(""), callback);
        });
    }

    private void loginSignFailure(String resultMsg, IAliCallback callback) {
        callback.onLoginFailure(resultMsg);
        // Code 3 marks a login failure in the tracked events, code 1 marks the start of auth and
        // code 2 a successful auth.
        aliLoginTrack(3, resultMsg, null, null);
    }


    private void aliLogin(final Activity activity, String alSign, final IAliCallback callback) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                Class.forName(AuthTask.class.getName());

                // Whether Alipay is installed changes only the tracked message; both branches log
                // code 1 and go on to AuthTask.
                boolean alipayInstalled = AppUtils.isInstallAlipay(activity.getApplicationContext());
                if (alipayInstalled) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }
                AuthTask authTask = new AuthTask(activity);
                // authV2 blocks while the user authorizes, which is why this whole method runs on
                // the worker thread.
                Map<String, String> authResult = authTask.authV2(alSign, true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        AuthResult authResult1 = new AuthResult(authResult, true);
                        String resultStatus = authResult1.getResultStatus(); //状态码
                        StringDecoder.decode("");
                        String resultMsg = StringDecoder.decode("") + resultStatus;    //提示信息
                        if (StringDecoder.decode("").equals(resultStatus)) {
                            String alipayOpenId = authResult1.getAlipayOpenId();
                            String userId = authResult1.getUserId();
                            aliLoginTrack(2, StringDecoder.decode(""), userId, alipayOpenId);
                            // A successful auth is not reported to the caller yet; the open id and
                            // user id must first be bound on the server, and only bindAli's
                            // response decides success or failure.
                            aliLoginNetController.bindAli(alipayOpenId, userId, jsonObject -> {
                                onBindSuccess(userId, callback,alipayOpenId,jsonObject);
                            }, volleyError -> onBindFailure(callback, userId, alipayOpenId, volleyError));
                        } else {
                            // The tracked message combines status and memo through a format
                            // string, but the caller receives only a prefix plus the status.
                            resultMsg = String.format(StringDecoder.decode(""), resultStatus, authResult1.getMemo());
                            callback.onLoginFailure(StringDecoder.decode("") + resultStatus);
                            aliLoginTrack(3, resultMsg, null, null);

                        }
                    }

                    private void onBindSuccess(String userId, IAliCallback callback, String alipayOpenId, JSONObject jsonObject) {
                        // 保存用户id
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(userId);

                        AliLoginResult result = new AliLoginResult();
                        result.setAliUserId(userId);
                        callback.onLoginSuccessful(result);
                        String message = StringDecoder.decode("");
                        StringDecoder.decode("");
                        bindingAliUserIdTrack(true, message, userId,alipayOpenId);
                    }

                    private void onBindFailure(IAliCallback callback, String userId, String alipayOpenId, VolleyError volleyError) {
                        // The Volley error's toString is added to the message, so both the caller
                        // and the tracked event see the network failure detail.
                        String msg = StringDecoder.decode("") + volleyError.toString();
                        StringDecoder.decode("");
                        callback.onLoginFailure(msg);
                        bindingAliUserIdTrack(false, msg,userId,alipayOpenId);
                    }
                });
            } catch (ClassNotFoundException e) {
                // The failure is posted to the UI thread here, so the login callback always runs
                // there, as it does on the other login paths.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultMsg = StringDecoder.decode("");    //提示信息
                        callback.onLoginFailure(resultMsg);
                        aliLoginTrack(3, resultMsg, null, null);
                    }
                });
            }
        });
    }

    /**
     * 将失败的支付结果上传至服务器
     */
    private void uploadFailResult(String result, String userId) {
        // The raw SDK result is expected to be a JSON string with a nested object; if it is empty,
        // nothing is uploaded, and a parse error is only logged.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject alipayResult = jsonObject.getJSONObject(StringDecoder.decode(""));
                String code = alipayResult.getString(StringDecoder.decode(""));
                // The whole raw result string is uploaded, not just the nested code, and only when
                // that code differs from the excluded value.
                if (!StringDecoder.decode("").equals(code))
                    aliLoginNetController.uploadAlipayResult(result, userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one login event; the ids are added only when non-empty, so failure events sent with
     * null ids omit those keys.
     */
    private void aliLoginTrack(int loginCode, String message, String aliUserId, String alipayOpenId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), loginCode);
            jsonObject.put(StringDecoder.decode(""), message);
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                jsonObject.put(StringDecoder.decode(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even if a put failed, in which case it carries only the fields added
        // before the exception.
        AdCoreManager.trackEvent(StringDecoder.decode(""), jsonObject);
    }
    /**
     * Same shape as aliLoginTrack but for the bind step, with a boolean success flag in place of
     * the numeric login code.
     */
    private void bindingAliUserIdTrack(boolean isSuccess, String message, String aliUserId,String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), isSuccess);
            jsonObject.put(StringDecoder.decode(""), message);
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(openId)) {
                jsonObject.put(StringDecoder.decode(""), openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreManager.trackEvent(StringDecoder.decode(""), jsonObject);
    }
}
