/*
 * Singleton that decides, per request, whether to open the app-stop screen, open the logout hint
 * screen, or wait for an attribution response. Flags are read from shared preferences at
 * construction, then replaced by handleResponse, which also pushes ad config to AdRequester.
 * Callbacks wait in pendingCallbacks until handleResponse answers them, and in deferredCallbacks
 * until finish(true) releases them; bindActivity must run before finish for the ActivationState
 * hand-off.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdRequester;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.PrivacyController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivationState;
import unnamed.AttributionManager;
import unnamed.AttributionResult;

public class ActivationManager {

    private static final String prefKey = StringDecoder.decode("");
    private static ActivationManager instance;
    /**
     * Set from a successful response's needLogout; when true, request opens the logout hint at
     * once.
     */
    private boolean autoLaunch;
    private boolean adEnabled;
    /**
     * Mirrors response.needAppStop once persisted; when true, request opens the app-stop screen at
     * once.
     */
    private boolean agreed = false;

    private Activity activity;
    private PrivacyController callback;
    private boolean launched = false;//是否已经拉起过

    private List<OperationCallback> pendingCallbacks;
    private List<OperationCallback> deferredCallbacks;
    /**
     * Stored only for status 200; a non-null value makes request answer false.
     */
    private AttributionResult response;

    private ActivationManager() {
        SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        agreed = sp.getBoolean(StringDecoder.decode(""), false);

        sp = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        autoLaunch = sp.getBoolean(StringDecoder.decode(""), false);
        adEnabled = sp.getBoolean(StringDecoder.decode(""), false);

        // Synchronized wrappers, so each add or clear call holds the list lock.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<OperationCallback>());
        deferredCallbacks = Collections.synchronizedList(new ArrayList<OperationCallback>());
    }

    public static ActivationManager getInstance() {
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    private void startLogoutHint() {
        StringDecoder.decode("");
        // Marked before starting the screen so isLaunched reports true straight away.
        launched = true;
        LogoutHintActivity.startLogoutHint(AdCoreManager.getAppContext());
    }

    private void startAppStopOperation() {
        StringDecoder.decode("");
        launched = true;
        AppStopOperationActivity.launch(AdCoreManager.getAppContext());
    }

    /**
     * Every queued callback gets the same result; clearing afterwards means each is notified once.
     */
    private void notifyPending(boolean success) {
        for (OperationCallback callback : pendingCallbacks) {
            callback.onResult(success);
        }
        pendingCallbacks.clear();
    }

    private void applyResponse(AttributionResult response) {
        boolean needLogout = response.needLogout;
        boolean adEnabled = response.adEnabled;
        long delay = 0;
        // A missing delay counts as 0 ms.
        if (response.delayMillis != null) {
            delay = response.delayMillis;
        }
        // needLogout is passed as autoLaunch, so later requests go straight to the logout hint.
        updateAdState(needLogout, adEnabled, delay);
    }

    /**
     * 持久化
     */
    private void persistAgreed(boolean agreed) {
        this.agreed = agreed;
        SharePrefenceUtils util = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        util.putBoolean(StringDecoder.decode(""), agreed);
        util.putString(StringDecoder.decode(""), response.channel);
        util.putString(StringDecoder.decode(""), response.userId);
    }

    public void finish(boolean agreed) {
        if (agreed) {
            if (activity != null) {
                ActivationState.getInstance().start(activity, callback);
            } else {
                for (OperationCallback callback : deferredCallbacks) {
                    callback.onFinished();
                }
            }
        }
        // Runs in every case, so finish(false) drops deferred callbacks without notifying them.
        deferredCallbacks.clear();

        activity = null;
        callback = null;
    }

    //请求接口或者直接启动
    public void request(OperationCallback callback) {
        // Checks run in order: agreed, then autoLaunch, then stored flag, then network and state;
        // the first match answers.
        String message = StringDecoder.decode("") + agreed;
        if (agreed) {
            //直接启动
            startAppStopOperation();
            callback.onResult(true);
            return;
        }

        if (autoLaunch) {
            if (adEnabled) {
                deferredCallbacks.add(callback);
            }
            startLogoutHint();
            callback.onResult(true);
            return;
        }

        if (AttributionManager.getInstance().readStoredFlag()) {
            StringDecoder.decode("").toString();
            callback.onResult(false);
            return;
        }

        // Reaching here with a stored response means it asked for neither screen, since
        // needAppStop sets agreed and needLogout sets autoLaunch.
        if (!Machine.isNetworkOK(AdCoreManager.getAppContext().getApplicationContext())
                || (response != null) || ActivationState.getInstance().isActivated()) {
            StringDecoder.decode("").toString();
            callback.onResult(false);
            return;
        }
        // No answer yet; handleResponse resolves this callback later.
        pendingCallbacks.add(callback);

        StringDecoder.decode("").toString();
    }

    //获取拉起记录
    public boolean isLaunched() {
        return launched;
    }

    public void updateAdState(boolean autoLaunch, boolean adEnabled, long delayMillis) {
        this.autoLaunch = autoLaunch;
        this.adEnabled = adEnabled;
        AdRequester.getInstance(AdCoreManager.getAppContext()).updateConfig(autoLaunch, adEnabled, delayMillis);
    }

    public void setLaunched(boolean launched) {
        this.launched = launched;
    }

    //处理申请得到的响应
    public void handleResponse(AttributionResult response) {
        StringDecoder.decode("").toString();
        if (response != null && response.status == 200) {
            this.response = response;
            // needAppStop is checked before needLogout, so app-stop wins when both are set.
            persistAgreed(response.needAppStop);
            applyResponse(response);

            if ((pendingCallbacks != null) && (pendingCallbacks.size() > 0)) {
                boolean callbackIsTrue = false;
                if (response.needAppStop) {
                    callbackIsTrue = true;
                    startAppStopOperation();
                } else if (response.needLogout) {
                    callbackIsTrue = true;
                    // Reads the value applyResponse just took from response.adEnabled.
                    if (adEnabled) {
                        for (OperationCallback callback : pendingCallbacks) {
                            deferredCallbacks.add(callback);
                        }
                    }
                    startLogoutHint();
                }
                // True only if a screen was started; a response asking for neither yields false.
                notifyPending(callbackIsTrue);
            }
        } else {
            // Null or non-200 responses are not stored, so a later request can queue again.
            notifyPending(false);
            if (response != null) {
                String message = StringDecoder.decode("") + response.status;
            }
        }
    }

    public void bindActivity(Activity activity, PrivacyController callback) {
        // Binding is ignored when agreed or ads are disabled, so finish then falls back to
        // deferred callbacks.
        if (agreed) {
            return;
        }
        if (!adEnabled) {
            return;
        }
        this.activity = activity;
        this.callback = callback;
    }
}
