package com.calvevan.major.base.utils;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.module.main.MainActivity;

import unnamed.ChannelUtils;
import unnamed.SdkInitializer;

/**
 * The Application: the app singleton, and the start of the tool library, routing and the ad SDK.
 */
public class CommonApp extends Application {
    private static CommonApp instance;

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
        return ChannelUtils.isInReview();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SdkInitializer.preInit(this, new SdkInitializer.AppConfig("", false, "", "", "", "", "", "", "", 0,
                "", "", "", "", "", "", false, "", MainActivity.class, MainActivity.class),
                new SdkInitializer.InitCallback() {
                });
        ARouter.init(this);
    }
}
