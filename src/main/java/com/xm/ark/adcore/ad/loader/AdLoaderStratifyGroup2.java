/*
 * Keeps the ad loaders of one ad slot in a doubly linked chain, built from each AdLoader's
 * pre/next links, with firstLoader and lastLoader as its ends. Groups can be linked through
 * nextGroup, and both destroy2 and applyStrategy walk that link. Load outcomes are posted to the
 * UI thread, marked once per loader, and then passed to the subclass hooks onFailureHandled or
 * onLoaderFailed. The base class edits the chain, ranks loaders and swaps in better cached loaders
 * from AdCachePool, while subclasses supply loading, selection, showing and finishing. Chain edits
 * are traced into logBuffer, which is reported when a loop is found.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.adcore.ad.loader.manager.AdLoaderManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.AdStatsReporter2;

/**
 * Subclasses should change the chain only through addLoader, removeLoader, moveToFront and
 * attachLoader, so that the head, the tail and each loader's parent group stay consistent.
 */
public abstract class AdLoaderStratifyGroup2 {

    /**
     * Prefix for message strings built in this class. The constructor does not set it, so it is
     * null until something assigns it.
     */
    public String logTag;
    protected final String adSlotId;
    protected final String channelId;
    @Nullable
    protected IAdListener2 listener;
    protected final Context mContext;
    /**
     * Head of the chain. Every walk here starts from this loader and follows getNextLoader until
     * null.
     */
    protected AdLoader firstLoader;
    /**
     * Tail of the chain. addLoader decides by firstLoader alone, so a stale value left behind by
     * clearLoaders is simply overwritten.
     */
    protected AdLoader lastLoader;
    /**
     * The next group in the chain, set through setNextGroup, which accepts only the exact same
     * concrete class.
     */
    protected AdLoaderStratifyGroup2 nextGroup;
    protected boolean started;
    protected boolean destroyed;
    protected boolean finished;
    protected boolean stopped;
    protected boolean biddingActive;
    /**
     * When true, handleLoaderFailure also reports a not-loaded record to BidRecordManager. Nothing
     * in this class sets it.
     */
    protected boolean biddingEnabled;
    /**
     * Comes from params.getAttempts() and is passed to AdStrategyManager.selectStrategy.
     * getPriority returns it.
     */
    private final int priority;
    /**
     * The worker's bid source id, used as the dispatch key when tryLoadBest hands a displaced
     * loader back to the worker.
     */
    protected final String slotKey;
    public String biddingType;
    protected List<AdLoader> loaderList;
    protected boolean multiSource;
    protected long timeoutMillis;
    /**
     * Collects a text trace of chain edits. hasCycle sends the whole buffer with its report.
     */
    protected StringBuffer logBuffer;
    protected AdLoadConfig.SceneLoadRequest strategy;
    protected final int groupType;
    protected boolean autoFill;
    protected boolean fixedOrder;
    @Nullable
    protected final String adSpaceId;
    protected final int stepIndex;
    /**
     * applyStrategy assigns one shared map to every group it walks, so all those groups see the
     * same instance.
     */
    protected Map<String, AdStrategyManager.StrategySelection> sourceStatistics;
    /**
     * Set only by tryLoadBest, and only in the branches where a pooled loader is attached and no
     * loader was passed in.
     */
    protected boolean replaced;
    protected String positionId;
    protected final AdWorker worker;
    protected final AdWorkerParams workerParams;

    /**
     * Copies values from params into fields. The field names do not always match the getters, for
     * example groupType comes from getPriority and priority from getAttempts. params.getWorker()
     * must be non-null, because its bid source id is read right away.
     */
    public AdLoaderStratifyGroup2(AdLoadConfig params) {
        worker = params.getWorker();
        positionId = params.getSource();
        groupType = params.getPriority();
        adSlotId = params.getPlacementId();
        channelId = params.getRequestId();
        slotKey = worker.getBidSourceId();
        listener = params.getListener();
        workerParams = params.getParams();
        mContext = params.getContext();
        priority = params.getAttempts();
        strategy = params.getRequest();
        started = false;
        biddingType = worker.getLogTag() + com.calvevan.app.StringDecoder.decode("");
        loaderList = new ArrayList();
        // Read once at construction, so later changes to AdConfigManager do not affect this group.
        multiSource = AdConfigManager.getInstance().isFrequencyLimited();
        logBuffer = new StringBuffer();
        autoFill = params.isReady();
        fixedOrder = params.isEnabled();
        adSpaceId = params.getTag();
        stepIndex = params.getCount();
        finished = false;
    }

