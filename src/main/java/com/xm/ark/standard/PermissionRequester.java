/*
 * Decides whether to show a runtime permission prompt or skip it, persisting prompt timestamps in
 * shared preferences so that a recent timestamp suppresses the next prompt. One lazily built
 * singleton loads two timestamps when it is constructed. requestPermission reports the outcome
 * through caller-supplied runnables and may open an intent aimed at this app's package.
 * requestPermissionSafely reports the outcome as a status code to AttributionManager. Before
 * prompting through PermissionUtils, both paths call saveRequestTime and recordPermissionState,
 * and each PermissionUtils callback calls recordResult.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.List;

import unnamed.AttributionManager;

public class PermissionRequester {

    private static PermissionRequester instance;
    private static final String prefKey = StringDecoder.decode("");
    /**
     * Timestamp in epoch milliseconds that gates requestPermissionSafely. Zero is treated as "no
     * request recorded", so the 24-hour check is skipped.
     */
    private long lastRequestTime;
    /**
     * Timestamp in epoch milliseconds that gates requestPermission. As with lastRequestTime, zero
     * disables the 24-hour window.
     */
    private long lastSettingsTime;
    private PermissionStateStore stateStore;

    /**
     * Reads both timestamps from the same preference file that saveRequestTime writes to, so the
     * 24-hour windows survive a process restart.
     */
    private PermissionRequester() {
        SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        lastRequestTime = sp.getLong(StringDecoder.decode(""));
        lastSettingsTime = sp.getLong(StringDecoder.decode(""));
        stateStore = new PermissionStateStore();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each building an instance.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    /**
     * The grant check and the PermissionUtils request both use fixed values. The permission
     * argument is used only as the label for recordPermissionState, and an empty label is replaced
     * with a fixed one. Exactly one of onGranted or onDenied runs on each path, either
     * synchronously or later from a PermissionUtils callback.
     */
    public void requestPermission(Activity activity, String permission, Runnable onGranted, Runnable onDenied) {
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }

        // The window is 1000 * 3600 * 24 = 86,400,000 ms, which still fits in an int. If
        // lastSettingsTime was saved 10 hours earlier, the elapsed 36,000,000 ms is under the
        // limit, so the prompt is skipped and the intent opens instead.
        if (lastSettingsTime != 0 && System.currentTimeMillis() - lastSettingsTime < 1000 * 3600 * 24) {
            StringDecoder.decode("");
            onDenied.run();
            ToastUtils.showLong(StringDecoder.decode(""));
            Intent intent = new Intent(StringDecoder.decode(""));
            Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            return;
        }

        // The timestamp is stored before the prompt appears, so it is recorded even if no callback
        // ever arrives.
        saveRequestTime(StringDecoder.decode(""));
        recordPermissionState(TextUtils.isEmpty(permission) ? StringDecoder.decode("") : permission);
        final long requestTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Passing true tells PermissionUtils to continue with the request after a
                        // rationale instead of abandoning it.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The result is recorded before the caller's runnable runs, so the state
                        // store is updated even if that runnable throws.
                        recordResult();
                        onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        recordResult();
                        // 如果用户拒绝了该权限授权
                        boolean hasAllow = (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0);
                        boolean hasDeny = (permissionsDenied != null && permissionsDenied.size() > 0);
                        // Both lists must be non-empty, and the callback must arrive within 500 ms
                        // of the request. A denial at requestTime + 200 opens the intent. A denial
                        // at requestTime + 800 only reaches onDenied.
                        if (hasAllow && hasDeny && System.currentTimeMillis() - requestTime < 500) {
                            ToastUtils.showLong(StringDecoder.decode(""));
                            Intent intent = new Intent(StringDecoder.decode(""));
                            Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        // This runs on every denial, whether or not the intent was opened.
                        onDenied.run();
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(@NonNull Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    public void recordResult() {
        stateStore.recordResult();
    }

    /**
     * This method gives no direct result to its caller. Each branch ends by passing 1 or 2 to
     * AttributionManager.onNetworkStatus, either immediately or from a PermissionUtils callback.
     */
    public void requestPermissionSafely(Context context) {
        String channel = AdCoreManager.resolveChannel(context);
        if (StringDecoder.decode("").equals(channel)) {
            AttributionManager.getInstance().onNetworkStatus(1);
            return;
        }
        // 判断版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 小于Android 6.0
            StringDecoder.decode("");
            AttributionManager.getInstance().onNetworkStatus(1);
            return;
        }
        // On API 29 and above, the method reports 2 without checking the current grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10及以上
            StringDecoder.decode("");
            AttributionManager.getInstance().onNetworkStatus(2);
            return;
        }
        // 第一次检查权限
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // 拥有权限
            StringDecoder.decode("");
            AttributionManager.getInstance().onNetworkStatus(1);
            return;
        }
        // 判断上次请求权限的时间
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000 * 3600 * 24) {
            // 上次请求时间为24小时以内，直接拒绝，不弹权限框
            StringDecoder.decode("");
            AttributionManager.getInstance().onNetworkStatus(2);
            return;
        }
        // 弹出权限框之前，记录请求权限的时间
        StringDecoder.decode("");
        // Saving under this key also sets lastRequestTime in memory. As a result, a second call
        // within 24 hours reports 2 without prompting, even while the first dialog is still on
        // screen.
        saveRequestTime(StringDecoder.decode(""));
        recordPermissionState("");
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // 同意权限
                        recordResult();
                        AttributionManager.getInstance().onNetworkStatus(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        recordResult();
                        AttributionManager.getInstance().onNetworkStatus(2);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(@NonNull Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * The value is written to the preference file under the abTest argument, used directly as the
     * key. Only two specific keys also update the in-memory fields. Any other key is persisted but
     * does not affect the current instance until the next construction.
     */
    public void saveRequestTime(String abTest) {
        long time = System.currentTimeMillis();
        new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""))
                .putLong(abTest, time);
        if (StringDecoder.decode("").equals(abTest)) {
            lastRequestTime = time;
        } else if (StringDecoder.decode("").equals(abTest)) {
            lastSettingsTime = time;
        }
    }

    /**
     * Delegates to the shared stateStore. Both request paths call this once per prompt, before the
     * prompt is shown.
     */
    public void recordPermissionState(String from) {
        stateStore.recordPermissionState(from);
    }
}
