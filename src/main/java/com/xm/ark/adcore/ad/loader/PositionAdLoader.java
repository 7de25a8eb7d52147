/*
 * Ad loader for one position that, on its first step, waits for an auto-strategy configuration
 * before loading from the ad chain. canSkip calls tryLoadStrategy. When no cached config exists
 * and AdController is not ready, the wait is submitted to AdController with a 60-second timeout.
 * Once a result or the timeout arrives, onStrategyResult updates the worker's loading state and
 * applies a zero-weight platform strategy, and then startLoad runs. isLoading, set at the end of
 * that path, keeps the wait from starting again.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager.StrategySelection;
import com.xm.ark.adcore.core.BooleanCallback;

import java.util.HashMap;
import java.util.Map;

import com.xm.ark.adcore.ad.loader.CallbackWrapper;
import com.xm.ark.adcore.ad.loader.TimeoutCallbackWrapper;

public abstract class PositionAdLoader extends AbstractAdChainLoader {
    /**
     * Field initializers run after the superclass constructor, so adSlotId already holds whatever
     * that constructor assigned.
     */
    protected final String cacheKey = StringDecoder.decode("") + adSlotId;

    protected final PositionConfigBean positionConfig;

    protected StrategySelection source;

    public PositionAdLoader(AdLoadConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
        this.logTag2 = StringDecoder.decode("");
        this.positionConfig = positionConfig;
        this.cacheHelper.setCacheTag(logTag2);
        // checkReady() is evaluated once, during construction, and its value is passed to the
        // strategy loader.
        this.dataSource = new AutoStrategyLoader(this, positionConfig, config, checkReady());
    }

    protected boolean tryLoadStrategy() {
        // Only tries on step 1, with no observers and no load in flight. Any other call returns
        // false, so canSkip falls back to the superclass rule.
        if (!hasObservers() && stepIndex == 1 && !isLoading) {
            // 尝试加载策略
            String logTipPrefix = logTag + StringDecoder.decode("");
            BooleanCallback<Boolean> callback = aBoolean -> onStrategyResult(aBoolean);
            AutoStrategyConfig autoStrategyConfig = AdConfigCache.loadAutoStrategyConfig();
            // The asynchronous path is taken only when the cached config is missing and the
            // controller is also not ready. Otherwise the result is delivered at once and no extra
            // startLoad is triggered.
            if (autoStrategyConfig == null && !AdController.getInstance().isReady()) {
                BooleanCallback<Boolean> callback2 = (result) -> deliverResult(callback, result);
                CallbackWrapper<Boolean> callbackWrapper = new CallbackWrapper(callback2);

                // 60 秒内无结果时以 false 回调
                TimeoutCallbackWrapper<Boolean> timeoutWrapper = new TimeoutCallbackWrapper(callbackWrapper, 60, false);
                timeoutWrapper.setTimeoutHandler(() -> AdController.getInstance().addWaiter(timeoutWrapper));

                AdController.getInstance().submit(timeoutWrapper);
                return true;
            } else {
                // Passes whether a cached config exists, although onStrategyResult ignores that
                // value.
                callback.onResult(autoStrategyConfig != null);
            }
        }
        return false;
    }

    /**
     * The callback runs first so that the loading state and strategy are applied before startLoad
     * begins.
     */
    private void deliverResult(BooleanCallback callback, Boolean result) {
        callback.onResult(result);
        startLoad();
    }

    private void onStrategyResult(Boolean result) {
        // 结果本身不参与判断，只更新加载状态和平台权重
        setLoading(AdStrategyManager.hasAdTables(stepIndex, adSpaceId, getPriority()));

        applyStrategyAtStep(buildPlatformWeights(), this);
        // Set last, which makes tryLoadStrategy a no-op on later calls.
        isLoading = true;
    }

    /**
     * Example: configs for platforms A, B and A give {A: 0.0, B: 0.0}. Duplicate platforms
     * collapse to one key, and a null config or a null item list gives an empty map.
     */
    private Map<String, Double> buildPlatformWeights() {
        Map<String, Double> weights = new HashMap<>();

        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                weights.put(item.getAdPlatform(), 0D);
            }
        }

        return weights;
    }

    @Override
    protected boolean canSkip() {
        boolean loadStrategy = tryLoadStrategy();
        if (!loadStrategy) {
            return super.canSkip();
        }

        // Records a placeholder selection for adSpaceId with zero values, which onRelease later
        // hands to the worker. Returning true reports the step as skippable while the strategy
        // wait is pending.
        source = StrategySelection.create(adSpaceId, 0, 0, StringDecoder.decode(""));
        return true;
    }

    @Override
    public void startLoad() {
        super.startLoad();
    }

    @Override
    protected String buildLogPrefix() {
        return cacheKey;
    }

    @Override
    protected void onRelease() {
        // source stays null unless canSkip took the asynchronous path.
        if (getWorker() != null) {
            getWorker().updateBidInfo(positionId, source);
        }
    }

    @Override
    public void destroy2() {
        super.destroy2();

    }

    @Override
    protected boolean hasCachedAd() {
        // Missing or empty statistics count as blank and return true. Otherwise the result is true
        // only when every value is null; for example, {x: null, y: sel} returns false.
        if (sourceStatistics == null || sourceStatistics.size() == 0) {
            return true;
        }

        boolean hasBlank = true;
        for (StrategySelection value : sourceStatistics.values()) {
            if (value != null) {
                hasBlank = false;
                break;
            }
        }
        if (hasBlank) {
            StringDecoder.decode("");
        }
        return hasBlank;
    }

    private void setLoading(boolean loading) {
        // Without a worker, the loading state is dropped.
        if (getWorker() != null) {
            getWorker().setLoadingState(loading);
        }
    }
}
