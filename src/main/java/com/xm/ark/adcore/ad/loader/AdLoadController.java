/*
 * Reacts to load-task callbacks for a ParallelAdLoader by setting the manager's flags and posting
 * its next step. onStart clears the loaders and then goes through cleanup. isReady either starts
 * the parent group or marks the manager as primary-empty, and getTask hands out finishLoad to run
 * later. finishLoad, onFinish and cleanup each call scheduleLoad first, which lets only the first
 * caller queue the eCPM report. finishLoad and cleanup then branch on multiSource: postShowAd for
 * multi-source loads, postBiddingSelect otherwise.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Task callbacks that drive the loading flow of an {@link ParallelAdLoader}.
 */
class AdLoadController implements LoadTaskListener {

    private final ParallelAdLoader manager;
    /**
     * Set once and never reset, so one controller queues at most one report no matter how many
     * finishing callbacks arrive.
     */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);

    public AdLoadController(ParallelAdLoader manager) {
        this.manager = manager;
    }

    // Runs at most once; sends the price report unless the strategy result dispatches the worker
    private void scheduleLoad() {
        if (loadStarted.compareAndSet(false, true)) {
            if (!manager.getStrategyResult().isWorkerAvailable(manager.worker)) {
                ThreadUtils.runInGlobalWorkThread(this::sendEcpmReport);
            }
        }
    }

    private Map<String, Double> collectEcpms() {
        Map<String, Double> ecpms = new HashMap<>();
        // Traverse all loaders to collect the highest price per source
        for (AdLoader next = manager.firstLoader; next != null; next = next.getNextLoader()) {
            // Only bidding or multilevel loaders count. A loader with neither an S2S price nor a
            // successful load enters as -1, so a failed loader and a 12.5 loader of the same
            // source leave 12.5 for that source.
            if (next.isBiddingMode() || next.isMultilevelMode()) {
                String biddingSource = next.getSource().getSourceType();
                double ecpm = next.isBiddingStatusS2sGetPriceSuccess()
                        || next.loadSucceed ? next.getEcpmByProperty() : -1d;
                if (!ecpms.containsKey(biddingSource)) {
                    ecpms.put(biddingSource, ecpm);
                } else {
                    Double aDouble = ecpms.get(biddingSource);
                    double oldEcpm = aDouble == null ? -1 : aDouble;
                    if (ecpm > oldEcpm) {
                        ecpms.put(biddingSource, ecpm);
                    }
                }
            }
        }
        return ecpms;
    }

    private void finishLoad() {
        scheduleLoad();
        manager.biddingEnabled2 = true;
        String logTag = manager.logTag + StringDecoder.decode("") + manager.timeoutMillis;
        if (manager.multiSource) {
            AdLoader bestLoad = manager.findBestSucceedLoader();
            // Replacement is flagged only when a succeeded loader was found.
            manager.replaced = bestLoad != null;
            manager.postShowAd();
        } else {
            manager.replaced = manager.hasBestLoader();
            manager.postBiddingSelect();
        }
    }

    private void sendEcpmReport() {
        Map<String, Double> ecpms = collectEcpms();
        manager.applyStrategy(ecpms, 5, manager.parentGroup);
        // Without a parent group the manager itself supplies the statistics
        AdLoaderStratifyGroup2 parentGroup = manager.parentGroup == null ? manager : manager.parentGroup;
        manager.getStrategyResult().initialize(
                parentGroup.sourceStatistics,
                manager.getPriority());
    }

    @Override
    public void onStart() {
        manager.clearLoaders(true);
        cleanup();
    }

    @Override
    public void onFinish() {
        scheduleLoad();
        // Setting s2sDisabled makes this branch run at most once, and only while some loader is
        // not yet ready.
        if (!manager.s2sDisabled && !manager.allLoadersReady()) {
            manager.s2sDisabled = true;
            String logTag = manager.logTag + StringDecoder.decode("");
            manager.postShowAd();
        }
    }

    @Override
    public boolean isReady() {
        if (manager.parentGroup != null) {
            manager.parentGroup.startLoad();
        } else {
            manager.primaryEmpty = true;
            manager.responseReceived = true;
        }
        // An empty manager is finished at once through cleanup and reported as not ready.
        if (manager.isEmpty()) {
            cleanup();
            return false;
        }
        return true;
    }

    @Override
    public Runnable getTask() {
        // The caller runs this Runnable to finish loading; nothing here invokes it.
        return this::finishLoad;
    }

    @Override
    public void cleanup() {
        // Cleared before posting so the show or bidding-select step sees no replacement.
        manager.replaced = false;
        scheduleLoad();
        if (manager.multiSource) {
            manager.postShowAd();
        } else {
            manager.postBiddingSelect();
        }
    }
}
