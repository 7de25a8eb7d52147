package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.WebBridge;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.AdStatsReporter2;

public class WaterfallAdLoaderGroup extends AdLoaderStratifyGroup2 {

    public WaterfallAdLoaderGroup(AdLoadConfig param) {
        super(param);
        String customStr = StringDecoder.decode("");
        String countStr = AdConfig.isValid()
                ? StringDecoder.decode("") : customStr;
        tag = StringDecoder.decode("") + adSlotId + StringDecoder.decode("") + param.getExtra()
                + StringDecoder.decode("") + groupType
                + StringDecoder.decode("") + countStr + StringDecoder.decode("");
    }

    /**
     * 处理广告加载结果
     *
     * @param loader 广告加载
     */
    private void dispatchLoadResult(AdLoader loader) {
        // 如果广告节点数为0的情况
        if (isEmpty()) {
            return;
        }
        //有正常返回
        if (loader.loadSucceed) {
            hasLoadedAd = true;
            AdLoader bestLoader = getBestLoader();
            String bestLoaderSucInfo = "";
            if (null == bestLoader) {
                //没有加载到广告
            } else {
                bestLoaderSucInfo += StringDecoder.decode("") + bestLoader.getSceneAdId() + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
            }
            String loaderSucInfo = tag + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId();
            bestLoaderSucInfo = tag + StringDecoder.decode("") + bestLoaderSucInfo;
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasLoadedAd = false;
            ThreadUtils.runInUIThread(this :: notifyAdFailed);
        }
    }

