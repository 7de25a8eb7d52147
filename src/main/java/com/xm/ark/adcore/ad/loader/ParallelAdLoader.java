/*
 * Runs a group of ad loaders at the same time and picks a winner by eCPM, weighing bidding loaders
 * against the best loader of a waterfall response that arrives separately through update.
 * startLoad starts every loader in the chain and posts the bidding timer task. Each loader's
 * outcome then arrives through onFailureHandled, onLoaderFailed or onLoaderProcessed, which route
 * to handleBiddingLoaderSuccess when multiSource is set and to handleLoaderLoaded otherwise. Once
 * enough results are in, showAdWithWorker or doBiddingSelect runs on the UI thread, moves the
 * chosen loader to the front, reports wins and losses, calls tryLoadBest and notifies the
 * listener; S2S bidders can get a second, timed wait for their material. Shared flags such as
 * requesting, replaced, biddingRetry and loadFinished keep these paths from selecting twice.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.AdStatsReporter2;

public abstract class ParallelAdLoader extends AdLoaderStratifyGroup2 implements Observer {

    /**
     * Posts to the main looper and carries both the bidding timer task and the S2S material
     * timeouts, so removeCallbacksAndMessages(null) cancels all of them at once; each finish path
     * does that before calling biddingTimer.onFinish().
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by setBiddingHelper and used without a null check by startLoad and every finish path, so
     * setBiddingHelper must be called before loading starts.
     */
    private LoadTaskListener biddingTimer;

    /**
     * Limits reportBiddingResult to a single loss notification; nothing in this class clears it
     * again.
     */
    private boolean winnerReported = false;

    /**
     * The what code of timeoutHandler messages; each message's obj is the S2S loader it belongs
     * to.
     */
    private static final int MSG_S2S_TIMEOUT = 1;

    /**
     * Per S2S loader: FALSE while its bidding has started and the timeout is pending, TRUE once
     * timeoutHandler has fired for it. allLoadersReady treats a TRUE loader as ready even without
     * a load result, and an entry is removed when the loader's result is handled.
     */
    private final Map<AdLoader, Boolean> loaderFlags = new HashMap<>();

    /**
     * Set by onResponseReceived when the waterfall response arrives, even if that response is
     * null.
     */
    protected boolean responseReceived;

    /**
     * True when the response was null or its getBestLoader returned null, meaning there is no
     * waterfall ad to compare against.
     */
    protected boolean primaryEmpty;

    /**
     * When true, result handlers only record S2S pricing and call tryFinish, onLoaderProcessed
     * zeroes each loader's price, and the selection methods run without waiting for hasCycle.
     */
    protected boolean biddingEnabled2;

    /**
     * The waterfall response's best loader; the selection methods compare bidding winners against
     * its eCPM and move it to the front when it wins.
     */
    protected AdLoader currentLoader;

    /**
     * Set when the selected winner is an S2S bidder; it makes the selection path wait for that
     * bidder's material and makes finishGroup hold its request until requesting or loadFinished
     * allows it.
     */
    private boolean biddingRetry;

    /**
     * The S2S winner whose material is being fetched after selection; handleLoaderLoaded resolves
     * it when it reports, or onS2sTimeout does when the wait runs out.
     */
    private AdLoader s2sWaitingLoader;

    /**
     * An S2S bidder started from the cache-only branch of doBiddingSelect; handleLoaderLoaded
     * dispatches it once it loads successfully.
     */
    private AdLoader pendingS2sLoader;

    /**
     * Set by either S2S timeout; afterwards a late S2S result is only queued in loaderList, and
     * doBiddingSelect runs even without a cycle.
     */
    protected boolean s2sTimedOut;

    /**
     * -1 means no floor price has arrived; showAdWithWorker only applies the floor when it is 0 or
     * more.
     */
    private double floorEcpm = -1;

    /**
     * True once a winner has been handed on or an S2S material wait has begun; the selection
     * methods then only persist the cache or re-dispatch, so the ad is not selected twice.
     * finishLoader clears it.
     */
    protected boolean requesting;

    /**
     * When set, doBiddingSelect consults its tracker before the response arrives, checkAndDispatch
     * waits for the response before requesting, and destroy2 destroys it too.
     */
    protected AdLoaderStratifyGroup2 parentGroup;

    protected WaterfallAdLoader currentResponse;

    /**
     * Set by finishLoader; doBiddingSelect then skips the bidding winner search, and finishGroup
     * no longer waits in retry mode.
     */
    private boolean loadFinished;

    protected boolean s2sDisabled = false;

    public ParallelAdLoader(AdLoadConfig params) {
        super(params);
    }

    /**
     * Reacts only to AdSlotConfig arguments and picks the action by comparing the config's name
     * with three decoded constants: one forces selection and finishGroup, one delivers the
     * waterfall response, one delivers a new floor price.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof AdSlotConfig)) {
            return;
        }
        AdSlotConfig param = (AdSlotConfig) arg;
        String name = param.name;
        if (StringDecoder.decode("").equals(name)) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            if (multiSource) {
                // The selection is handed to the UI thread, so the finishGroup call below may run
                // before the posted selection does.
                postShowAd();
            } else {
                postBiddingSelect();
            }
            finishGroup();
        } else if (StringDecoder.decode("").equals(name)) {
            // The response's log is appended before onResponseReceived so it sits in logBuffer
            // before any selection triggered by that response writes to it.
            appendResponseLog(param.sceneConfig);
            onResponseReceived(param.sceneConfig);
        } else if (StringDecoder.decode("").equals(name)) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg + param.ecpm;
            // The floor is applied on the UI thread, the same thread the posted selection methods
            // run on, so setFloorEcpm reads state those methods also change.
            ThreadUtils.runInUIThread(() -> onBiddingPriceChanged(param));
        }
    }


    /**
     * Forwards the config's ecpm as the new floor.
     */
    private void onBiddingPriceChanged(AdSlotConfig param) {
        setFloorEcpm(param.ecpm);
    }

    /**
     * Walks the whole chain with no length cap and returns false as soon as any S2S bidder has a
     * price, any loader has no result yet, or any loader succeeded; an empty chain counts as all
     * failed.
     */
    private boolean isAllLoadersFailed() {
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s() &&
                    loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * Called with the chosen bidding or multilevel winner and the waterfall's currentLoader, which
     * is null when no response loader was recorded.
     */
    protected abstract void onBidWinnerChanged(AdLoader winner, AdLoader fallback);

    public void setParentGroup(AdLoaderStratifyGroup2 group) {
        this.parentGroup = group;
    }

    /**
     * Copies the response's log buffer into this group's log between two decoded markers; a null
     * response or a null buffer adds nothing.
     */
    private void appendResponseLog(WaterfallAdLoader response) {
        StringBuffer response1 = response != null ? response.getLogBuffer() : null;
        if (response1 != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(response1);
            logBuffer.append(StringDecoder.decode(""));
        }
    }

    /**
     * Decides whether to call worker.requestAd for this position. Multi-source groups defer to
     * checkAndDispatch. Otherwise it waits while a response object is present but not yet marked
     * received or its chain has not cycled, or while there is no response and bidding is off, and
     * in retry mode while the S2S material wait is open.
     */
    @Override
    protected void finishGroup() {
        if (multiSource) {
            checkAndDispatch();
            return;
        }

        if (currentResponse != null) {
            if (!responseReceived) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                return;
            }
            if (!currentResponse.hasCycle()) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                return;
            }
        } else if (!responseReceived && !biddingEnabled2) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            return;
        }

        // In retry mode a request goes out early only when a winner is already handed on and a
        // best loader exists; without that, it waits until finishLoader sets loadFinished.
        if (biddingRetry) {
            if (requesting && getBestLoader() != null) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                getWorker().requestAd(this.positionId);
                return;
            }
            if (!loadFinished) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                return;
            }
        }

        // The final request needs either bidding or a completed cycle of this chain.
        if (biddingEnabled2 || hasCycle()) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            getWorker().requestAd(this.positionId);
        } else {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
        }
    }

    /**
     * Returns nothing until a winner has been placed (replaced). It then returns the front
     * loader's succeeded loader; if the chain is empty and force is set, it pulls a default loader
     * from findLoaderWithDefault(false), moves it to the front and returns getBestLoader.
     */
    @Override
    public AdLoader selectLoader(boolean force) {
        if (replaced) {
            AdLoader top = firstLoader;
            if (top != null) {
                return top.getSucceedLoader();
            }
            if (!force) {
                return null;
            }
            AdLoader fallback = findLoaderWithDefault(false);
            if (fallback != null) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg + fallback.getPositionId();
                moveToFront(fallback);
                return getBestLoader();
            }
        }
        return null;
    }

    /**
     * Logs the loader's index, price, position and source type, routes it like the other result
     * callbacks, runs finishGroup, and only then runs the bid statistics call on the loader.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onFailureHandled(AdLoader loader) {
        String formatMsg = StringDecoder.decode("");
        String formatted = String.format(formatMsg, logTag, loader.getIndex(), loader.curADSourceEcpmPrice,
                loader.getPositionId(), loader.getSource().getSourceType());


        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));

        // Multi-source groups judge results in handleBiddingLoaderSuccess and single-source groups
        // in handleLoaderLoaded, in onLoaderFailed and onLoaderProcessed as well.
        if (multiSource) {
            handleBiddingLoaderSuccess(loader);
        } else {
            handleLoaderLoaded(loader);
        }
        finishGroup();
        this.fixBidStatistics(loader);
    }

    /**
     * Same logging and routing as onFailureHandled but without the bid statistics call afterwards.
     */
    @Override
    protected void onLoaderFailed(AdLoader loader) {
        String msg = StringDecoder.decode("");
        String combined = logTag + msg + loader.getIndex() + StringDecoder.decode("") +
                loader.getPositionId() + StringDecoder.decode("");

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));

        if (multiSource) {
            handleBiddingLoaderSuccess(loader);
        } else {
            handleLoaderLoaded(loader);
        }
        finishGroup();
    }

    public AdLoaderStratifyGroup2 getParentGroup() {
        return this.parentGroup;
    }

    /**
     * Stores the timer helper and sets the inherited biddingEnabled flag only for AdLoadDispatcher
     * or BiddingAdLoader helpers; biddingEnabled2 is not touched here.
     */
    public void setBiddingHelper(LoadTaskListener helper) {
        this.biddingTimer = helper;
        this.biddingEnabled = helper instanceof AdLoadDispatcher ||
                helper instanceof BiddingAdLoader;
    }

    /**
     * Multi-source result handler, in stages: a successful loader that timed out as S2S, or a bid
     * loader while biddingEnabled2 is on, is dispatched at once; with biddingEnabled2 only S2S
     * pricing is recorded; a cache-only limit can turn a bidder into a failure; an S2S bidder seen
     * for the first time starts its timed bidding; otherwise the best loader is moved to the front
     * and the group either shows, waits or restarts the timer.
     */
    protected void handleBiddingLoaderSuccess(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        // TRUE here means the timeout for this S2S loader already fired.
        Boolean processed = loaderFlags.get(loader);
        if (loader.loadSucceed) {
            boolean condition = loader.isBiddingModeS2s() && Boolean.TRUE.equals(processed);
            boolean alsoCheck = (loader.isBiddingMode() || loader.isMultilevelMode()) && this.biddingEnabled2;
            if (condition) {
                loaderFlags.remove(loader);
                alsoCheck = true;
            }
            if (alsoCheck) {
                String msg = StringDecoder.decode("") + loader.getPositionId();
                String combined = biddingType + msg;
                logBuffer.append(StringDecoder.decode(""));
                // The loader is released and dispatched under slotKey; the cache is persisted only
                // if a winner was already handed on.
                releaseLoader(loader);
                dispatchLoader(this.slotKey, loader);
                if (requesting && worker != null) {
                    worker.persistCache(slotKey);
                }
                return;
            }
        }

        if (biddingEnabled2) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() &&
                    !loaderFlags.containsKey(loader)) {
                // Finish and price times share one uptime reading, so both statistics fields carry
                // the same value.
                long now = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(now);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(now);
                }
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                String flag = StringDecoder.decode("");
                AdStatsReporter2.reportSourceRequest(loader.getStatisticsAdBean(), 511, flag);
            } else {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
            }
            // With biddingEnabled2 the decision is left to tryFinish and none of the later stages
            // run.
            tryFinish();
            return;
        }

        // In cache-only mode a bidder below the limit is marked as loaded-but-failed. For example,
        // with a limit of 10.0 a loader at 8.0 no longer counts as succeeded, while one at 12.0 is
        // left alone.
        if (worker.isCacheOnly() && loader.isBiddingMode()) {
            Double limit = worker.getBidLimitEcpm();
            if (limit != null && loader.getEcpmByProperty() < limit) {
                loader.mHasLoadResult = true;
                loader.loadSucceed = false;
                loader.hasCallBackADLoadORADFailed = true;
            }
        }

        // A completed cycle stops the timer, but this result is still judged below.
        if (hasCycle()) {
            mainHandler.removeCallbacksAndMessages(null);
            biddingTimer.onFinish();
        }

        // The first time an S2S bidder reports without material, it is flagged FALSE, gets a
        // timeout message and starts S2S bidding; returning here means it is judged again when its
        // next result arrives, or counts as ready once the timeout flips its flag to TRUE.
        if (!loaderFlags.containsKey(loader) && loader instanceof BiddingS2sLoader && loader.isBiddingMode() &&
                loader.isBiddingModeS2s() && !loader.loadSucceed && !loader.hasCallBackADLoadORADFailed) {
            loaderFlags.put(loader, Boolean.FALSE);
            sendTimeoutMessage(loader);
            String msg = logTag + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("");
            ((BiddingS2sLoader) loader).startS2sBidding();
            loader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }

        String msg = logTag + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") +
                loader.getPositionId() + StringDecoder.decode("");
        // Only this loader's pending timeout is removed, because messages are matched by their
        // obj.
        timeoutHandler.removeMessages(MSG_S2S_TIMEOUT, loader);
        loaderFlags.remove(loader);

        // A loader with material is taken out of the chain, dispatched under slotKey and added
        // back; then the highest-priced loaded loader is moved to the front unless a winner was
        // already handed on.
        if (isLoaderSucceed(loader)) {
            if (loader.loadSucceed) {
                onLoaderRemoved(loader);
                logBuffer.append(StringDecoder.decode(""));
                removeLoader(loader, false);
                dispatchLoader(slotKey, loader);
                logBuffer.append(StringDecoder.decode(""));
                addLoader(loader);
            }
            AdLoader best = findBestSucceedLoader();
            if (best != null) {
                best.setParentAdLoaderStratifyGroup(this);
                String formattedMsg = StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("") +
                        best.getEcpmByProperty();
                String combined = logTag + formattedMsg;
                if (!requesting) {
                    logBuffer.append(StringDecoder.decode(""));
                    removeLoader(best, false);
                    moveToFront(best);
                }
            }

            // The ad is shown only when every loader has a result or a timed-out S2S flag;
            // otherwise the group keeps waiting for more results.
            if (allLoadersReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                biddingTimer.onFinish();
                if (best != null) {
                    replaced = true;
                    String msg2 = logTag + best.getPositionId() + StringDecoder.decode("") +
                            best.getSource().getSourceType() + StringDecoder.decode("") +
                            best.getParentAdLoaderStratifyGroup();
                }
                postShowAd();
            } else {
                String msg3 = StringDecoder.decode("");
                String combined3 = logTag + msg3;
            }

        } else if (allLoadersReady() && findBestSucceedLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            biddingTimer.onFinish();
            replaced = true;
            postShowAd();
        } else if (isAllLoadersFinished()) {
            mainHandler.removeCallbacksAndMessages(null);
            biddingTimer.onFinish();
            String msg4 = StringDecoder.decode("");
            String combined4 = logTag + msg4;
            biddingTimer.onStart();
        }
    }

    /**
     * Clears loaderList and does nothing more if the timer helper is not ready, so no loader
     * starts and no timeout is posted. Otherwise it starts each loader in chain order, records one
     * request against this group's positionId for each loader, posts the timer task after
     * timeoutMillis and starts a LoadMonitor.
     */
    @Override
    public void startLoad() {
        loaderList.clear();
        if (!biddingTimer.isReady()) {
            return;
        }
        AdLoader loader = firstLoader;
        new StringBuilder().append(logTag)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(multiSource ? "" : ""))
                .toString();
        while (loader != null) {
            // The label is chosen in the order multilevel, S2S, bidding, other, so an S2S loader
            // that also reports bidding mode is labelled S2S.
            String mode = StringDecoder.decode(loader.isMultilevelMode() ? ""
                    : loader.isBiddingModeS2s() ? "" : loader.isBiddingMode() ? "" : "");
            String msg = logTag + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("") + mode
                    + StringDecoder.decode("");
            loader.load();
            getWorker().recordRequest(positionId);
            loader = loader.getNextLoader();
        }
        mainHandler.postDelayed(biddingTimer.getTask(), timeoutMillis);
        new AdWorker.LoadMonitor(worker).start();
    }

    /**
     * Runs the loader's bid statistics call with true.
     */
    private void fixBidStatistics(AdLoader loader) {
        loader.fixBidAutoStatistics(true);
    }

    // Scans at most 25 loaders; true when every one has a result and none succeeded
    private boolean isAllLoadersFinished() {
        AdLoader cursor = firstLoader;
        int counter = 25;
        while (cursor != null && counter > 0) {
            if (!cursor.mHasLoadResult) {
                return false;
            }
            if (cursor.loadSucceed) {
                return false;
            }
            counter--;
            cursor = cursor.getNextLoader();
        }

        // The counter also reaches 0 when the chain has exactly 25 loaders. With 30 loaders whose
        // first 25 all failed, the result is true even if a later one succeeded.
        if (counter == 0 && LogUtils.isLogEnable()) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            new Throwable();
        }
        return true;
    }

    /**
     * Requests an ad when results are ready (bidding on, or allLoadersReady) and the response side
     * allows it: there is no parent group, the response arrived as null, or the response's chain
     * has cycled or finished.
     */
    private void checkAndDispatch() {
        String msg = StringDecoder.decode("");
        String combined = logTag + msg;
        boolean ready = biddingEnabled2 || allLoadersReady();
        boolean noParent = parentGroup == null;
        boolean noResponse = responseReceived && currentResponse == null;
        AdLoaderStratifyGroup2 response = currentResponse;
        boolean responseDone = response != null && (response.hasCycle() || currentResponse.finished);
        boolean canRequest = noParent || noResponse || responseDone;
        String stateMsg = logTag + StringDecoder.decode("") + ready + StringDecoder.decode("") + canRequest;
        if (ready && canRequest) {
            getWorker().requestAd(positionId);
            String requestMsg = logTag + StringDecoder.decode("");
        }
    }

    /**
     * A loader is ready when it has a load result, or when it is an S2S loader whose timeout
     * already fired. An S2S loader still flagged FALSE keeps the group waiting. Only the first 25
     * loaders are checked, and an empty chain is ready.
     */
    protected boolean allLoadersReady() {
        AdLoader cursor = firstLoader;
        int counter = 25;
        while (cursor != null && counter > 0) {
            Boolean flag = loaderFlags.get(cursor);
            boolean isReady = cursor.isBiddingModeS2s() && Boolean.TRUE.equals(flag);
            if (!cursor.mHasLoadResult && !isReady) {
                return false;
            }
            counter--;
            cursor = cursor.getNextLoader();
        }

        if (counter == 0 && LogUtils.isLogEnable()) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            new Throwable();
        }
        return true;
    }

    /**
     * An S2S bidder that has a price and has not reported a failure counts as succeeded before its
     * material loads; every other loader needs a load result with success.
     */
    protected boolean isLoaderSucceed(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() &&
                !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /**
     * Like findBestLoaderByEcpm but it also requires real material, so a price-only S2S bidder is
     * skipped. Loaders with a null price are ignored, and the strict > keeps the earlier loader on
     * ties: prices 5.0, 7.0, 7.0 select the second. Only the first 25 loaders are scanned.
     */
    protected AdLoader findBestSucceedLoader() {
        AdLoader best = null;
        AdLoader cursor = firstLoader;
        int safetyCounter = 25;
        if (cursor == null) {
            return null;
        }

        while (cursor != null && safetyCounter > 0) {
            if (isLoaderSucceed(cursor) && cursor.mHasLoadResult && cursor.loadSucceed &&
                    (best == null && cursor.curADSourceEcpmPrice != null ||
                            (cursor.curADSourceEcpmPrice != null &&
                                    cursor.curADSourceEcpmPrice > best.curADSourceEcpmPrice))) {
                best = cursor;
            }
            safetyCounter--;
            cursor = cursor.getNextLoader();
        }

        if (safetyCounter == 0 && LogUtils.isLogEnable()) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            new Throwable();
        }
        return best;
    }

    /**
     * True when any loader counts as succeeded and has a non-null price.
     */
    protected boolean hasBestLoader() {
        return findBestLoaderByEcpm() != null;
    }

    /**
     * Highest curADSourceEcpmPrice among loaders that pass isLoaderSucceed, so price-only S2S
     * bidders are included. The scan has no length cap, the earlier loader wins ties, and null
     * prices are skipped.
     */
    private AdLoader findBestLoaderByEcpm() {
        AdLoader cursor = firstLoader;
        AdLoader best = null;

        if (cursor == null) {
            return null;
        }

        while (cursor != null) {
            if (isLoaderSucceed(cursor) &&
                    (best == null && cursor.curADSourceEcpmPrice != null ||
                            (cursor.curADSourceEcpmPrice != null &&
                                    cursor.curADSourceEcpmPrice > best.curADSourceEcpmPrice))) {
                best = cursor;
            }
            cursor = cursor.getNextLoader();
        }
        return best;
    }

    /**
     * Single-source result handler, in order: it resolves the S2S winner awaiting material, then
     * the pending cache-only S2S loader, then biddingEnabled2 pricing; otherwise it moves the best
     * loader to the front and selects once the chain has cycled, or gives up when every loader
     * failed.
     */
    protected void handleLoaderLoaded(AdLoader loader) {
        if (isEmpty()) {
            return;
        }

        if (s2sWaitingLoader != null && loader == s2sWaitingLoader) {
            // After the S2S wait timed out, a late successful S2S result is only kept in
            // loaderList and nothing is selected again.
            if (s2sTimedOut) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.loadSucceed) {
                    loaderList.add(loader);
                }
                return;
            }

            // The awaited S2S winner reported in time: on success it becomes the winner,
            // tryLoadBest runs with it and the listener is told.
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                biddingTimer.onFinish();
                if (loader.loadSucceed) {
                    onLoaderRemoved(loader);
                    onBidWinnerChanged(loader, currentLoader);
                    AdLoader winner = getBestLoader();
                    String msg1 = winner != null ? StringDecoder.decode("") + winner.getSceneAdId() +
                            StringDecoder.decode("") + winner.getPositionId() + StringDecoder.decode("") +
                            winner.getEcpmByProperty() + StringDecoder.decode("") : "";
                    String combined1 = logTag + StringDecoder.decode("") + msg1;
                    String combined2 = logTag + StringDecoder.decode("");
                    tryLoadBest(winner);
                    AdLoader winner2 = getBestLoader();
                    String msg3 = winner2 != null ? StringDecoder.decode("") + winner2.getSceneAdId() +
                            StringDecoder.decode("") + winner2.getPositionId() + StringDecoder.decode("") +
                            winner2.getEcpmByProperty() + StringDecoder.decode("") : "";
                    String combined3 = logTag + StringDecoder.decode("") + msg3;
                    ThreadUtils.runInUIThread(() -> notifyAdLoadedInUi());
                    requesting = true;
                    if (worker != null) {
                        worker.persistCache(slotKey);
                    }
                    return;
                }
                String msg4 = StringDecoder.decode("") + s2sWaitingLoader.getPositionId();
                String combined4 = logTag + msg4;
                String msg5 = StringDecoder.decode("") + s2sWaitingLoader.getPositionId();
                String combined5 = logTag + msg5;
                // The winner came back without material: finishLoader reopens selection, and this
                // same loader then continues through the checks below.
                finishLoader(s2sWaitingLoader);
            }
        }

        // On failure the pending loader is left set; the onS2sLoaderTimeout posted with it then
        // calls finishLoader, unless mainHandler has been cleared first.
        if (pendingS2sLoader != null && loader == pendingS2sLoader) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                biddingTimer.onFinish();
                dispatchLoader(slotKey, loader);
                pendingS2sLoader = null;
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
            } else {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
            }
            return;
        }

        // Unlike the multi-source handler, this records S2S pricing only while the loader has no
        // load result yet.
        if (biddingEnabled2) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() &&
                    !loader.mHasLoadResult) {
                long now = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(now);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(now);
                }
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                String flag = StringDecoder.decode("");
                AdStatsReporter2.reportSourceRequest(loader.getStatisticsAdBean(), 511, flag);
            } else {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
            }
            tryFinish();
            return;
        }

        // A succeeded loader puts the best priced loader at the front at once, but selection waits
        // for hasCycle.
        if (isLoaderSucceed(loader)) {
            if (loader.loadSucceed) {
                onLoaderRemoved(loader);
            }
            AdLoader bestLoader = findBestLoaderByEcpm();
            if (bestLoader != null) {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
                logBuffer.append(StringDecoder.decode(""));
                removeLoader(bestLoader, false);
                moveToFront(bestLoader);
            }
            if (hasCycle()) {
                mainHandler.removeCallbacksAndMessages(null);
                biddingTimer.onFinish();
                if (bestLoader != null) {
                    replaced = true;
                    String fmt = logTag + bestLoader.getPositionId() + StringDecoder.decode("")
                            + bestLoader.getSource().getSourceType();
                }
                postBiddingSelect();
            } else {
                String msg = StringDecoder.decode("");
                String combined = logTag + msg;
            }

        } else if (hasCycle() && hasBestLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            biddingTimer.onFinish();
            replaced = true;
            postBiddingSelect();

        } else if (isAllLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            biddingTimer.onFinish();
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            clearLoaders(true);
            notifyLoadFailed();
        }
    }

    /**
     * Returns null until a winner has been placed; after that it returns whatever the front
     * loader's getSucceedLoaderConsiderS2S yields.
     */
    public AdLoader getBiddingWinner() {
        if (replaced && firstLoader != null) {
            return firstLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    /**
     * With biddingEnabled2 the price is set to 0.0 before routing, so this loader still counts as
     * priced but loses to any positive price in the eCPM searches.
     */
    protected void onLoaderProcessed(AdLoader loader) {
        if (biddingEnabled2) {
            loader.setCurADSourceEcpmPrice(0.0);
        }
        loader.markParentHasProcess();
        fixBidStatistics(loader);
        if (multiSource) {
            handleBiddingLoaderSuccess(loader);
        } else {
            handleLoaderLoaded(loader);
        }
    }

    /**
     * After the inherited teardown it destroys the parent group and cancels both handlers, so no
     * timeout or timer task fires after destruction.
     */
    @Override
    public void destroy2() {
        super.destroy2();
        if (parentGroup != null) {
            parentGroup.destroy2();
        }
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Selection for single-source groups runs on the UI thread through ThreadUtils.
     */
    public void postBiddingSelect() {
        ThreadUtils.runInUIThread(() -> doBiddingSelect(), false);
    }

    /**
     * Selection for multi-source groups runs on the UI thread through ThreadUtils.
     */
    public void postShowAd() {
        ThreadUtils.runInUIThread(() -> showAdWithWorker(), false);
    }

    /**
     * Only cleans up the timer; the listener is told about failure elsewhere, through
     * notifyAdFailed from handleNoLoader.
     */
    protected void notifyLoadFailed() {
        biddingTimer.cleanup();
    }

    /**
     * Multi-source selection. Once a winner is handed on it only persists the cache; it needs
     * bidding or a cycle to proceed. Before the response, a loaded bidder wins only if it meets
     * the floor. After the response, currentLoader wins when its eCPM is higher, and ties go to
     * the bidder.
     */
    private void showAdWithWorker() {
        AdLoader bestLoader;
        AdLoader secondBest;
        boolean fallbackTriggered = false;
        boolean stopProcessing = false;
        if (requesting) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            if (getWorker() != null) {
                getWorker().persistCache(slotKey);
            }
            return;
        } else if (!biddingEnabled2 && !hasCycle()) {
            String msg2 = StringDecoder.decode("");
            String combined2 = logTag + msg2;
            return;
        }

        String msg = StringDecoder.decode("");
        String combined = logTag + msg;

        // bestLoader may be a price-only S2S bidder; secondBest holds findBestSucceedLoader's
        // result, which always has material.
        bestLoader = findBestLoaderByEcpm();
        secondBest = findBestSucceedLoader();

        if (secondBest == null) {
            String m2 = StringDecoder.decode("");
            String c2 = logTag + m2;
        } else {
            String m3 = StringDecoder.decode("") + secondBest.getPositionId() +
                    StringDecoder.decode("") + secondBest.getEcpmByProperty();
            String c3 = logTag + m3;
        }

        // Before the response the floor decides. With floor 3.0 a loaded bidder at 4.5 triggers
        // the fallback; at 2.0, or with no floor yet (-1), the method returns and waits.
        if (!responseReceived) {
            String m4 = StringDecoder.decode("");
            String c4 = logTag + m4;
            if (floorEcpm >= 0 && (secondBest != null)) {
                double candidate = secondBest.getEcpmByProperty();
                if (candidate >= floorEcpm) {
                    fallbackTriggered = true;
                    String m5 = StringDecoder.decode("") + candidate +
                            StringDecoder.decode("") + floorEcpm + StringDecoder.decode("");
                    String c5 = logTag + m5;
                }
            }
            if (!fallbackTriggered) {
                String m6 = StringDecoder.decode("");
                String c6 = logTag + m6;
                return;
            }
        } else {
            // The response's loader beats the best bidder, for example 6.0 against 5.0, so
            // currentLoader is kept.
            if (bestLoader != null && !primaryEmpty && currentLoader.getEcpm() > bestLoader.getEcpmByProperty()) {
                stopProcessing = true;
                String m7 = StringDecoder.decode("") + currentLoader.getEcpm() +
                        StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
                String c7 = logTag + m7;
            } else if (bestLoader == null) {
                String m8 = StringDecoder.decode("");
                String c8 = logTag + m8;
            }
        }

        // currentLoader is taken out of its own group and moved to the front of this one.
        if (stopProcessing) {
            String m9 = StringDecoder.decode("") + currentLoader.getEcpm() +
                    StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
            String c9 = logTag + m9;
            replaced = true;
            AdLoaderStratifyGroup2 group = currentLoader.getParentAdLoaderStratifyGroup();
            if (group != null) {
                logBuffer.append(StringDecoder.decode(""));
                group.removeLoader(currentLoader, false);
            }
            moveToFront(currentLoader);
        } else if (fallbackTriggered) {
            if (secondBest.isBiddingMode() && secondBest.isBiddingModeS2s()) {
                biddingRetry = true;
            }
            moveToFront(secondBest);
        } else {
            // Without a floor decision, the group still needs every loader ready unless bidding is
            // on.
            if (!allLoadersReady() && !biddingEnabled2) {
                String m10 = StringDecoder.decode("");
                String c10 = logTag + m10;
                return;
            }
            if (secondBest != null) {
                String m11 = StringDecoder.decode("");
                String c11 = logTag + m11;
                // With no waterfall ad, the loaded bidder wins by default.
                if (responseReceived && primaryEmpty) {
                    String m12 = StringDecoder.decode("");
                    String c12 = logTag + m12;
                    if (secondBest.isBiddingMode() && secondBest.isBiddingModeS2s()) {
                        biddingRetry = true;
                    }
                    moveToFront(secondBest);
                } else {
                    String m13 = StringDecoder.decode("");
                    String c13 = logTag + m13 + secondBest.getEcpmByProperty() +
                            StringDecoder.decode("") + currentLoader.getEcpmByProperty();
                    // The >= gives ties to the bidder: 5.0 against 5.0 moves secondBest to the
                    // front.
                    if (secondBest.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String m14 = StringDecoder.decode("");
                        String c14 = logTag + m14;
                        if (secondBest.isBiddingMode() && secondBest.isBiddingModeS2s()) {
                            biddingRetry = true;
                        }
                        moveToFront(secondBest);
                    } else {
                        String m15 = StringDecoder.decode("");
                        String c15 = logTag + m15;
                        replaced = true;
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup2 group2 = currentLoader.getParentAdLoaderStratifyGroup();
                            if (group2 != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                group2.removeLoader(currentLoader, false);
                            }
                        }
                        moveToFront(currentLoader);
                    }
                }
            } else {
                // No loaded bidder: with no waterfall ad either, handleNoLoader ends the request;
                // otherwise currentLoader is used.
                String m16 = StringDecoder.decode("");
                String c16 = logTag + m16;
                if (primaryEmpty) {
                    handleNoLoader();
                    return;
                }
                String m17 = StringDecoder.decode("") + logBuffer;
                String c17 = logTag + m17;
                replaced = true;
                if (currentLoader != null) {
                    AdLoaderStratifyGroup2 group3 = currentLoader.getParentAdLoaderStratifyGroup();
                    if (group3 != null) {
                        logBuffer.append(StringDecoder.decode(""));
                        group3.removeLoader(currentLoader, false);
                    }
                }
                moveToFront(currentLoader);
            }
        }

        // replaced is recomputed from whether any loader has material. An S2S winner is recorded
        // as s2sWaitingLoader, but selectAndLoadWinner still runs right after.
        if (biddingRetry) {
            replaced = findBestSucceedLoader() != null;
            AdLoader winner = getBiddingWinner();
            if (winner instanceof BiddingS2sLoader &&
                    winner.isBiddingMode() && winner.isBiddingModeS2s()) {
                s2sWaitingLoader = winner;
            }
        }
        selectAndLoadWinner();
    }

    /**
     * Calls the winner hook for bid or multilevel winners and marks the price highest, then runs
     * finishGroup before tryLoadBest, notifies on the UI thread, sets requesting and persists the
     * cache.
     */
    private void selectAndLoadWinner() {
        AdLoader bestLoaderBeforeSelection = getBestLoader();
        if (bestLoaderBeforeSelection != null) {
            if (bestLoaderBeforeSelection.isBiddingMode() || bestLoaderBeforeSelection.isMultilevelMode()) {
                onBidWinnerChanged(bestLoaderBeforeSelection, currentLoader);
            }
            bestLoaderBeforeSelection.markPriceHighest();
        }

        String emptyPosition = "";
        String winnerSummary = bestLoaderBeforeSelection != null ? StringDecoder.decode("") +
                bestLoaderBeforeSelection.getSceneAdId() + StringDecoder.decode("") +
                bestLoaderBeforeSelection.getPositionId() + StringDecoder.decode("") +
                bestLoaderBeforeSelection.getEcpmByProperty() + StringDecoder.decode("") : "";
        String combinedWinnerSummary = logTag + StringDecoder.decode("") + winnerSummary;
        String noticeMsg = logTag + StringDecoder.decode("");
        finishGroup();
        tryLoadBest(bestLoaderBeforeSelection);

        AdLoader bestLoaderAfterSelection = getBestLoader();
        String afterInfo = bestLoaderAfterSelection != null ? StringDecoder.decode("") +
                bestLoaderAfterSelection.getSceneAdId() + StringDecoder.decode("") +
                bestLoaderAfterSelection.getPositionId() + StringDecoder.decode("") +
                bestLoaderAfterSelection.getEcpmByProperty() + StringDecoder.decode("") : "";
        String combinedAfterInfo = logTag + StringDecoder.decode("") + afterInfo;
        ThreadUtils.runInUIThread(() -> notifyAdLoadedFromBid());
        requesting = true;
        if (worker != null) {
            worker.persistCache(slotKey);
        }

        AdLoader finalBest = getBestLoader();
        String finalPosition = finalBest != null ? finalBest.getPositionId() : emptyPosition;
        String combinedFinal = logTag + StringDecoder.decode("") + finalPosition + StringDecoder.decode("");
    }

    /**
     * Releases the loader if one is given, clears requesting and replaced so selection can run
     * again, sets loadFinished so doBiddingSelect skips the bidding search, and reposts selection.
     */
    private void finishLoader(AdLoader loader) {
        if (loader != null) {
            logBuffer.append(StringDecoder.decode(""));
            releaseLoader(loader);
        }
        requesting = false;
        replaced = false;
        loadFinished = true;
        if (multiSource) {
            postShowAd();
        } else {
            postBiddingSelect();
        }
    }

    /**
     * Skips exclude and tracks the highest-priced loaded loader, but returns at once the first S2S
     * bidder priced above the current top. With chain S2S 6.0 then loaded 8.0 it returns the S2S
     * loader; with loaded 8.0 first, that S2S loader is not returned.
     */
    private AdLoader findSecondBestLoader(AdLoader exclude) {
        AdLoader cursor = firstLoader;
        AdLoader top = null;
        if (cursor == null) {
            return null;
        }

        while (cursor != null) {
            if (cursor != exclude) {
                if (cursor.isBiddingMode() && cursor.isBiddingModeS2s() &&
                        ((top == null && cursor.curADSourceEcpmPrice != null) ||
                                (cursor.curADSourceEcpmPrice != null &&
                                        cursor.curADSourceEcpmPrice > top.curADSourceEcpmPrice))) {
                    return cursor;
                }
                if (cursor.mHasLoadResult && cursor.loadSucceed &&
                        (top == null && cursor.curADSourceEcpmPrice != null ||
                                (cursor.curADSourceEcpmPrice != null &&
                                        cursor.curADSourceEcpmPrice > top.curADSourceEcpmPrice))) {
                    top = cursor;
                }
            }
            cursor = cursor.getNextLoader();
        }
        return top;
    }

    /**
     * Records the response and whether it holds a loader, then posts selection only if the chain
     * has cycled or bidding is on; otherwise a later cycle in handleLoaderLoaded or an update
     * triggers it.
     */
    private void onResponseReceived(WaterfallAdLoader response) {
        currentResponse = response;
        responseReceived = true;
        if (response == null) {
            primaryEmpty = true;
        } else {
            currentLoader = response.getBestLoader();
            primaryEmpty = currentLoader == null;
        }

        boolean allowProcessing = hasCycle() || biddingEnabled2;
        if (!biddingEnabled2 && !allowProcessing) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
        } else {
            if (multiSource) {
                postShowAd();
            } else {
                postBiddingSelect();
            }
        }
    }

    /**
     * Single-source selection. If a winner is already handed on and it is not currentLoader,
     * currentLoader is re-dispatched through its own group and that worker's cache is persisted.
     */
    private void doBiddingSelect() {
        if (requesting) {
            if (currentLoader != null) {
                AdLoader selected = getBestLoader();
                if (selected != null && selected == currentLoader) {
                    return;
                }
                if (currentLoader.getParentAdLoaderStratifyGroup() != null) {
                    currentLoader.getParentAdLoaderStratifyGroup().dispatchLoader(slotKey, currentLoader);
                    if (currentLoader.getTargetWorker() != null) {
                        currentLoader.getTargetWorker().persistCache(slotKey);
                    }
                }
            }
            return;
        } else if (!biddingEnabled2 && !s2sTimedOut && !hasCycle()) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg;
            return;
        }

        String msg = StringDecoder.decode("");
        String combined = logTag + msg;

        // After an S2S material failure no bidder is searched, so the code falls through to
        // currentLoader or handleNoLoader.
        AdLoader bestLoader = this.loadFinished ? null : findBestLoaderByEcpm();

        if (bestLoader == null) {
            String msg2 = StringDecoder.decode("");
            String combined2 = logTag + msg2;
        } else {
            String msg3 = StringDecoder.decode("") + bestLoader.getPositionId() +
                    StringDecoder.decode("") + bestLoader.getEcpmByProperty();
            String combined3 = logTag + msg3;
        }

        AdLoader fallbackCandidate;
        int decision;
        // Before the response, decision 1 means select now, using the parent group's tracker. If
        // the best bidder meets the tail, the tail is the fallback. If the tail is below the
        // bidder but has not loaded, the head decides. A loaded tail, a bidder below the head, or
        // no bidder or parent group means wait.
        if (!responseReceived) {
            String msg4 = StringDecoder.decode("");
            String combined4 = logTag + msg4;
            if (bestLoader != null && parentGroup != null) {
                LoaderLink tracker = parentGroup.createTracker();
                AdLoader tail = tracker.tail;
                fallbackCandidate = tracker.head;
                double candidateBest = bestLoader.getEcpm();
                if (tail != null) {
                    double tailEcpm = tail.getEcpm();
                    String msg5 = StringDecoder.decode("") + tail.getPositionId() +
                            StringDecoder.decode("") + tailEcpm;
                    String combined5 = logTag + msg5;
                    if (!(candidateBest >= tailEcpm)) {
                        if (!tail.loadSucceed) {
                            if (fallbackCandidate == null) {
                                String msg9 = StringDecoder.decode("");
                                String combined9 = logTag + msg9;
                                tail = null;
                                decision = 1;
                            } else {
                                // For example, bidder 5.0, an unloaded tail at 7.0 and a head at
                                // 4.0 give decision 1 with the head as fallbackCandidate.
                                double headEcpm = fallbackCandidate.getEcpm();
                                String msg7 = StringDecoder.decode("") + fallbackCandidate.getPositionId() +
                                        StringDecoder.decode("") + headEcpm;
                                String combined7 = logTag + msg7;
                                if (candidateBest >= headEcpm) {
                                    String msg8 = StringDecoder.decode("");
                                    String combined8 = logTag + msg8;
                                    tail = fallbackCandidate;
                                    decision = 1;
                                } else {
                                    tail = null;
                                    decision = 0;
                                }
                            }
                        } else {
                            tail = null;
                            decision = 0;
                        }
                    } else {
                        String msg6 = StringDecoder.decode("");
                        String combined6 = logTag + msg6;
                        decision = 1;
                    }
                    fallbackCandidate = tail;
                } else if (fallbackCandidate != null) {
                    double headEcpm2 = fallbackCandidate.getEcpm();
                    String msg10 = StringDecoder.decode("") + fallbackCandidate.getPositionId() +
                            StringDecoder.decode("") + headEcpm2;
                    String combined10 = logTag + msg10;
                    if (candidateBest >= headEcpm2) {
                        String msg11 = StringDecoder.decode("");
                        String combined11 = logTag + msg11;
                        decision = 1;
                    } else {
                        fallbackCandidate = null;
                        decision = 0;
                    }
                } else {
                    fallbackCandidate = null;
                    decision = 0;
                }
            } else {
                fallbackCandidate = null;
                decision = 0;
            }
            if (decision == 0) {
                return;
            }
        } else {
            // After the response, the comparison against currentLoader below decides instead.
            fallbackCandidate = null;
            decision = 0;
        }

        if (bestLoader != null) {
            String msg12 = StringDecoder.decode("");
            String combined12 = logTag + msg12;

            // In cache-only mode a best bidder below the limit ends bidding: from that bidder
            // onward every priced or loaded bidder is told it lost, the chain is cleared and
            // currentLoader takes the front. For example, limit 10.0 and bidder 8.0 take this
            // path, while 12.0 continues.
            boolean continueBidding = !worker.isCacheOnly();
            boolean limitEnabled = worker.isCacheOnly();
            Double limit = worker.getBidLimitEcpm();
            if (limitEnabled) {
                if (limit != null && bestLoader.getEcpmByProperty() < limit) {
                    String msg14 = StringDecoder.decode("") + bestLoader.positionId +
                            StringDecoder.decode("") + worker.getBidLimitEcpm() +
                            StringDecoder.decode("");
                    String combined14 = logTag + msg14;
                    AdLoader loader = bestLoader;
                    while (loader != null) {
                        if (loader.isBiddingMode()) {
                            if (loader.isBiddingModeS2s()) {
                                loader.biddingECPMLoss(bestLoader);
                            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                                loader.biddingECPMLoss(bestLoader);
                            }
                        }
                        loader = loader.getNextLoader();
                    }
                    clearLoaders(false);
                    replaced = true;
                    biddingRetry = false;
                    if (currentLoader != null) {
                        AdLoaderStratifyGroup2 group = currentLoader.getParentAdLoaderStratifyGroup();
                        if (group != null) {
                            logBuffer.append(StringDecoder.decode(""));
                            group.removeLoader(currentLoader, false);
                        }
                        moveToFront(currentLoader);
                    }
                } else {
                    String msg13 = StringDecoder.decode("") + worker.getBidLimitEcpm();
                    String combined13 = logTag + msg13;
                    continueBidding = true;
                }
            }

            if (continueBidding) {
                // A decision of 0 before the response already returned above, so this branch runs
                // only after a response that holds a loader.
                if (decision == 0 && (!responseReceived || !primaryEmpty)) {
                    String msg15 = StringDecoder.decode("") + bestLoader.getEcpmByProperty() +
                            StringDecoder.decode("") + currentLoader.getEcpmByProperty();
                    String combined15 = logTag + msg15;
                    // The bidder wins ties. The win is reported against whichever is higher, the
                    // next bidder or currentLoader: with 9.0, 7.0 and 6.0 it is reported against
                    // the 7.0 bidder, and with 9.0, 5.0 and 6.0 against currentLoader.
                    if (bestLoader.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String msg16 = StringDecoder.decode("");
                        String combined16 = logTag + msg16;
                        AdLoader secondBest = findSecondBestLoader(bestLoader);
                        AdLoader compareLoader = secondBest != null && secondBest.getEcpmByProperty() >
                                currentLoader.getEcpmByProperty() ? secondBest : currentLoader;
                        bestLoader.biddingECPMWin(compareLoader);
                        if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                            biddingRetry = true;
                        }
                        moveToFront(bestLoader);
                    } else {
                        String msg17 = StringDecoder.decode("");
                        String combined17 = logTag + msg17;
                        replaced = true;
                        // currentLoader wins. In cache-only mode a bidder still at or above the
                        // limit is removed and told it won; an S2S bidder without material starts
                        // a timed fetch as pendingS2sLoader, and a loaded non-S2S bidder is
                        // dispatched.
                        if (worker.isCacheOnly() && worker.getBidLimitEcpm() != null &&
                                bestLoader.getEcpm() >= worker.getBidLimitEcpm()) {
                            String msg18 = StringDecoder.decode("") + worker.getBidLimitEcpm();
                            String combined18 = logTag + msg18;
                            logBuffer.append(StringDecoder.decode(""));
                            removeLoader(bestLoader, false);
                            bestLoader.biddingECPMWin(null);
                            if (bestLoader.isBiddingModeS2s()) {
                                if (!bestLoader.loadSucceed) {
                                    requesting = true;
                                    pendingS2sLoader = bestLoader;
                                    AdLoader target = bestLoader;
                                    mainHandler.postDelayed(() -> onS2sLoaderTimeout(target), timeoutMillis);
                                    ((BiddingS2sLoader) bestLoader).startS2sBidding();
                                }
                            } else if (bestLoader.loadSucceed) {
                                String msg19 = StringDecoder.decode("");
                                String combined19 = logTag + msg19;
                                dispatchLoader(slotKey, bestLoader);
                                onLoaderRemoved(bestLoader);
                            }
                        }
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup2 group2 = currentLoader.getParentAdLoaderStratifyGroup();
                            if (group2 != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                group2.removeLoader(currentLoader, false);
                            }
                        }
                        moveToFront(currentLoader);
                    }
                } else {
                    if (decision != 0) {
                        String msg20 = StringDecoder.decode("");
                        String combined20 = logTag + msg20;
                    }
                    if (responseReceived && primaryEmpty) {
                        String msg21 = StringDecoder.decode("");
                        String combined21 = logTag + msg21;
                    }
                    // Reached when the tracker decided, or after a response with no loader. The
                    // win is reported against fallbackCandidate when it has a result and outprices
                    // the next bidder, for example 6.0 against 5.0, and against the next bidder
                    // otherwise.
                    AdLoader secondBest = findSecondBestLoader(bestLoader);
                    AdLoader referenceLoader = fallbackCandidate == null || !fallbackCandidate.mHasLoadResult
                            || secondBest != null && !(fallbackCandidate.getEcpmByProperty() > secondBest.getEcpmByProperty())
                            ? secondBest : fallbackCandidate;
                    bestLoader.biddingECPMWin(referenceLoader);
                    if (bestLoader.isBiddingMode() && bestLoader.isBiddingModeS2s()) {
                        biddingRetry = true;
                    }
                    moveToFront(bestLoader);
                }
            }
        } else {
            String msg22 = StringDecoder.decode("");
            String combined22 = logTag + msg22;
            if (primaryEmpty) {
                handleNoLoader();
                return;
            }
            String msg23 = StringDecoder.decode("") + logBuffer;
            String combined23 = logTag + msg23;
            replaced = true;
            if (currentLoader != null) {
                AdLoaderStratifyGroup2 group3 = currentLoader.getParentAdLoaderStratifyGroup();
                if (group3 != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    group3.removeLoader(currentLoader, false);
                }
            }
            moveToFront(currentLoader);
        }

        // Runs on every path that reaches here, but reports nothing unless replaced is set and a
        // winner exists.
        reportBiddingResult();
        if (biddingRetry) {
            String msg24 = StringDecoder.decode("");
            String combined24 = logTag + msg24;
            AdLoader winner = getBiddingWinner();
            if (winner == null) {
                if (!replaced) {
                    String msg25 = StringDecoder.decode("");
                    String combined25 = logTag + msg25;
                }
            } else {
                winner.markPriceHighest();
            }
            // An S2S winner without material starts its fetch with onS2sTimeout armed and returns;
            // handleLoaderLoaded finishes the selection when the winner reports.
            if (winner instanceof BiddingS2sLoader && winner.isBiddingMode()
                    && winner.isBiddingModeS2s() && !winner.loadSucceed) {
                String msg26 = StringDecoder.decode("");
                String combined26 = logTag + msg26;
                s2sWaitingLoader = winner;
                requesting = true;
                mainHandler.postDelayed(() -> onS2sTimeout(), timeoutMillis);
                ((BiddingS2sLoader) s2sWaitingLoader).startS2sBidding();
                s2sWaitingLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
                return;
            }
        }

        // The same finishing steps as selectAndLoadWinner, ending with notifyAdLoaded.
        AdLoader selected = getBestLoader();
        if (selected != null) {
            if (selected.isBiddingMode() || selected.isMultilevelMode()) {
                onBidWinnerChanged(selected, currentLoader);
            }
            selected.markPriceHighest();
        }
        finishGroup();
        String selectedSummary = selected != null ? StringDecoder.decode("") + selected.getSceneAdId() +
                StringDecoder.decode("") + selected.getPositionId() + StringDecoder.decode("") +
                selected.getEcpmByProperty() + StringDecoder.decode("") : "";
        String combinedSelected = logTag + StringDecoder.decode("") + selectedSummary;
        String noticeMsg = logTag + StringDecoder.decode("");
        tryLoadBest(selected);
        AdLoader afterSelection = getBestLoader();
        String afterInfo = afterSelection != null ? StringDecoder.decode("") + afterSelection.getSceneAdId() +
                StringDecoder.decode("") + afterSelection.getPositionId() + StringDecoder.decode("") +
                afterSelection.getEcpmByProperty() + StringDecoder.decode("") : "";
        String combinedAfter = logTag + StringDecoder.decode("") + afterInfo;
        ThreadUtils.runInUIThread(() -> notifyAdLoaded());
        requesting = true;
        if (worker != null) {
            worker.persistCache(slotKey);
        }
    }

    /**
     * Tells every other bidding loader it lost to the winner: S2S bidders regardless of result,
     * others only if they loaded. It then clears the chain and puts the winner at the front.
     * Without a winner it returns before setting winnerReported, so a later call can still report.
     */
    private void reportBiddingResult() {
        if (this.winnerReported) {
            return;
        }
        String msg = StringDecoder.decode("");
        String combined = logTag + msg;
        if (firstLoader == null) {
            return;
        }
        AdLoader winner = getBiddingWinner();
        if (winner == null) {
            return;
        }

        AdLoader current = firstLoader;
        while (current != null) {
            if (current != winner && current.isBiddingMode()) {
                if (current.isBiddingModeS2s()) {
                    current.biddingECPMLoss(winner);
                } else if (current.mHasLoadResult && current.loadSucceed) {
                    current.biddingECPMLoss(winner);
                }
            }
            current = current.getNextLoader();
        }
        clearLoaders(false);
        moveToFront(winner);
        String confirmMsg = StringDecoder.decode("");
        String confirmCombined = logTag + confirmMsg;
        winnerReported = true;
    }

    /**
     * Writes the best loader's source type, priority, weight, the worker's initialized state and
     * the position to the debug log, then calls onAdLoaded; notifyAdLoadedFromBid and
     * notifyAdLoadedInUi do the same for their callers.
     */
    private void notifyAdLoaded() {
        AdLoader bestLoader = getBestLoader();
        AdWorker worker = this.worker;
        if (worker != null && bestLoader != null) {
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getSource().getSourceType());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPriorityS());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getWeightL());
            worker.appendDebugLog(StringDecoder.decode("") + worker.isInitialized());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPositionId());
        }

        String posId = bestLoader != null ? bestLoader.getPositionId() : "";
        String callbackMsg = logTag + StringDecoder.decode("") + posId + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdLoadedFromBid() {
        AdLoader bestLoader = getBestLoader();
        AdWorker worker = this.worker;
        if (worker != null && bestLoader != null) {
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getSource().getSourceType());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPriorityS());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getWeightL());
            worker.appendDebugLog(StringDecoder.decode("") + worker.isInitialized());
            worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPositionId());
        }

        String posId = bestLoader != null ? bestLoader.getPositionId() : "";
        String callbackMsg = logTag + StringDecoder.decode("") + posId + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdLoadedInUi() {
        if (worker != null) {
            AdLoader bestLoader = getBestLoader();
            if (bestLoader != null) {
                worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getSource().getSourceType());
                worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPriorityS());
                worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getWeightL());
                worker.appendDebugLog(StringDecoder.decode("") + worker.isInitialized());
                worker.appendDebugLog(StringDecoder.decode("") + bestLoader.getPositionId());
            }
        }

        if (listener != null) {
            AdLoader bestLoader = getBestLoader();
            String posId = bestLoader != null ? bestLoader.getPositionId() : "";
            String callbackMsg = logTag + StringDecoder.decode("") + posId + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * The loader only feeds the log line; the listener gets the same onAdLoaded call.
     */
    private void notifyAdLoadedWithLoader(AdLoader loader) {
        String msg = logTag + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Writes a debug line and reports failure to the listener with a decoded message.
     */
    private void notifyAdFailed() {
        AdWorker worker = this.worker;
        if (worker != null) {
            worker.appendDebugLog(StringDecoder.decode(""));
        }
        String msg = logTag + StringDecoder.decode("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Runs finishGroup, then tryLoadBest with no preferred loader. If a best loader appears
     * afterward, it is placed and announced; otherwise failure is reported. Both outcomes set
     * requesting and persist the cache.
     */
    protected void handleNoLoader() {
        finishGroup();
        tryLoadBest(null);
        AdLoader best = getBestLoader();
        if (best != null) {
            replaced = true;
            String edited = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> notifyAdLoadedWithLoader(best));
        } else {
            String msg = StringDecoder.decode("") + logBuffer;
            String combined = logTag + msg;
            String msg2 = StringDecoder.decode("");
            String combined2 = logTag + msg2;
            ThreadUtils.runInUIThread(() -> notifyAdFailed());
        }
        requesting = true;
        if (worker != null) {
            worker.persistCache(slotKey);
        }
    }

    /**
     * Always stores the floor, but selects only when no winner is handed on, bidding is off and
     * every loader is ready. For example, price 3.0 with a loaded best bidder at 4.0 selects it
     * now; at 5.0 nothing happens and the floor waits for showAdWithWorker. A negative price never
     * selects here.
     */
    private void setFloorEcpm(double price) {
        floorEcpm = price;
        if (requesting) {
            String msg = StringDecoder.decode("");
            String combined = logTag + msg + price + StringDecoder.decode("");
            return;
        }

        if (biddingEnabled2) {
            String msg2 = StringDecoder.decode("");
            String combined2 = logTag + msg2 + price + StringDecoder.decode("");
            return;
        }

        if (!allLoadersReady()) {
            String msg3 = StringDecoder.decode("");
            String combined3 = logTag + msg3 + price + StringDecoder.decode("");
            return;
        }

        AdLoader bestLoader = findBestSucceedLoader();
        if (bestLoader != null) {
            if (bestLoader.getEcpmByProperty() >= price && price >= 0.0) {
                String msg4 = StringDecoder.decode("");
                String combined4 = logTag + msg4 + price + StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
                moveToFront(bestLoader);
                selectAndLoadWinner();
            } else {
                String msg5 = StringDecoder.decode("");
                String combined5 = logTag + msg5 + price + StringDecoder.decode("") + bestLoader.getEcpmByProperty() + StringDecoder.decode("");
            }
        } else {
            String msg6 = StringDecoder.decode("");
            String combined6 = logTag + msg6 + price + StringDecoder.decode("");
        }
    }

    /**
     * s2sWaitingLoader stays set, so its late result is recognised in handleLoaderLoaded and, with
     * s2sTimedOut set, only queued.
     */
    private void onS2sTimeout() {
        s2sTimedOut = true;
        String msg = StringDecoder.decode("");
        String combined = logTag + msg;
        finishLoader(s2sWaitingLoader);
    }

    /**
     * pendingS2sLoader is not cleared here.
     */
    private void onS2sLoaderTimeout(AdLoader loader) {
        s2sTimedOut = true;
        String msg = StringDecoder.decode("");
        String combined = logTag + msg;
        finishLoader(loader);
    }

    /**
     * The loader travels as the message obj, so removeMessages with that loader cancels only its
     * own timeout.
     */
    private void sendTimeoutMessage(AdLoader loader) {
        Message timeoutMsg = Message.obtain(timeoutHandler, MSG_S2S_TIMEOUT, loader);
        timeoutHandler.sendMessageDelayed(timeoutMsg, timeoutMillis);
    }

    /**
     * On a timeout it marks the loader TRUE in loaderFlags but triggers no selection itself; the
     * loader counts as ready the next time allLoadersReady runs.
     */
    protected final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_S2S_TIMEOUT) {
                AdLoader timedOutLoader = (AdLoader) msg.obj;
                loaderFlags.put(timedOutLoader, Boolean.TRUE);
                String msgTag = biddingType;
                String fullMsg = StringDecoder.decode("") + timedOutLoader.getSource().getSourceType() +
                        StringDecoder.decode("") + timedOutLoader.getPositionId() + StringDecoder.decode("");
                String combinedMsg = logTag + fullMsg;
                boolean dummy = stopped;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    };
}
