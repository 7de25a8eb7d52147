/*
 * The app's Application class. It keeps itself as a static singleton, runs the SDK pre-setup and
 * registers page callbacks for the quit logic. It also seeds ARouter's route cache before ARouter
 * starts, then starts analytics with the stored privacy choice. initSdk is separate and starts the
 * ad SDK with the app name, its main page and a login handler. The privacy flag lives in its own
 * preferences file, which both isPrivacyAgreed and agreePrivacy use.
 */
package com.calvevan.major.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;
import com.calvevan.major.R;
import com.calvevan.major.module.appQuit.AppQuitUtils;
import com.calvevan.major.module.main.MainActivity;
import com.telravik.tool.statistics.SensorsTracker;
import com.telravik.tool.utils.BuildConfigUtils;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.ext.SceneAdSdkExt;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.ChannelUtils;
import unnamed.SdkInitializer;

/**
 * The Application: the app singleton, and the start of the tool library, routing and the ad SDK.
 */
public class CommonApp extends Application {
    /**
     * Set at the start of onCreate, so every getter below returns null before then.
     */
    private static CommonApp instance;

    /**
     * This and the next two getters return the same instance.
     */
    public static CommonApp getInstance() {
        return instance;
    }

    public static CommonApp getIns() {
        return instance;
    }

    public static CommonApp getApplication() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /** No ads in a channel under review. */
    public boolean isAdDisabled() {
        // The answer comes from the channel's review state on every call; nothing is cached here.
        return ChannelUtils.isInReview();
    }

    public boolean isPrivacyAgreed() {
        // Returns false until agreePrivacy has run, including on a fresh install.
        return getSharedPreferences("app_privacy", MODE_PRIVATE).getBoolean("agreed", false);
    }

    public void agreePrivacy() {
        // apply writes to disk in the background, but a read in the same process sees the new
        // value at once.
        getSharedPreferences("app_privacy", MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
    }

    /** The ad SDK's start, once the user agreed to the privacy terms. */
    public void initSdk() {
        // Identifies the user to analytics before the ad SDK starts.
        SensorsTracker.identifyUser(this);
        SceneAdParams params = SceneAdParams.builder()
                .appName(getString(R.string.app_name))
                .mainActivityClass(MainActivity.class)
                // the app's SDK log groups: none (release); without them the SDK reads the debug log page's switches
                .logConfig(new LogConfigE[0])
                // the SDK's "log in first" (e.g. the withdraw page): the account service's device login
                .gotoLoginHandler(() -> ModuleService.getService(IUserService.class).loginByAdHead(response -> {
                }, error -> {
                }))
                .build();
        // The third argument is null, so no extra callback is handed to the SDK.
        SceneAdSdkExt.init(this, params, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code called later in onCreate can already use getInstance.
        instance = this;
        // Pre-setup runs with an empty config, apart from the main page class, and with a callback
        // that overrides nothing.
        SdkInitializer.preInit(this, new SdkInitializer.AppConfig("", false, "", "", "", "", "", "", "", 0,
                "", "", "", "", "", "", false, "", MainActivity.class, MainActivity.class),
                new SdkInitializer.InitCallback() {
                });
        // Only resume and pause are used, to tell the quit logic which page is in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppQuitUtils.onPageEnter(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppQuitUtils.onPageLeave(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The cache must be written before ARouter.init, which reads it during startup.
        loadRouteTables();
        ARouter.init(this);
        // analytics: collects only once the user agreed to the privacy terms
        SensorsTracker.init(this, isPrivacyAgreed(), BuildConfigUtils.isDebug());
    }

    /**
     * ARouter finds the route tables by scanning the APK's dex files; where there are none (the JVM host),
     * it reads their names from its route-map cache: hand them over there.
     */
    private void loadRouteTables() {
        // commit writes at once, so the cache is already stored when ARouter.init runs right
        // after.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                        ARouter$$Root$$arouterapi.class.getName(),
                        ARouter$$Providers$$arouterapi.class.getName(),
                        ARouter$$Root$$app.class.getName(),
                        ARouter$$Providers$$app.class.getName())))
                .commit();
        // Storing the current version marks the cached list as up to date, so ARouter reads these
        // names instead of scanning the dex files for a new version.
        if (PackageUtils.isNewVersion(this)) {
            PackageUtils.updateVersion(this);
        }
    }
}
