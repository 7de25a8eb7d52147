/*
 * Runs one tier of a tiered ad waterfall. startLoad fires every loader in the chain and posts a
 * timeout on the main-thread handler; each loader result then arrives through onLoaderFailed or
 * onFailureHandled and goes on to onLoaderResult and onLoadFailed. The first success whose
 * predecessors all failed is announced at once through notifyLoaderReady, and other successes are
 * held in bestLoader. When the timeout fires, delayedLoadNext switches to bidding and picks a
 * loader from a new creation or from the groups' loader lists. notifyBidResult then starts the
 * next tier or, on the last tier, ends through dispatchResult. While observers are registered,
 * they receive AdSlotConfig events instead of listener calls, and the flags replaced, hasNotified
 * and biddingEnabled carry state between these callbacks.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Observer;

public abstract class WaterfallAdLoader extends AdLoaderStratifyGroup2 {

    /**
     * Created lazily by registerObserver; while it holds observers, notifyLoaderReady,
     * dispatchResult, finishGroup and notifyBidResult send AdSlotConfig events to it instead of
     * calling the listener.
     */
    protected ObserverTracker observable;

    /**
     * Head and tail markers over the loader chain; startLoad resets head to firstLoader,
     * updateCursor moves both, and findCursor hands it to other groups through createTracker.
     */
    protected final LoaderLink loaderCursor = new LoaderLink();

    /**
     * Bound to the main looper and used only for the delayed call from scheduleDelayedLoad, so
     * removeCallbacksAndMessages(null) here cancels that timeout.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * -1 means no load has started; startLoad stores the eCPM of the last loader in the chain, and
     * notifyBidResult reports it to observers only when it is 0 or more.
     */
    protected double lastEcpm = -1;

    /**
     * The success held when it could not be announced at once; onLoadFailed announces it once
     * every loader before it has failed, and updateCursor uses it as the cursor head.
     */
    protected AdLoader bestLoader;

    /**
     * Set once a loader is announced or results are dispatched, so onLoaderResult and onLoadFailed
     * do not announce a second loader.
     */
    protected boolean hasNotified;

    protected volatile boolean isLoading = false;

    public WaterfallAdLoader(AdLoadConfig adLoaderParams) {
        super(adLoaderParams);
    }

    /**
     * Passes this group's priority to the strategy result; startLoad posts this to the UI thread
     * only when there are no observers and the strategy result reports the worker as not
     * available.
     */
    private void reportLoaderStatus() {
        getStrategyResult().initialize(null, getPriority());
    }

    /**
     * 延迟触发的加载处理
     * 1. 开启竞价并尝试创建加载器，成功则直接使用并结束当前组。
     * 2. 否则在没有下一组时，从各分组已缓存的加载器中挑选最佳加载器使用，并结束当前组。
     * 3. 最后通知竞价结果。
     */
    private void delayedLoadNext() {
        // 启用竞价机制
        biddingEnabled = true;

        // 标记广告未被替换
        replaced = false;

        // 尝试创建加载器
        AdLoader loader = createLoader(slotKey, 0);
        // 如果创建成功，将加载器标记为已替换
        if (loader != null) {
            String replaceLog = logTag + StringDecoder.decode("") + loader.getPositionId();
            // The new loader goes to the front and replaced is set before notifyLoaderReady,
            // because findCachedLoader returns null while replaced is false.
            moveToFront(loader);
            replaced = true;
            notifyLoaderReady(loader);
            String finishLog = logTag + StringDecoder.decode("");
            finishGroup();
        } else {
            String emptyLog = logTag + StringDecoder.decode("");
            // Only the last group falls back to the loader lists: it walks the groups from the
            // worker's current one and uses the first group whose list gives a loader from
            // pickBestLoader, skipping groups with empty lists.
            if (nextGroup == null) {
                AdLoaderStratifyGroup2 currentNode = getWorker().getCurrentLoader();
                while (currentNode != null) {
                    if (currentNode.loaderList.size() > 0) {
                        AdLoader bestLoader = pickBestLoader(currentNode.loaderList);
                        if (bestLoader != null) {
                            String pickLog = logTag + StringDecoder.decode("") + bestLoader.getPositionId();
                            moveToFront(bestLoader);
                            replaced = true;
                            // This group's own loaderList is cleared once a pick is made, even
                            // when the pick came from another group.
                            loaderList.clear();
                            notifyLoaderReady(bestLoader);
                            break;
                        }
                    }
                    currentNode = currentNode.getNextGroup();
                }
                String finishLog = logTag + StringDecoder.decode("");
                finishGroup();
            }
            // Reached only when no loader was created; on a middle group this starts the next
            // group, and on the last group it dispatches the final result.
            notifyBidResult();
        }
    }

    /**
     * Posted to the UI thread by dispatchResult; unlike reportAndNotifyLoaded, it writes no debug
     * lines to the worker.
     */
    private void notifyLoaded2(AdLoader loader) {
        String loadedLog = logTag + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Posted to the UI thread by notifyLoaderReady. When a worker and a best loader exist, it
     * appends the loader's source type, group type, weight, worker state and position id as debug
     * lines, then tells the listener the ad loaded.
     */
    private void reportAndNotifyLoaded() {
        if (worker != null) {
            AdLoader loader = getBestLoader();
            if (loader != null) {
                worker.appendDebugLog(StringDecoder.decode("") + loader.getSource().getSourceType());
                worker.appendDebugLog(StringDecoder.decode("") + groupType);
                worker.appendDebugLog(StringDecoder.decode("") + loader.getWeightL());
                worker.appendDebugLog(StringDecoder.decode("") + worker.isInitialized());
                worker.appendDebugLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        AdLoader loader = getBestLoader();
        String bestAdPositionId = loader != null ? loader.getPositionId() : "";
        String loadedLog = logTag + StringDecoder.decode("") + bestAdPositionId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Posted to the UI thread by dispatchResult when no best loader is left; it logs to the worker
     * if one is attached and reports failure to the listener.
     */
    private void notifyFailed() {
        AdWorker adWorker = worker;
        if (adWorker != null) {
            adWorker.appendDebugLog(StringDecoder.decode(""));
        }

        String failedLog = logTag + StringDecoder.decode("");

        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }


    /**
     * Shared result handling, reached from onLoaderFailed and onFailureHandled before finishGroup
     * runs.
     */
    protected void onLoaderResult(AdLoader loader) {
        // For an empty group, a fresh success that is not a cache hit is only handed to the slot
        // cache and persisted; there is no announcement and no cursor move.
        if (isEmpty()) {
            String emptyLog = logTag + StringDecoder.decode("");
            if (loader.loadSucceed && !loader.isCache()) {
                releaseLoader(loader);
                dispatchLoader(slotKey, loader);
                if (canAttachToWorker()) {
                    worker.persistCache(slotKey);
                }
            }
            return;
        }
        // The cursor is updated before branching, so head and tail reflect this result in every
        // branch.
        updateCursor();
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));

        if (loader.loadSucceed) {
            onLoaderRemoved(loader);
            // After the timeout has switched bidding on, successes are only collected for the bid
            // and are not announced.
            if (biddingEnabled) {
                cacheLoader(loader);
            } else {
                boolean isCurrPreviousAllFailed = isPreviousAllFailed(loader);
                // Announce at once only if nothing was announced yet and every loader ahead of
                // this one failed; cancelling the pending timeout keeps delayedLoadNext from also
                // choosing a loader.
                if (!hasNotified && isCurrPreviousAllFailed) {
                    handler.removeCallbacksAndMessages(null);
                    replaced = true;
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    dispatchLoader(slotKey, loader);
                    moveToFront(loader);
                    String successLog = logTag + StringDecoder.decode("") + loader.getIndex()
                            + StringDecoder.decode("") + loader.getPositionId()
                            + StringDecoder.decode("") + loader.getPositionId();

                    bestLoader = loader;
                    notifyLoaderReady(loader);
                    hasNotified = true;
                } else {
                    // The held loader is swapped when isHigherWeight(bestLoader, loader) is true,
                    // that is when the held getWeightL is greater. For example, held 5 and new 3
                    // keeps the new one, while held 3 and new 5 keeps the held one.
                    if (bestLoader == null || isHigherWeight(bestLoader, loader)) {
                        bestLoader = loader;
                    }
                    String successLog = logTag + StringDecoder.decode("") + loader.getIndex()
                            + StringDecoder.decode("") + loader.getPositionId()
                            + StringDecoder.decode("") + loader.getPositionId();
                    logBuffer.append(StringDecoder.decode(""));
                    releaseLoader(loader);
                    dispatchLoader(slotKey, loader);
                }
            }
        } else {
            String failedLog = logTag + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("") + loader.getPositionId();
            // Once bidding is on, a failure needs no handling here, because the choice is made
            // from loaders collected by cacheLoader.
            if (biddingEnabled) {
                String biddingLog = logTag + StringDecoder.decode("");
                return;
            }
            onLoadFailed(loader);
        }
    }

    @Override
    protected void registerObserver(Observer observer) {
        if (observable == null) {
            observable = new ObserverTracker();
        }
        observable.addObserver(observer);
    }

    @Override
    protected void finishGroup() {
        if (hasObservers()) {
            AdSlotConfig adSlotConfig = new AdSlotConfig(StringDecoder.decode(""));
            observable.notifyObservers(adSlotConfig);
        } else if (allLoadFailed()) {
            if (nextGroup == null) {
                getWorker().requestAd(positionId);
            }
        } else if (hasCycle() && !replaced) {
            if (nextGroup == null) {
                getWorker().requestAd(positionId);
            }
        } else if (biddingEnabled && getBestLoader() != null) {
            getWorker().requestAd(positionId);
        } else if (biddingEnabled && nextGroup == null) {
            getWorker().requestAd(positionId);
        } else if (hasCycle()) {
            getWorker().requestAd(positionId);
        }
    }

    @Override
    public AdLoader selectLoader(boolean isCache) {
        AdLoader loader = findCachedLoader(isCache);
        if (loader != null) {
            return loader;
        }
        if (nextGroup != null) {
            return nextGroup.selectLoader(isCache);
        }
        return null;
    }

    @Override
    protected LoaderLink createTracker() {
        return findCursor();
    }

    @Override
    protected void onFailureHandled(AdLoader loader) {
        String resultLog = logTag + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("") + loader.getEcpm();

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));


        onLoaderResult(loader);
        finishGroup();
    }

    StringBuffer getLogBuffer() {
        return logBuffer;
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        String failedLog = logTag + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));
        onLoaderResult(loader);
        finishGroup();
    }

    /**
     * Returns null until a loader has been chosen. With a chain, it returns what the first
     * loader's getSucceedLoader gives. With an empty chain and isCache set, it takes a loader from
     * findLoaderWithDefault(false), moves it to the front and runs the lookup again.
     */
    public AdLoader findCachedLoader(boolean isCache) {
        if (!replaced) {
            return null;
        }
        if (firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }
        if (!isCache) {
            return null;
        }
        AdLoader loader = findLoaderWithDefault(false);
        if (loader != null) {
            String cacheLog = logTag + StringDecoder.decode("") + loader.getPositionId();
            replaced = true;
            moveToFront(loader);
            return findCachedLoader(isCache);
        }
        return null;
    }

    /**
     * Ends this group's turn. Observers first get the recorded eCPM, if any. Then the next group
     * starts with a cleared log buffer, or on the last group the final result is dispatched and
     * hasNotified is set.
     */
    protected void notifyBidResult() {
        if (hasObservers() && lastEcpm >= 0) {
            AdSlotConfig config = new AdSlotConfig(StringDecoder.decode(""));
            config.ecpm = lastEcpm;
            observable.notifyObservers(config);
        }
        if (nextGroup != null) {
            String nextGroupLog = logTag + StringDecoder.decode("");
            logBuffer.setLength(0);
            nextGroup.startLoad();
        } else {
            String dispatchLog = logTag + StringDecoder.decode("");
            dispatchResult();
            hasNotified = true;
        }
    }

    @Override
    public void startLoad() {
        // Bid candidates from an earlier run are dropped before loading.
        loaderList.clear();
        // An empty group loads nothing and passes straight on to the next group or to the final
        // dispatch.
        if (isEmpty()) {
            notifyBidResult();
            return;
        }

        if (!hasObservers() && getStrategyResult() != null && !getStrategyResult().isWorkerAvailable(worker))
            ThreadUtils.runInUIThread(() -> reportLoaderStatus());

        AdLoader loader = firstLoader;
        while (loader != null) {
            String loadLog = logTag + StringDecoder.decode("")
                    + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("");
            logBuffer.append(StringDecoder.decode(""))
                    .append(getGroupType()).append(StringDecoder.decode(""));
            loader.load();
            getWorker().recordRequest(positionId);
            // The eCPM is taken from the loader with no successor, so loaders with eCPM 10, 8 and
            // 5 give lastEcpm 5.
            AdLoader nextLoader = loader.getNextLoader();
            if (nextLoader == null) {
                lastEcpm = loader.getEcpm();
            }
            loader = nextLoader;
        }

        scheduleDelayedLoad();
        loaderCursor.head = firstLoader;
    }

    /**
     * True only when prevItem's getWeightL is strictly larger than item's; equal weights give
     * false.
     */
    protected boolean isHigherWeight(AdLoader prevItem, AdLoader item) {
        return prevItem.getWeightL() > item.getWeightL();
    }

    /**
     * Runs for failures outside bidding. A held loader is announced once every loader before it
     * has failed, and tryFinish is skipped by the early return. If all loads failed and nothing is
     * held, the group resets, clears its loaders and, unless bidding, moves on through
     * notifyBidResult.
     */
    protected void onLoadFailed(AdLoader loader) {
        if (bestLoader != null && !hasNotified && isPreviousAllFailed(bestLoader)) {
            handler.removeCallbacksAndMessages(null);
            replaced = true;
            String bestLog = logTag + StringDecoder.decode("") + bestLoader.getIndex()
                    + StringDecoder.decode("") + bestLoader.getPositionId()
                    + StringDecoder.decode("") + bestLoader.getPositionId();
            moveToFront(bestLoader);
            notifyLoaderReady(bestLoader);
            hasNotified = true;
            return;
        }
        if (allLoadFailed() && bestLoader == null) {
            handler.removeCallbacksAndMessages(null);
            replaced = false;
            onReset();
            clearLoaders(true);
            if (!biddingEnabled) {
                String failedLog = logTag + StringDecoder.decode("");
                notifyBidResult();
            }
        }
        tryFinish();
    }

    /**
     * Without observers, it calls tryLoadBest, sets started and replaced when a best loader
     * exists, posts the loaded or failed callback to the UI thread and persists the slot cache.
     * onLoadFinished runs in both paths.
     */
    protected void dispatchResult() {
        if (hasObservers()) {
            AdSlotConfig dispatchConfig = new AdSlotConfig(StringDecoder.decode(""));
            observable.notifyObservers(dispatchConfig);
        } else {
            if (tryLoadBest(null)) {
                replaced = true;
            }
            AdLoader loader = getBestLoader();
            if (loader != null) {
                started = true;
                replaced = true;
                String loadedLog = logTag + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> notifyLoaded2(loader));
            } else {
                String failedLog = logTag + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> notifyFailed());
            }
            if (worker != null) {
                worker.persistCache(slotKey);
            }
        }
        onLoadFinished();
    }

    /**
     * In bidding mode, the loader goes to the slot cache, into the group and into loaderList,
     * where delayedLoadNext's pickBestLoader can choose it. tryFinish runs even for a null loader.
     */
    protected void cacheLoader(AdLoader loader) {
        if (loader != null) {
            String cacheLog = logTag + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("") + loader.getPositionId();
            logBuffer.append(StringDecoder.decode(""));
            releaseLoader(loader);
            dispatchLoader(slotKey, loader);
            logBuffer.append(StringDecoder.decode(""));
            addLoader(loader);
            biddingActive = true;
            loaderList.add(loader);
            if (canAttachToWorker()) {
                worker.persistCache(slotKey);
            }
        } else {
            String emptyLog = logTag + StringDecoder.decode("");
        }
        tryFinish();
    }

    /**
     * Stays false until registerObserver adds an observer, and destroy2 makes it false again.
     */
    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    @Override
    public void destroy2() {
        // The pending timeout is cancelled first, so delayedLoadNext cannot run on a destroyed
        // group.
        handler.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.destroy2();
    }

    /**
     * 更新 loaderCursor.head 和 loaderCursor.tail 的值。
     */
    protected void updateCursor() {
        AdLoader loader = firstLoader;
        // Only the leading run of loaders that already have a result is scanned; the first loader
        // without a result stops the walk.
        while (loader != null && loader.mHasLoadResult) {
            // Tail starts at the first finished loader and advances while it points at a failure,
            // skipping loaders with a channel timeout. For example, A failed, B succeeded and C
            // failed give tail B.
            if (loaderCursor.tail != null) {
                // tail 未加载成功且当前 loader 未超时时，后移 tail。
                if (!loaderCursor.tail.loadSucceed && !loader.isChannelTimeout()) {
                    loaderCursor.tail = loader;
                }
            } else {
                loaderCursor.tail = loader;
            }
            loader = loader.getNextLoader();
        }
        if (loaderCursor.tail != null) {
            if (bestLoader != null) {
                // 如果当前组内的最佳加载器存在，则将其设置为 loaderCursor 的头节点。
                loaderCursor.head = bestLoader;
            } else {
                // Without a held loader, the head goes just past the tail, or to the next group's
                // first loader when the tail ends this chain; if neither exists, the head is left
                // unchanged.
                loader = loaderCursor.tail.getNextLoader();
                if (loader != null) {
                    loaderCursor.head = loader;
                } else if (nextGroup != null && nextGroup.firstLoader != null) {
                    loaderCursor.head = nextGroup.firstLoader;
                }
            }
        }
    }

    protected void scheduleDelayedLoad() {
        // Each call posts another delayedLoadNext after timeoutMillis, and only
        // handler.removeCallbacksAndMessages(null) cancels these posts.
        handler.postDelayed(() -> delayedLoadNext(), timeoutMillis);
    }

    /**
     * Returns the next group's cursor when its tail is set, otherwise this group's cursor.
     *
     * @return The cursor to use.
     */
    protected LoaderLink findCursor() {
        // The search recurses to the end of the chain of WaterfallAdLoader groups. With three
        // groups, the third group's cursor wins if its tail is set, then the second's, and the
        // first falls back to its own.
        AdLoaderStratifyGroup2 node = nextGroup;
        if (node != null && node instanceof WaterfallAdLoader) {
            LoaderLink cursor = ((WaterfallAdLoader) node).findCursor();
            if (cursor.tail != null) {
                return cursor;
            }
        }
        return loaderCursor;
    }

    /**
     * Observers receive this group as sceneConfig. Otherwise the best loader is marked as highest
     * price and passed to tryLoadBest, the listener is called on the UI thread and the slot cache
     * is persisted.
     */
    protected void notifyLoaderReady(AdLoader loader) {
        if (hasObservers()) {
            AdSlotConfig config = new AdSlotConfig(StringDecoder.decode(""));
            config.sceneConfig = this;
            observable.notifyObservers(config);
        } else {
            AdLoader bestLoader = getBestLoader();
            if (bestLoader != null) {
                bestLoader.markPriceHighest();
            }
            tryLoadBest(bestLoader);
            String readyLog = logTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> reportAndNotifyLoaded());
            if (worker != null) {
                worker.persistCache(slotKey);
            }
        }
        onLoadFinished();
    }


    /**
     * Empty hook, run after every announcement and dispatch.
     */
    protected void onLoadFinished() {

    }

    /**
     * Empty hook, run by onLoadFailed when all loads failed with nothing held, before the loaders
     * are cleared.
     */
    protected void onReset() {
    }

}
