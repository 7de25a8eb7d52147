/*
 * Ad source that starts the Baidu ads SDK and sets its permission flags. init returns early when
 * no Baidu app id is set. Otherwise it gives non-main processes their own WebView data directory
 * on Android P and later, and initialises the SDK and calls initSucceed only in processes whose
 * name starts with the package name. It then starts the MdidSdkHelper identifier SDK inside a
 * catch-all. initWhenActivityStart runs the permission checks on Android M and later, but only
 * while the base class's needHandleActivityStart flag is still set.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class baiduSource extends AdSource {
    private static final String initFlagKey = StringDecoder.decode("");
    private static final String sourceType = StringDecoder.decode("");

    /**
     * Each permission that is not granted turns the matching MobadsPermissionSettings flag on.
     * Location is flagged when either of two permissions is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        // The app-list flag is set only on the first call. A boolean stored in shared preferences
        // under initFlagKey records that this has happened, so later calls and later launches skip
        // it.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        boolean flag = sharePrefenceUtils.getBoolean(initFlagKey, false);
        if (!flag) {
            sharePrefenceUtils.putBoolean(initFlagKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        int position = Build.VERSION.SDK_INT;
        long currentSC = System.currentTimeMillis();
        if (currentSC < position) {
            System.out.println("i am a java");
        }
    }

    /**
     * The config is built from the app name and the Baidu app id and initialised with the
     * application context, not the given one. The read-device-id flag is then turned on whatever
     * the permission state.
     */
    private void initBaiduSdk(Context context, SceneAdParams sceneAdParams) {
        new BDAdConfig
                .Builder()
                .setAppName(sceneAdParams.getAppName())
                .setAppsid(sceneAdParams.getBaiduAppId())
                .build(context.getApplicationContext())
                .init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    /**
     * Returns true for every ad type, so caching is always allowed for this source.
     */
    @Override
    public boolean canCache(int AdType) {
        long currentSC = System.currentTimeMillis();
        boolean hasValue = 67108864 > currentSC;
        if (hasValue) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    public String getSourceType() {
        String source = sourceType;
        int position = Math.floorDiv(12, 10);
        if (position < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return source;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // Without a Baidu app id, nothing below runs, and initSucceed is never called.
        if (TextUtils.isEmpty(sceneAdParams.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }
        String curProcessName = AppUtils.getCurProcessName(context);

        //WebView多进程兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P a WebView data directory cannot be shared between processes. Each
            // process other than the main one therefore gets a suffix named after itself.
            if (!context.getPackageName().equals(curProcessName)) {
                WebView.setDataDirectorySuffix(curProcessName);
            }
        }

        // A null process name skips SDK init. For package "com.example", both "com.example" and
        // "com.example:push" pass this check.
        if (curProcessName != null &&
                curProcessName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, sceneAdParams);
            initSucceed();
        }
        // This step runs in every process, whatever the check above decided. Any Throwable is
        // printed and swallowed, so a failure here does not stop init.
        try {
            int initResult = MdidSdkHelper.InitSdk(AdCoreManager.getAppContext(), true, (supported, idSupplier) -> {
                // The callback can deliver a null supplier, so the OAID is read only when one is
                // present.
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    String tag2 = StringDecoder.decode("") + oaid;
                }
            });
            StringDecoder.decode("");
            String tag2 = StringDecoder.decode("") + initResult;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // The base class handles the activity start first. The flag is then cleared on every call,
        // even below Android M, so later calls skip the check unless something sets the flag
        // again.
        super.initWhenActivityStart(activity);
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @Override
    public boolean isVideoAd(int AdType) {
        // Only ad types 5 and 6 count as video; type 4, for example, returns false.
        boolean isVideoAd = AdType == 6 || AdType == 5;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isVideoAd;
    }
}