    /**
     * Runs on the UI thread through postLoaderResult. Both flags are set before the subclass hook
     * runs, so a second result for the same loader, even one triggered from inside the hook,
     * returns at the guard.
     */
    private void handleLoaderFailure(AdLoader adLoader) {
        if (adLoader.hasCallBackADLoadORADFailed) {
            return;
        }
        adLoader.markParentHasProcess();
        adLoader.hasCallBackADLoadORADFailed = true;
        onFailureHandled(adLoader);
        // Records the loader as not loaded, using ids and the true ecpm from its statistics bean
        // and the current time.
        if (biddingEnabled) {
            BidRecordManager.getInstance().notifyLoaded(false, adLoader.getStatisticsAdBean().getSessionId(),
                    adLoader.getSourceSessionId(), adLoader.getStatisticsAdBean().getAdPosId(), adLoader.getPositionId(),
                    adLoader.getPositionType(), adLoader.getStatisticsAdBean().getTrueEcpm(),
                    adLoader.getStatisticsAdBean().getSourceId(), false, System.currentTimeMillis());
        }
    }

    // Unlinks the loader from the chain of the group that owns it.
    protected void detachLoader(AdLoader target, boolean shouldRelease) {
        // A null target is ignored.
        if (target == null) {
            return;
        }
        AdLoaderStratifyGroup2 owner = target.getParentAdLoaderStratifyGroup();
        // If this group owns the target, it first looks for the target in its own chain. If the
        // target is not found, node ends as null and only the release step below still applies.
        if (owner == this) {
            AdLoader node = firstLoader;
            if (target != node) {
                while (node != null && node != target) {
                    node = node.getNextLoader();
                }
                if (node == firstLoader) {
                    node = null;
                }
            }
            if (node != null) {
                // Removing the head only moves firstLoader forward to the next loader.
                if (node == firstLoader) {
                    firstLoader = node.getNextLoader();
                } else if (node == lastLoader) {
                    lastLoader = node.getPreLoader();
                    if (node.getPreLoader() != null) {
                        node.getPreLoader().setNextLoader(null);
                    }
                } else {
                    // For a middle loader, its two neighbours are linked directly to each other.
                    if (node.getPreLoader() != null) {
                        node.getPreLoader().setNextLoader(node.getNextLoader());
                    }
                    if (node.getNextLoader() != null) {
                        node.getNextLoader().setPreLoader(node.getPreLoader());
                    }
                }
                // The removed loader's own links are cleared, so it can be added again elsewhere
                // without bringing old neighbours along.
                node.setPreLoader(null);
                node.setNextLoader(null);
            }
            // disconnect is called only on this path, where the owner is this group, including
            // when another group has delegated the call here.
            if (shouldRelease) {
                target.disconnect();
            }
        } else if (owner != null) {
            // If another group owns the loader, the removal is passed to that group so its head
            // and tail are updated.
            owner.detachLoader(target, shouldRelease);
        } else if (target.getPreLoader() != null || target.getNextLoader() != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(StringDecoder.decode(""));
        }
    }

    /**
     * Uses the same hasCallBackADLoadORADFailed flag as handleLoaderFailure, so only one of the
     * two paths ever runs for a given loader.
     */
    private void notifyLoaderFailed(AdLoader adLoader) {
        if (adLoader.hasCallBackADLoadORADFailed) {
            return;
        }
        adLoader.markParentHasProcess();
        adLoader.hasCallBackADLoadORADFailed = true;
        onLoaderFailed(adLoader);
    }

    protected void postLoaderFailed(final AdLoader adLoader) {
        // Always switches to the UI thread before the guarded handler runs, so the flag checks
        // happen on one thread.
        ThreadUtils.runInUIThread(() -> notifyLoaderFailed(adLoader), false);
    }

    protected AdLoader createLoader(String adWorkerSource, int loadType) {
        // Delegates to the worker, which looks up a cached ad for the given source under this
        // group's positionId.
        return worker.loadCachedAd(adWorkerSource, positionId, loadType);
    }

    public int getGroupType() {
        return groupType;
    }

