/*
 * Provides one shared GlobalConfigManager per process that wraps a GlobalConfigNetController. It
 * turns that controller's separate success and error callbacks into a single
 * ICommonRequestListener for callers.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

public class GlobalConfigManager {
    private static volatile GlobalConfigManager instance;
    private final GlobalConfigNetController netController;

    /**
     * The application context is kept rather than the one passed in, so the long-lived singleton
     * does not hold on to an Activity or other short-lived context.
     */
    private GlobalConfigManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        // 初始化配置拉取控制器
        netController = new GlobalConfigNetController(applicationContext);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. Once it exists, the
     * context passed to later calls is ignored.
     */
    public static GlobalConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                if (instance == null) {
                    instance = new GlobalConfigManager(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    // 请求全局配置
    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        // 调用网络控制器的配置拉取方法
        netController.requestGlobalConfig(
                // 成功回调
                config -> listener.onSuccess(config),
                // 失败回调
                error -> {
                    // Only the error's message string is passed on, and it can be null. The
                    // listener is called without a null check, so callers must pass one.
                    listener.onFail(error.getMessage());
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
        );
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
