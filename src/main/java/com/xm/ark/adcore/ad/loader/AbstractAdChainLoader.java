/*
 * Runs a waterfall of ad loaders whose list comes from an external data source, and keeps an
 * AdWaterfallManager in step with the base waterfall. A load runs prepareRequest and then takes
 * one of two paths: the subclass's cached-ad path, or an asynchronous requestAds call whose
 * callback stores the loaders, hands them to the manager and rewinds the chain. Failure callbacks
 * update the manager before the base class reacts and notify it afterwards.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.List;

/**
 * 瀑布流广告加载器抽象类
 */
public abstract class AbstractAdChainLoader extends WaterfallAdLoader {

    /**
     * Shared by every override here; it is built in the constructor with this loader as its owner
     * and released in destroy2.
     */
    protected final AdLoaderListener cacheHelper;
    protected String logTag2;
    protected AdLoadListener dataSource;
    /**
     * Holds the last list delivered by requestAds; it is null before the first delivery and after
     * destroy2, and either case makes isEmpty report true.
     */
    protected List<LoaderState> cachedLoaders;


    public AbstractAdChainLoader(AdLoadConfig config,
                                 PositionConfigBean positionConfig) {
        super(config);
        this.finished = true;
        this.cacheHelper = new AdWaterfallManager(this);
    }


    @Override
    public void startLoad() {
        String startMessage = logTag
                + StringDecoder.decode("")
                + logTag2 + StringDecoder.decode("");

        prepareRequest();

        // This check comes after prepareRequest, so the manager is already cleared even when the
        // load is skipped; the default canSkip never skips.
        if (canSkip()) {
            return;
        }

        // When a cached ad is ready, no request is made: onRelease runs first, then the bid result
        // is reported straight away.
        if (hasCachedAd()) {
            String cachedMessage = logTag2
                    + StringDecoder.decode("");
            onRelease();
            notifyBidResult();
        } else {
            // The result arrives later through applyLoaders, which must store the list before
            // calling refreshCache so that isEmpty sees it.
            dataSource.requestAds(this::applyLoaders);
        }
    }

    private void applyLoaders(List loaders) {
        this.cachedLoaders = loaders;
        cacheHelper.onAdsLoaded(loaders);
        refreshCache();
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() || cachedLoaders == null || cachedLoaders.size() == 0;
    }

    protected boolean isLogEnabled() {
        return LogUtils.isLogEnable();
    }

    @Override
    public void clearLoaders(boolean countable) {
        // 不需要实现
    }

    @Override
    protected boolean isHigherWeight(AdLoader loader1, AdLoader loader2) {
        return cacheHelper.isSameLoader(loader1, loader2);
    }

    @Override
    protected boolean isParentProcessed(AdLoader loader) {
        return super.isParentProcessed(loader) || loader.isChannelTimeout();
    }

    @Override
    protected boolean isPreviousAllFailed(AdLoader loader) {
        return cacheHelper.canLoad(loader);
    }

    @Override
    protected void scheduleDelayedLoad() {
        // 不需要实现
    }

    @Override
    protected void finishGroup() {
        if (isLogEnabled()) {
            buildLogPrefix();
            String header = logTag + StringDecoder.decode("");
            AdLoader next = firstLoader;
            // Walks the chain from firstLoader through getNextLoader and assembles one line per
            // loader with its position id, ecpm index and the manager's key.
            while (next != null) {
                String key = cacheHelper.keyOf(next);
                buildLogPrefix();
                String line = logTag
                        + StringDecoder.decode("") + next.getPositionId() + StringDecoder.decode("") + next.ecpmIndex
                        + StringDecoder.decode("") + key;
                next = next.getNextLoader();
            }

            if (lastLoader != null) {
                buildLogPrefix();
                String lastLine = logTag + StringDecoder.decode("") +
                        lastLoader.getPositionId() + StringDecoder.decode("")
                        + lastLoader.ecpmIndex + StringDecoder.decode("")
                        + lastLoader.getEcpm() + StringDecoder.decode("");
            }

            buildLogPrefix();
            String footer = logTag + StringDecoder.decode("");
        }

        super.finishGroup();
    }

    protected void refreshCache() {
        if (destroyed) {
            return;
        }
        loaderList.clear();

        if (this.isEmpty()) {
            String emptyMessage = logTag + StringDecoder.decode("");
            // With nothing to load, the bid result is reported at once instead of walking the
            // chain.
            notifyBidResult();
            return;
        }
        logBuffer.append(logTag2).append(StringDecoder.decode(""));
        cacheHelper.reset();
        // The cursor is rewound to the first loader after the manager is reset, so the next pass
        // starts at the chain's head.
        this.loaderCursor.head = this.firstLoader;
    }

    @Override
    protected void onReset() {
        cacheHelper.refresh();
    }

    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        // Order matters: the manager records the failure before the base class handles it and is
        // notified of the change only afterwards; onFailureHandled follows the same order with
        // true.
        cacheHelper.updateLoader(adLoader, false);
        super.onLoaderFailed(adLoader);
        cacheHelper.notifyLoaderChanged(adLoader, false);
    }

    @Override
    protected void onFailureHandled(AdLoader loader) {
        cacheHelper.updateLoader(loader, true);
        super.onFailureHandled(loader);
        cacheHelper.notifyLoaderChanged(loader, true);
    }

    @Override
    public void destroy2() {
        super.destroy2();
        cacheHelper.destroy();
        cachedLoaders = null;
    }

    protected abstract String buildLogPrefix();

    protected void prepareRequest() {
        cacheHelper.clearCache();
        cacheHelper.logEvent(biddingType, logTag, buildLogPrefix());
        dataSource.onFailed(buildLogPrefix(), logTag);
    }

    protected abstract boolean hasCachedAd();

    protected abstract boolean checkReady();

    protected void onRelease() {
    }

    protected boolean canSkip() {
        return false;
    }
}
