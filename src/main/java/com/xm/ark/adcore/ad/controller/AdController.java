/*
 * Ties auto-strategy loading together in a lazily created singleton. Callers queue callbacks with
 * submit or addWaiter; loadConfig fetches the strategy config, passes the converted result or the
 * error on, then calls each queued callback once with true or false. Strategy files are read or
 * downloaded through AutoStrategyManager and ResourceDownloadManager, which the constructor wires
 * to this instance.
 */
package com.xm.ark.adcore.ad.controller;

import com.android.volley.Response;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.AutoStrategyConverter;
import com.xm.ark.adcore.ad.loader.ResultCallback;
import com.xm.ark.adcore.ad.loader.TimeoutCallbackWrapper;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.BooleanCallback;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自动策略：请求策略配置并通知等待它的加载组，下载和读取各广告位类型的策略文件
 */
public class AdController {

    private static volatile AdController instance;

    private final List<BooleanCallback<Boolean>> waiters = new CopyOnWriteArrayList<>();
    private final ResourceDownloadManager downloader;

    private AdController() {
        AutoStrategyManager strategyManager = AutoStrategyManager.getInstance();
        downloader = new ResourceDownloadManager(strategyManager);
        strategyManager.setLoader(this);
    }

    public static AdController getInstance() {
        // This is double-checked locking; the volatile field makes the constructed instance
        // visible to other threads once it is set.
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    /**
     * 本地已有策略配置
     */
    public boolean isReady() {
        return AdConfigCache.hasAutoStrategyCache();
    }

    /**
     * 等待策略配置（开始计时），并发起请求（同一时间只有一次请求）
     */
    public void submit(TimeoutCallbackWrapper<Boolean> waiter) {
        // The waiter's timer starts before it is queued and before loading begins, so its timing
        // covers the whole request.
        waiter.start();
        addWaiter(waiter);
        AdConfigManager.getInstance().startAdLoad();
    }

    public void addWaiter(BooleanCallback<Boolean> waiter) {
        if (waiter != null) {
            waiters.add(waiter);
        }
    }

    /**
     * 请求策略配置；有结果后通知所有等待者
     */
    public void loadConfig(ResultCallback<AutoStrategyConfig> listener, Response.ErrorListener errorListener) {
        new AutoStrategyFileController(AdCoreManager.getAppContext()).requestStrategyFile(response -> {
            listener.onResult(AutoStrategyConverter.convert(response));
            // Waiters are told only after the listener already has the converted config.
            notifyWaiters(true);
        }, error -> {
            errorListener.onErrorResponse(error);
            notifyWaiters(false);
        });
    }

    /**
     * 读取或下载一个策略文件并存入策略表缓存
     */
    public void loadStrategy(String strategyId, String strategyUrl) {
        AutoStrategyManager.getInstance().saveStrategy(strategyId, strategyUrl);
    }

    public void cacheStrategy(String strategyId, String strategyUrl) {
        downloader.downloadIfNeeded(strategyId, strategyUrl);
    }

    public void requestStrategy(String strategyId, String strategyUrl, ICommonRequestListener<String> listener) {
        downloader.fetchFile(strategyId, strategyUrl, listener);
    }

    private void notifyWaiters(boolean success) {
        for (BooleanCallback<Boolean> waiter : waiters) {
            // Each waiter is removed before it is called, so it hears just one result.
            // CopyOnWriteArrayList iterates over a snapshot, so removing during the loop is
            // allowed, and a waiter added meanwhile waits for the next result.
            waiters.remove(waiter);
            waiter.onResult(success);
        }
    }
}