    // Builds a strategy selection per source from the given prices and shares it along the group chain.
    protected void applyStrategy(Map<String, Double> map, int i, AdLoaderStratifyGroup2 adLoaderStratifyGroup) {
        // Example: with {A:2.0, B:-1.0, C:4.0}, A and C count as valid, max is 4.0, bid is C, the
        // total is 6.0 and ave is 3.0. B has a negative price, so it is priced at 4.0 and its
        // selection's sourceName becomes C.
        AdStrategyManager.StrategySelection strategySelection;
        String bid = StringDecoder.decode("");
        double max = 0.0d;
        double ave = 0.0d;
        Map<String, AdStrategyManager.StrategySelection> source = null;
        strategySelection = null;
        AdWorker.ManagerEventHandler handler = new AdWorker.ManagerEventHandler(worker);
        if (map.size() > 0) {
            source = new HashMap();
            double totalPrice = 0.0d;
            int validWorkerCount = 0;
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                double price = entry.getValue();
                String positionId = entry.getKey();
                if (price >= 0.0d) {
                    validWorkerCount++;
                    if (max < price) {
                        max = price;
                        bid = positionId;
                    }
                    totalPrice += price;
                }
            }
            // ave stays 0 when no price is zero or above, which also avoids dividing by a
            // validWorkerCount of 0.
            if (totalPrice > 0.0d) {
                ave = totalPrice / validWorkerCount;
            }
            // An extra entry holding the average is written into the caller's own map, so the
            // caller sees it and the second loop processes it as well.
            map.put(StringDecoder.decode(""), ave);
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                String positionId = entry.getKey();
                String displayName = positionId;
                if (StringDecoder.decode("").equals(positionId)) {
                    displayName = StringDecoder.decode("");
                }
                AdStrategyManager.StrategySelection selection = null;
                // Without a group, every key is stored with a null selection.
                if (adLoaderStratifyGroup != null) {
                    double price = entry.getValue();
                    boolean spoofbids = false;
                    if (price < 0.0d) {
                        spoofbids = true;
                        price = max;
                    }
                    String format1 = logTag + StringDecoder.decode("") + adSpaceId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + price + StringDecoder.decode("") + priority + StringDecoder.decode("");
                    selection = AdStrategyManager.selectStrategy(i, adSpaceId, priority, price, positionId);
                    // The first entry's selection is taken first, and the selection for the
                    // highest-priced key replaces it. If that key's selection is null, the result
                    // can go back to null.
                    if (strategySelection == null || positionId.equals(bid)) {
                        strategySelection = selection;
                    }
                    if (selection == null) {
                        String format2 = logTag + StringDecoder.decode("") + adSpaceId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + price + StringDecoder.decode("");
                        // A null selection marks the given group's ad slot as requested in
                        // AdConfigManager.
                        AdConfigManager.getInstance().markRequested(adLoaderStratifyGroup.getAdSlotId());
                    } else {
                        // minPrice receives max and maxPrice receives ave, as the code assigns
                        // them, and targetName is set to the top bidder.
                        selection.minPrice = max;
                        selection.maxPrice = ave;
                        selection.targetName = bid;
                        if (spoofbids) {
                            selection.sourceName = bid;
                        }
                        String format3 = logTag + StringDecoder.decode("") + adSpaceId + StringDecoder.decode("") + displayName + StringDecoder.decode("") + price + StringDecoder.decode("") + selection.buildKey();
                        handler.onAdPreload(selection);
                    }
                }
                source.put(entry.getKey(), selection);
            }
            // Only groups of type 0 append statistics to their loaders. A loader whose source type
            // has no selection gets a new one built from max, ave and bid.
            if (groupType == 0) {
                AdLoader loader = firstLoader;
                while (loader != null) {
                    AdStrategyManager.StrategySelection loaderSelection = source.get(loader.getSource().getSourceType());
                    if (loaderSelection == null) {
                        loaderSelection = AdStrategyManager.StrategySelection.create(adSpaceId, max, ave, bid);
                    }
                    loader.appendAutoStrategyStatistics(loaderSelection, null);
                    loader = loader.getNextLoader();
                }
            }
        }
        // When the map is empty, source stays null, and this clears the statistics on this group
        // and on every group walked below.
        sourceStatistics = source;
        if (strategySelection == null) {
            // Ensures updateBidInfo always receives a selection, even when every selection was
            // null.
            strategySelection = AdStrategyManager.StrategySelection.create(adSpaceId, max, ave, bid);
        }
        if (getWorker() != null) {
            getWorker().updateBidInfo(positionId, strategySelection);
        }
        // Starts from the given group, not from this one. Because the group is advanced before the
        // instanceof test, the starting group itself never has its source set.
        AdLoaderStratifyGroup2 group = adLoaderStratifyGroup;
        while (group != null) {
            group.sourceStatistics = source;
            group = group.nextGroup;
            if (group instanceof PositionAdLoader) {
                ((PositionAdLoader) group).source = strategySelection;
            }
        }
    }

    public void releaseLoader(AdLoader adLoader) {
        // Removes the loader and also disconnects it.
        removeLoader(adLoader, true);
    }

    public AdLoader findUnloaded() {
        AdLoader nextLoader;
        AdLoader loader = firstLoader;
        while (true) {
            nextLoader = null;
            if (loader != null) {
                // Returns the first loader in chain order that has no load result yet, or null if
                // every loader has one or the chain is empty.
                if (!loader.mHasLoadResult) {
                    nextLoader = loader;
                    break;
                }
                loader = loader.getNextLoader();
            } else {
                break;
            }
        }
        return nextLoader;
    }

    /**
     * Needs a non-empty chain and a non-null target. Loaders are taken in order until one with a
     * higher weightL than the target. For example, with weights A=1, B=1 and C=2 and C as the
     * target, the result is true only if A and B both have results and neither succeeded without
     * timing out.
     */
    protected boolean isPreviousAllFailed(AdLoader targetLoader) {
        AdLoader currentLoader = firstLoader;
        while (currentLoader != targetLoader) {
            if (!currentLoader.mHasLoadResult) {
                return false;
            }
            // A loader that succeeded but timed out still counts as failed here.
            if (currentLoader.loadSucceed && !currentLoader.isTimeOut) {
                return false;
            }
            currentLoader = currentLoader.getNextLoader();
            if (currentLoader == null || currentLoader.getWeightL() > targetLoader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    public void setTimeout(long timeout) {
        timeoutMillis = timeout;
    }

    protected void applyStrategyAtStep(Map<String, Double> map, AdLoaderStratifyGroup2 adLoaderStratifyGroup) {
        applyStrategy(map, stepIndex, adLoaderStratifyGroup);
    }

    protected int compareLoaders(AdLoader adLoader, AdLoader other) {
        // Orders by ecpm, then priorityS, then weightL. Equal weights give -1, so two non-null
        // loaders never compare as 0. A non-null loader is greater than null, null against
        // non-null gives -1, and two nulls give 0.
        int compare = -1;
        if (adLoader == null || other == null) {
            if (adLoader != null && other == null) {
                compare = 1;
            } else {
                return (adLoader != null || other == null) ? 0 : -1;
            }
        } else if (adLoader.getEcpm() != other.getEcpm()) {
            compare = adLoader.getEcpm() > other.getEcpm() ? 1 : -1;
        } else if (adLoader.getPriorityS() != other.getPriorityS()) {
            compare = adLoader.getPriorityS() > other.getPriorityS() ? 1 : -1;
        } else {
            compare = adLoader.getWeightL() > other.getWeightL() ? 1 : -1;
        }
        return compare;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getLoaderCount() {
        int size = 0;
        // Counts loaders by walking from the head.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            size++;
        }
        return size;
    }

    public boolean isReplaced() {
        return replaced;
    }

    protected void onLoaderRemoved(AdLoader adLoader) {
        // Expects a non-null worker, and increments its count keyed by this group's positionId.
        getWorker().incrementCount(positionId);
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        // Reads the field into a local first, because destroy2 can set listener to null at any
        // time.
        IAdListener2 iAdListener = listener;
        if (iAdListener == null) {
            return;
        }
        iAdListener.onAdShowFailed(errorInfo);
    }

    public int getPriority() {
        return priority;
    }

    public void clearLoaders(boolean shouldDestroy) {
        // destroy is called on the head loader only, and then the head reference is dropped.
        // lastLoader is left as it was.
        AdLoader loader = firstLoader;
        if (loader == null) {
            return;
        }
        if (shouldDestroy) {
            loader.destroy();
        }
        firstLoader = null;
    }

    public AdLoader getBestLoader() {
        return selectLoader(true);
    }

    public boolean isEmpty() {
        return firstLoader == null;
    }

    public void addLoader(AdLoader adLoader) {
        // Appends at the tail. The loader is not detached from any previous group first.
        logBuffer.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        if (firstLoader == null) {
            firstLoader = adLoader;
        } else {
            lastLoader.setNextLoader(adLoader);
            adLoader.setPreLoader(lastLoader);
        }
        lastLoader = adLoader;
        adLoader.setParentAdLoaderStratifyGroup(this);
        // For a newly appended tail, indexOf returns the count of loaders before it, for example 2
        // when it is the third.
        adLoader.setCurrentIndex(indexOf(adLoader));
    }

    protected boolean isParentProcessed(AdLoader adLoader) {
        return adLoader.isParentHasProcess();
    }

    public void removeLoader(AdLoader adLoader, boolean shouldRelease) {
        // Traces the removal in logBuffer before unlinking.
        logBuffer.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        detachLoader(adLoader, shouldRelease);
    }

    public boolean allLoadFailed() {
        // An empty chain returns true. Any loader still waiting for a result, or any loader that
        // succeeded, makes it false.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.mHasLoadResult) {
                if (loader.loadSucceed) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    // Returns false as soon as a loader is not yet processed; a loop in the chain is reported and cut.
    public boolean hasCycle() {
        AdLoader pickLoader = firstLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (pickLoader != null) {
            if (!isParentProcessed(pickLoader)) {
                return false;
            }
            // On a revisit, the chain from the head up to the repeated loader is logged. The
            // repeated loader's preLoader then has its forward link cut, the buffer is reported
            // with code 1, and the walk ends returning true.
            if (visited.contains(pickLoader)) {
                logBuffer.append(StringDecoder.decode(""));
                logLoaderChain(firstLoader, pickLoader);
                logBuffer.append(StringDecoder.decode(""));
                AdLoader preLoader = pickLoader.getPreLoader();
                if (preLoader != null) {
                    preLoader.setNextLoader(null);
                }
                AdStatsReporter2.reportCodeMessage(1, logBuffer.toString());
                pickLoader = null;
            } else {
                visited.add(pickLoader);
                pickLoader = pickLoader.getNextLoader();
            }
        }
        return true;
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    protected AdLoader findLoaderWithDefault(boolean useCache) {
        // Same as findLoader, but it never asks the pool.
        return findLoader(useCache, false);
    }

    public long getTimeout() {
        return timeoutMillis;
    }

    public void destroy2() {
        // Marks this group and every following group as destroyed and drops their listeners.
        // Loaders are not destroyed here.
        destroyed = true;
        listener = null;
        if (nextGroup != null) {
            nextGroup.destroy2();
        }
    }

    // Tries to replace the given loader with a better cached one from the shared pools.
    protected boolean tryLoadBest(AdLoader adLoader) {
        AdLoader takeAvailable;
        AdWorker currentWorker = worker;
        if (currentWorker != null) {
            // Nothing is tried unless the worker has its single flag set. Otherwise the result is
            // false.
            if (currentWorker.isSingleFlag()) {
                // Takes a candidate from the time-source pool for this worker's keys. The loader
                // that is actually attached later is the one returned by peekLoader, not this one.
                AdLoader take = AdCachePool.getTimeSource().pollLoader(worker.getFailCountText(), worker.getPositionId(), worker.getAdSourceId(), false);
                if (take != null) {
                    // A candidate that belongs to this same worker causes no change.
                    if (take.getTargetWorker() != worker) {
                        String mismatchMessage = logTag + StringDecoder.decode("");
                        // With no current loader, the peeked loader becomes the whole chain and
                        // replaced is set.
                        if (adLoader == null) {
                            takeAvailable = AdCachePool.getTimeSource().peekLoader(worker.getFailCountText(), worker.getPositionId(), worker.getAdSourceId());
                            if (takeAvailable != null) {
                                String replaceMessage = logTag + StringDecoder.decode("");
                                logBuffer.append(StringDecoder.decode(""));
                                attachLoader(takeAvailable);
                                replaced = true;
                                return true;
                            }
                        } else if (adLoader.getEcpm() < take.getEcpm()) {
                            String replaceMessage = logTag + StringDecoder.decode("");
                            takeAvailable = AdCachePool.getTimeSource().peekLoader(worker.getFailCountText(), worker.getPositionId(), worker.getAdSourceId());
                            if (takeAvailable != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                releaseLoader(adLoader);
                                dispatchLoader(slotKey, adLoader);
                                if (adLoader.getTargetWorker() != null) {
                                    adLoader.getTargetWorker().copyStatistics(adLoader.getSessionId(), adLoader);
                                }
                                logBuffer.append(StringDecoder.decode(""));
                                attachLoader(takeAvailable);
                                return true;
                            }
                        }
                    } else {
                        String sameWorkerMessage = logTag + StringDecoder.decode("");
                    }
                } else {
                    String emptyMessage = logTag + StringDecoder.decode("");
                    // When the time-source pool is empty, the registry decides from the position
                    // config whether the tracer pool may be used. That pool is consulted only when
                    // no current loader was passed in.
                    boolean requestPool = LoaderRegistry.getInstance().shouldRequestPool(worker.getPositionId(), AdConfigCache.getPositionConfig(worker.getPositionId()));
                    if (adLoader == null && requestPool) {
                        String poolMessage = logTag + StringDecoder.decode("");
                        takeAvailable = AdCachePool.getTracer().getLoader(worker.getFailCountText());
                        if (takeAvailable != null) {
                            String resultMessage = logTag + StringDecoder.decode("") + takeAvailable.getPositionId() + StringDecoder.decode("") + takeAvailable.getEcpmByProperty();
                            logBuffer.append(StringDecoder.decode(""));
                            attachLoader(takeAvailable);
                            replaced = true;
                            return true;
                        }
                    } else if (!requestPool) {
                        String skipMessage = StringDecoder.decode("") + worker.getPositionId() + StringDecoder.decode("");
                    }
                }
                return false;
            }
            String disabledMessage = logTag + StringDecoder.decode("");
        }
        return false;
    }

    public void moveToFront(AdLoader adLoader) {
        // The trace is written even when the loader is already at the front.
        logBuffer.append(StringDecoder.decode("")).append(adLoader.getPositionId()).append(StringDecoder.decode("")).append(adLoader.getWeightL()).append(StringDecoder.decode(""));
        if (adLoader == firstLoader) {
            return;
        }
        logBuffer.append(StringDecoder.decode(""));
        // Detaches without releasing, so the loader keeps working after the move.
        removeLoader(adLoader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(adLoader);
            adLoader.setNextLoader(firstLoader);
            // If the old head was also alone, it becomes the tail behind the moved loader.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            // With an empty chain, the loader becomes both the head and the tail.
            adLoader.setPreLoader(null);
            adLoader.setNextLoader(null);
            lastLoader = adLoader;
        }
        firstLoader = adLoader;
        adLoader.setParentAdLoaderStratifyGroup(this);
        adLoader.setCurrentIndex(indexOf(adLoader));
    }

    public String getPositionId2() {
        return positionId;
    }

    protected LoaderLink createTracker() {
        return null;
    }

    protected AdLoader obtainLoader(AdLoader adLoader, boolean highEcpmFirst) {
        // Delegates to LoaderChainUtils using this group's ad slot and worker. The flag selects
        // whether a higher ecpm is favoured.
        return LoaderChainUtils.pickAdLoader(adSlotId, worker, adLoader, highEcpmFirst);
    }

    protected void postLoaderResult(final AdLoader adLoader) {
        // Posts the guarded handleLoaderFailure to the UI thread.
        ThreadUtils.runInUIThread(() -> handleLoaderFailure(adLoader), false);
    }

    public AdLoaderStratifyGroup2 getNextGroup() {
        return nextGroup;
    }

    public void dispatchLoader(String str, AdLoader adLoader) {
        // Passes the loader to the worker under the given key. tryLoadBest uses this to return a
        // displaced loader.
        worker.dispatchLoad(str, adLoader);
    }

    protected boolean canAttachToWorker() {
        // True only when a worker exists and its timeout flag is set for this group's positionId.
        return getWorker() != null && getWorker().isTimeOutFlag(positionId);
    }

    public void attachLoader(AdLoader adLoader) {
        // The chain is replaced by this single loader. Earlier members are no longer referenced by
        // this group, but their links to one another are not changed.
        logBuffer.append(StringDecoder.decode(""));
        firstLoader = adLoader;
        lastLoader = adLoader;
        // A loader owned elsewhere is first released through its current owner. The head and tail
        // are then set again, and the parent is switched to this group.
        if (adLoader.getParentAdLoaderStratifyGroup() != this) {
            logBuffer.append(StringDecoder.decode(""));
            releaseLoader(adLoader);
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    protected void tryFinish() {
        // Finishes only when this is the last group in the chain and every loader has been
        // processed by its parent, which is the true result of hasCycle.
        if (nextGroup == null && hasCycle()) {
            String finishMessage = logTag + StringDecoder.decode("");
            finishGroup();
        }
    }

    protected void registerObserver(Observer observer) {
    }

    protected AdLoader[] collectLoaders(AdLoader adLoader, boolean prioritizeHigherEcpmCache) {
        // Returns the candidates chosen by LoaderChainUtils, with the final argument fixed to
        // false.
        return LoaderChainUtils.selectBestLoaders(adSlotId, worker, adLoader, prioritizeHigherEcpmCache, false);
    }

    protected void logLoaderChain(AdLoader adLoader, AdLoader endLoader) {
        // Logs loaders from the given start up to and including endLoader, so the logging stops
        // even when the chain loops.
        while (adLoader != null) {
            logBuffer.append(adLoader.getPositionId());
            logBuffer.append(StringDecoder.decode(""));
            if (adLoader == endLoader) {
                return;
            }
            adLoader = adLoader.getNextLoader();
        }
    }

    public void setNextGroup(AdLoaderStratifyGroup2 adLoaderStratifyGroup) {
        // Requires the exact same runtime class. A subclass or a parent class is rejected, and a
        // null argument fails at getClass.
        if (adLoaderStratifyGroup.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        nextGroup = adLoaderStratifyGroup;
    }

    protected AdLoader pickBestLoader(List<AdLoader> list) {
        AdLoader chosen = null;
        if (list == null || list.size() == 0) {
            return chosen;
        }
        for (AdLoader loader : list) {
            if (!loader.isHasTransferShow() && loader.loadSucceed) {
                // Keeps the loaded loader that has not been transferred to show, with the highest
                // ecpm, then priorityS, then weightL. On a full tie the earlier one stays. For
                // example, ecpm values of 3, 5 and 5 with priorityS of 1 and 2 choose the second
                // 5.
                if (chosen == null || chosen.getEcpm() < loader.getEcpm() || (chosen.getEcpm() == loader.getEcpm() && (chosen.getPriorityS() < loader.getPriorityS() || (chosen.getPriorityS() == loader.getPriorityS() && chosen.getWeightL() < loader.getWeightL())))) {
                    chosen = loader;
                }
            }
        }
        return chosen;
    }

    protected AdLoader findLoader(boolean useCache, boolean needPool) {
        // Delegates selection to the worker. needPool lets it draw from a pool.
        return worker.selectLoader(useCache, needPool);
    }

    public boolean isFirstLoader(AdLoader adLoader) {
        // Uses selectLoader(false), whereas getBestLoader uses selectLoader(true).
        AdLoader selected = selectLoader(false);
        return selected != null && selected == adLoader;
    }

    public boolean isStarted() {
        return started;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public boolean isBiddingActive() {
        return biddingActive;
    }

    protected int indexOf(AdLoader adLoader) {
        // Returns -1 only for an empty chain. A loader that is not in the chain gets the chain
        // length, for example 2 for a chain of A and B.
        if (firstLoader == null) {
            return -1;
        }
        AdLoader loader = firstLoader;
        int index = 0;
        while (loader != null && loader != adLoader) {
            loader = loader.getNextLoader();
            index++;
        }
        return index;
    }

    /**
     * Returns null when the group was built without a scene load request.
     */
    @Nullable
    public AdLoaderManager getStrategyResult() {
        AdLoadConfig.SceneLoadRequest request = strategy;
        if (request != null) {
            return request.getState();
        }
        return null;
    }


    public abstract void startLoad();

    /**
     * Called at most once per loader, on the UI thread, after the loader is marked and before any
     * bid record is sent.
     */
    protected abstract void onFailureHandled(AdLoader adLoader);

    public abstract boolean canLoad();

    /**
     * Receives true from getBestLoader and false from isFirstLoader.
     */
    public abstract AdLoader selectLoader(boolean z);

    public abstract void showAd(Activity activity, int adSceneType);

    /**
     * Called by tryFinish once the last group's loaders have all been processed.
     */
    protected abstract void finishGroup();

    /**
     * Called once per loader, on the UI thread, through postLoaderFailed.
     */
    protected abstract void onLoaderFailed(AdLoader adLoader);
}
