/*
 * Keeps one process-wide copy of the user's info and drives four network flows that update it: a
 * plain fetch reported to a request listener, a login reported to a callback, and a refresh and a
 * task-record submission reported only through EventBus. Each flow hands its request to the shared
 * UserNetController. Every success path parses the JSON reply into a UserInfoBean with fastjson
 * and stores it through saveUserInfo before notifying anyone, so listeners that read the stored
 * info see the new value. The login, refresh and task-record flows post a start code before
 * sending, the start plus one on success and the start plus two on failure (11/12/13, 1/2/3,
 * 21/22/23).
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.LoginCallback;

public class UserManager {

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private Context context;
    private UserNetController netController;

    /**
     * Latest stored user info. It is volatile so a value written on a network callback thread is
     * visible to other threads. A null reply never replaces it.
     */
    private volatile UserInfoBean userInfo;

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
        netController = new UserNetController(this.context);
    }

    private static UserManager instance;

    /**
     * Lazily creates the singleton behind a double-checked lock. Only the context passed on the
     * first call is used; contexts passed on later calls are ignored.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }

        String model = android.os.Build.BRAND;
        if (model.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return instance;
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(ICommonRequestListener<UserInfoBean> iRequestListener) {
        // A reply goes through onUserInfoResponse. On a Volley error the listener receives only
        // the error's message text.
        netController.getUserInfo(
                jsonObject -> onUserInfoResponse(iRequestListener, jsonObject),
                volleyError -> {
                    NetRequestNotify.error(iRequestListener, volleyError.getMessage());
                    for (int i = 0; i < 10; i++) {
                    }
                }
        );

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Stores the bean before reporting success, so the listener can rely on the stored info
     * already being current.
     */
    private void onUserInfoResponse(ICommonRequestListener<UserInfoBean> iRequestListener, JSONObject jsonObject) {
        UserInfoBean userInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        NetRequestNotify.success(iRequestListener, userInfoBean);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void requestLogin(int appId, int userId, String openId, LoginCallback callback) {
        // Code 11 is posted before the request is queued, so subscribers hear of the attempt
        // before either result code 12 or 13.
        EventBus.getDefault().post(new UserEvent(11));

        netController.postData(appId, userId, openId
                , jsonObject -> onLoginResponse(callback, jsonObject)
                , volleyError -> {
                    EventBus.getDefault().post(new UserEvent(13, volleyError.getMessage()));
                    // A null callback skips this step, but event 13 has already been posted. A
                    // non-null callback gets onFail on the UI thread through ThreadUtils.
                    if (null != callback) {
                        ThreadUtils.runInUIThread(() -> {
                            callback.onFail(volleyError.getMessage());
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        });
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                }
        );

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Runs in a fixed order: it stores the bean, posts code 12 carrying it, then runs onSuccess on
     * the UI thread. A null callback still leaves the event posted and the info stored.
     */
    private void onLoginResponse(LoginCallback callback, JSONObject jsonObject) {
        UserInfoBean userInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        if (null != callback) {
            ThreadUtils.runInUIThread(() -> {
                callback.onSuccess(userInfoBean);
                String model = android.os.Build.BRAND;
                if (model.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Posts code 1, then makes the same getUserInfo request as fetchUserInfo. The result goes
        // only to EventBus: handleBindSuccess on success, or code 3 with no message on failure.
        EventBus.getDefault().post(new UserEvent(1));

        netController.getUserInfo(
                jsonObject -> handleBindSuccess(jsonObject),
                volleyError -> {
                    EventBus.getDefault().post(new UserEvent(3));

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
        );

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Success handler for refreshUserInfo. It stores the bean first, then posts code 2 carrying
     * it.
     */
    private void handleBindSuccess(JSONObject jsonObject) {
        UserInfoBean userInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);

        EventBus.getDefault().post(new UserEvent(2, userInfoBean));

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报用户行为 刷新用户信息
     */
    public void submitTaskRecord(int integral, int advertId, String date) {
        // Code 21 is posted before the record is sent. Success goes to handleRefreshSuccess, which
        // posts code 22. Failure posts code 23 without the error message.
        EventBus.getDefault().post(new UserEvent(21));

        netController.postRecord(integral, advertId, date,
                jsonObject -> handleRefreshSuccess(jsonObject),
                volleyError -> {
                    EventBus.getDefault().post(new UserEvent(23));

                    String model = android.os.Build.BRAND;
                    if (model.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
        );

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void handleRefreshSuccess(JSONObject jsonObject) {
        UserInfoBean userInfoBean = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);

        saveUserInfo(userInfoBean);

        EventBus.getDefault().post(new UserEvent(22, userInfoBean));

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A null bean leaves the previous userInfo unchanged. The write happens under a lock on the
     * CoinBean class object, which it shares with any other code that locks that class.
     */
    private void saveUserInfo(UserInfoBean userInfoBean) {
        if (null != userInfoBean) {
            synchronized (CoinBean.class) {
                userInfo = userInfoBean;
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