    private void notifyAdFailed() {
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    public static WaterfallAdLoaderGroup create(AdLoadConfig param, AdLoader adLoader) {
        WaterfallAdLoaderGroup node = new WaterfallAdLoaderGroup(param);
        node.attachLoader2(adLoader);
        return node;
    }

    private void notifyAdLoaded() {
        String notifyAdLoadedStr = tag + StringDecoder.decode("") ;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void attachLoader2(AdLoader adLoader) {
        currentLoader = adLoader;
        lastLoader = adLoader;
        if (adLoader.getParentAdLoaderStratifyGroup() == null
                || !(adLoader.getParentAdLoaderStratifyGroup() instanceof WaterfallAdLoaderGroup)) {
            logBuilder.append(StringDecoder.decode(""));
            releaseLoader(adLoader);
            currentLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    @Override
    protected void finishGroup() {

    }

    @Override
    public AdLoader getSucceedLoader(boolean moveNext) {
        if (hasLoadedAd) {
            AdLoader loader = currentLoader;
            if (loader != null) {
                return loader.getSucceedLoader();
            }
            if (!moveNext) {
                return null;
            }
            AdLoader nextLoader = findLoaderWithDefault(false);
            if (nextLoader != null) {
                String moveFrontStr = tag + StringDecoder.decode("")
                        + nextLoader.getPositionId();
                moveToFront(nextLoader);
                return getBestLoader();
            }
        }
        return null;
    }

    @Override
    protected void onFailureHandled(AdLoader loader) {
        if (loader == null) {
            return;
        }
        String onLoadFailureStr = tag + StringDecoder.decode("")  + loader.getIndex() + StringDecoder.decode("")  + loader.getPositionId() + StringDecoder.decode("");
        dispatchLoadResult(loader);
    }

    @Override
    protected void onLoaderFailed(AdLoader adLoader) {
        String onLoadFailureStr = tag + StringDecoder.decode("")  + adLoader.getIndex() + StringDecoder.decode("")  + adLoader.getPositionId() + StringDecoder.decode("");
        dispatchLoadResult(adLoader);
    }

    @Override
    public void startLoad() {
        // 如果没有节点，就不处理
        if (isEmpty()) {
            return;
        }
        String loadAbTestStr = tag + StringDecoder.decode("")  + currentLoader.getPositionId();
        ThreadUtils.runInUIThread(this :: runCurrentLoader, false);
    }

    private void runCurrentLoader() {
        onFailureHandled(currentLoader);
    }

    @Override
    public boolean canLoad() {
        AdLoader loader = getBestLoader();
        if (loader == null) {
            return false;
        }
        if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
            if (loader.isHasTransferShow()) {
                // 如果是缓存的首位，且有源广告曝光，则顺位计算
                AdLoader nextLoader = findLoaderWithDefault(loader.isHighEcpmPoolCache());
                if (nextLoader == null) {
                    return false;
                }
                String canLoadLevelResultStr = tag + StringDecoder.decode("")  + nextLoader.getPositionId();
                logBuilder.append(StringDecoder.decode(""));
                // 释放这个加载器
                releaseLoader(loader);
                moveToFront(nextLoader);
                return canLoad();
            }
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, int adPosition) {
        String ShowStr = tag + StringDecoder.decode("");
        if (hasLoadedAd) {
            AdLoader loader = getBestLoader();
            if (loader == null) {
                if (getWorker() != null && getWorker().isValid() && adListener != null) {
                    adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
                //数据出现异常
                String isEmptyStr = tag + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(509, StringDecoder.decode("")));
                return;
            } else {
                loader.setParentAdLoaderStratifyGroup(this);
            }
            String hasBestLoaderStr = tag + StringDecoder.decode("");

            boolean hasTransferShow = loader.isHasTransferShow();
            boolean isAvailable = WebBridge.isAvailable(loader);
            if (hasTransferShow || isAvailable) {
                String failedDescription = StringDecoder.decode(hasTransferShow ? "" : "");
                String showTransferResultStr = tag + failedDescription + StringDecoder.decode("") + loader.getPositionId();
                releaseLoader(loader);
                AdLoader nextLoader = findLoader(loader.isHighEcpmPoolCache(), true);
                if (nextLoader == loader) {
                    nextLoader = null;
                }
                // 有下一个广告位时，改为展示它
                if (nextLoader != null) {
                    String moveFrontStr = tag + StringDecoder.decode("")  + nextLoader.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    this.detachLoader(loader, false);
                    moveToFront(nextLoader);
                    showAd(activity, adPosition);
                } else {
                    String showResultStr = tag + StringDecoder.decode("");
                    if (getWorker() != null && getWorker().isValid() && adListener != null) {
                        loader.showFailStat(StringDecoder.decode(""));
                        adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        return;
                    }
                    //告知原因
                    loader.showFailStat(StringDecoder.decode("") + failedDescription);
                    notifyShowFailed(new ErrorInfo(503, failedDescription));
                }
                return;
            }
            String showLoaderResultStr = tag + StringDecoder.decode("")  + loader.getPositionId();
            boolean isChangeCondition = ImpressionLimitCache.isEligible(loader);
            AdLoader realLoader;
            if (!multiSource) {
                realLoader = obtainLoader(loader, isChangeCondition);
                if (realLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    moveToFront(realLoader);
                    if (!loader.isCache()) {
                        putSlotKey(slotKey, loader);
                        getWorker().addToWorker(slotKey);
                    }
                    String showChangeResultStr = tag + StringDecoder.decode("")
                            + realLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm()
                            + StringDecoder.decode("");
                } else {
                    // 时间间隔条件可以进行替换数据
                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        StringDecoder.decode("");
                        String failedMsg = tag + StringDecoder.decode("");
                        if (loader.isCache()) {
                            failedMsg = tag + StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }
                        // 上报展示失败相关广告信息
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                        hasLoadedAd = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    String showFailResultStr = tag + StringDecoder.decode("");
                    realLoader = loader;
                }
            } else {
                AdLoader[] loaders = collectLoaders(loader, isChangeCondition);
                //真实加载器
                realLoader = loaders[0];
                //赢家加载器
                AdLoader winnerLoader = loaders[1];
                if (realLoader != null) {
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }
                    logBuilder.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    moveToFront(realLoader);
                    if (!loader.isCache()) {
                        putSlotKey(slotKey, loader);
                        getWorker().addToWorker(slotKey);
                    }

                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                    }
                    String showChangeWinnerResultStr = tag + StringDecoder.decode("")
                            + realLoader.getEcpm() + StringDecoder.decode("")
                            + loader.getEcpm() + StringDecoder.decode("");
                } else {
                    // 时间间隔条件可以进行替换数据
                    if (ImpressionLimitCache.isIntervalElapsed(loader)) {
                        StringDecoder.decode("");
                        String failedMsg = tag + StringDecoder.decode("");
                        if (loader.isCache()) {
                            failedMsg = tag + StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }
                        // 上报展示失败相关广告信息
                        AdStatsReporter2.reportAdLoadResult(loader.getStatisticsAdBean(), 1);
                        hasLoadedAd = false;
                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    String showFailResultStr = tag + StringDecoder.decode("");
                    realLoader = loader;
                }
                //上报竞价
                AdBiddingReporter.reportBiddingWin(realLoader, loader, winnerLoader);
            }
            AdLoader entity = realLoader.toEntity(context, getWorker(), workerParams, positionId, adListener);
            entity.setParentAdLoaderStratifyGroup(this);
            entity.show(activity, adPosition);
        } else {
            String notLoadedStr = tag + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }
}
