/*
 * Runs a priority-ordered ad waterfall: it picks a window of slots to request, starts their
 * loaders, and stops once a loaded slot wins or the run is cancelled. Requests and their outcomes
 * come back as Handler messages on the main looper: code 2 after a request is sent, code 3 to ask
 * for another load pass, and code 4 when a slot times out. Load passes run on a global worker
 * thread, and the loading and retryPending flags stop two passes from overlapping. canLoad decides
 * the winner by scanning items in list order, and the cancelled flag then stops any later pass.
 * The items list must be set through onAdsLoaded before any load pass runs.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChannelAdapter;
import unnamed.ChannelFactory;

/**
 * 瀑布流加载逻辑
 */
public class AdWaterfallManager implements AdLoaderListener {

    /**
     * Set when a load is requested while a pass is already running, so that doLoad starts one more
     * pass after it finishes instead of running two at once.
     */
    protected final AtomicBoolean retryPending = new AtomicBoolean(false);
    protected final Handler handler;
    /**
     * Source session ids already requested, used by startLoader to stop the same session from
     * being requested twice; cleared by destroy and clearCache.
     */
    protected final Set<String> sessionIds;
    /**
     * Slots in ascending priority order, supplied by onAdsLoaded; selectLoadRange treats the last
     * entry's priority as the highest, and destroy sets this to null.
     */
    protected List<LoaderState> items;
    private final WaterfallAdLoader scheduler;
    /**
     * True while a load pass is queued or running; requestLoad sets it with compareAndSet and
     * doLoad clears it in its finally block.
     */
    private final AtomicBoolean loading;
    /**
     * Once true, no new load pass starts and request notifications end the waterfall; set by
     * destroy, refresh and canLoad when a winner is found, and never cleared here.
     */
    private final AtomicBoolean cancelled;
    private final ChannelFactory channelFactory;
    private String logPrefix;
    private String pageTag;
    private String scene;
    private String sessionTag;

    public AdWaterfallManager(WaterfallAdLoader scheduler) {
        this.scheduler = scheduler;
        this.loading = new AtomicBoolean(false);
        this.cancelled = new AtomicBoolean(false);
        this.sessionIds = new HashSet<>();
        // 消息：2 广告位已发起请求，3 请求加载，4 广告位加载超时
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 2) {
                    // arg1 is 2 only when startLoader was called with fromLocalCache, and only
                    // then is the loader's ecpmIndex in arg2 passed on as the retry index.
                    boolean isRetry = msg.arg1 == 2;
                    int retryLoader = isRetry ? msg.arg2 : -1;
                    String key = (String) msg.obj;
                    if (cancelled.get()) {
                        String msgStr = StringDecoder.decode("") + key + StringDecoder.decode("") + StringDecoder.decode(isRetry ? "" : "");
                        String logStr = logPrefix + msgStr + StringDecoder.decode("");

                        // A request finished after cancellation, so instead of another pass the
                        // scheduler is asked to close the current group.
                        stopWaterfall();
                        return;
                    }
                    // Forwarding through message 3 keeps every requestLoad call on the main
                    // looper, whether it comes from a request notification or from a retry in
                    // doLoad.
                    obtainMessage(3, retryLoader, 0, key).sendToTarget();
                } else {
                    if (msg.what == 3) {
                        Object obj = msg.obj;
                        String key = obj == null ? null : (String) obj;
                        int index = msg.arg1;
                        // A destroyed scheduler gets no further load passes, even if messages were
                        // already queued.
                        if (!scheduler.destroyed) {
                            requestLoad(key, index);
                        }
                    } else if (msg.what == 4) {
                        AdLoader loader = (AdLoader) msg.obj;
                        handleTimeout(loader);
                    }
                }
            }
        };
        this.channelFactory = new ChannelFactory();
    }

    /**
     * Runs when a slot's timeout message fires, which means updateLoader never cancelled it: the
     * loader is marked timed out, then a slot winner check runs and the scheduler is told the load
     * failed.
     */
    private void handleTimeout(AdLoader loader) {
        String msgStr = logPrefix + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        //加载超时
        loader.onChannelTimeout();

        // startLoader returns at once if this loader's session id was already requested, so this
        // only sends a request for a session not yet seen.
        startLoader(loader, false);
        canLoad(loader);
        String logStr = logPrefix + StringDecoder.decode("");
        scheduler.onLoadFailed(loader);
    }

    /**
     * 移除超时消息
     */
    private void cancelTimeout(AdLoader loader) {
        getHandler().removeMessages(4, loader);
    }

    private Handler getHandler() {
        return handler;
    }

    private boolean isLogEnable() {
        return LogUtils.isLogEnable();
    }

    private void postTimeout(AdLoader loader) {
        Handler handler = getHandler();
        // The loader is the message object, so cancelTimeout can remove only this loader's pending
        // timeout.
        handler.sendMessageDelayed(handler.obtainMessage(4, loader), scheduler.timeoutMillis);
    }

    /**
     * 查找已加载的广告位
     *
     * @return 已加载的广告索引
     */
    private int findLoadedIndex() {
        // Returns the priority of the first item in list order whose loader succeeded without
        // timing out, or -1; a timed-out success is not counted.
        for (LoaderState item : items) {
            AdLoader loader = item.currentLoader;
            if (loader.mHasLoadResult && loader.loadSucceed && !loader.isChannelTimeout()) {
                String logStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getEcpm() + StringDecoder.decode("") + item.priority + StringDecoder.decode("");
                return item.priority;
            }
        }
        return -1;
    }

    /**
     * @param retryLoader 重试广告位索引
     */
    private synchronized void doLoad(String key, int retryLoader) {
        // Runs on the worker thread; synchronized so it cannot overlap with destroy clearing the
        // items list.
        int[] range = null;
        String logStr;
        try {
            if (cancelled.get()) {
                if (isLogEnable()) {
                    String msgStr = StringDecoder.decode("") + key + StringDecoder.decode("") + StringDecoder.decode(retryLoader > 0 ? "" : "");
                    logStr = logPrefix + msgStr + StringDecoder.decode("");
                }
                // This return, like the one for a null range, skips the retry check after the
                // finally block, so retryPending stays set for a later pass.
                return;
            }

            range = selectLoadRange();
            if (range == null) {
                return;
            }
            loadInRange(range[0], range[1]);
            logStr = logPrefix + StringDecoder.decode("") + key + StringDecoder.decode("");
        } finally {
            // Cleared in finally so a failed or early-exit pass still lets the next requestLoad
            // start a new pass.
            loading.compareAndSet(true, false);
        }
        //如果已经有重试，立即发起重试逻辑
        if (retryPending.compareAndSet(true, false)) {
            // A pending retry is consumed even when cancelled, so no pass is queued after
            // cancellation.
            if (cancelled.get()) {
                return;
            }

            logStr = logPrefix + StringDecoder.decode("");
            // Null key and -1 index go through message 3 to requestLoad, which starts a fresh pass
            // on the worker thread.
            handler.obtainMessage(3, -1, 0, null).sendToTarget();
        }
    }


    @Override
    public synchronized void destroy() {
        // Setting cancelled first makes any pass already queued return before it touches items,
        // which is set to null below.
        cancelled.set(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sessionIds.clear();
        // With items null, canLoad returns true at once from then on.
        items = null;
    }

    protected boolean isSessionRequested(AdLoader loader) {
        return sessionIds.contains(loader.getSourceSessionId());
    }

    @Override
    public boolean isSameLoader(AdLoader loader1, AdLoader loader2) {
        // A higher ecpmIndex wins outright, e.g. 5 against 3 returns true for loader1. On a tie,
        // the 1-based positions in items are compared, and true means loader1 sits later in the
        // list.
        int ecpmIndex1 = loader1.ecpmIndex;
        int ecpmIndex2 = loader2.ecpmIndex;
        if (ecpmIndex1 != ecpmIndex2) {
            return ecpmIndex1 > ecpmIndex2;
        }
        int index1 = 0;
        int index2 = 0;
        int index = 0;
        // The loop stops early once both loaders are found; a loader missing from items keeps
        // position 0.
        for (LoaderState item : items) {
            //确定顺序
            index++;

            AdLoader loader = item.currentLoader;
            if (loader == loader1) {
                index1 = index;
            } else if (loader == loader2) {
                index2 = index;
            }

            if (index1 > 0 && index2 > 0) {
                break;
            }
        }
        // When both arguments are the same object, only index1 is set, so the result is true if
        // that loader is in items.
        return index1 > index2;
    }

    @Override
    public void clearCache() {
        // Unlike destroy, this does not set cancelled, so later load requests still run passes.
        sessionIds.clear();
        //防止还有消息，清空
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动广告加载
     */
    protected void startLoader(AdLoader loader, boolean fromLocalCache) {
        // Duplicate session ids are dropped here, which also makes the second startLoader call in
        // handleTimeout a no-op for an already requested session.
        if (isSessionRequested(loader)) {
            return;
        }

        //请求广告，记录sessionId
        sessionIds.add(loader.getSourceSessionId());

        ChannelAdapter channelAdapter = getChannel(loader);
        channelAdapter.requestAd(loader, fromLocalCache);
        // arg1 is 2 for a local-cache request and 1 otherwise; the handler uses it to decide
        // whether arg2 becomes the retry index.
        handler.obtainMessage(2, fromLocalCache ? 2 : 1, loader.ecpmIndex, loader.getPositionId()).sendToTarget();
    }

    @Override
    public void logEvent(String pageTag, String logPrefix, String scene) {
        this.logPrefix = logPrefix;
        this.scene = scene;
        // The pageTag argument goes to sessionTag, while the pageTag field is set only by onError.
        this.sessionTag = pageTag;
    }

    @Override
    public void setCacheTag(String tag) {
        // Replaces the prefix set by logEvent.
        this.logPrefix = tag;
    }

    @Override
    public void updateLoader(AdLoader loader, boolean success) {
        // The loader has reported back, so its timeout must not fire; canLoad then checks whether
        // this result ends the waterfall.
        cancelTimeout(loader);
        canLoad(loader);
    }

    @Override
    public void notifyLoaderChanged(AdLoader loader, boolean printLog) {
        // The flag is passed to startLoader as fromLocalCache.
        startLoader(loader, printLog);
    }

    @Override
    public void reset() {
        // Starts a pass with no key or retry index, or marks a retry if a pass is running.
        requestLoad(null, -1);
    }

    /**
     * 发起批量加载广告的请求
     *
     * @param index1 开始索引
     * @param index2 结束索引
     */
    protected void loadInRange(int index1, int index2) {
        // Bounds are inclusive and compared with each item's priority, not its list position, so
        // items sharing a priority are all loaded together.
        for (LoaderState item : items) {
            int index = item.priority;
            if (index < index1 || index > index2) {
                continue;
            }

            if (item.loaded.get()) {
                if (isLogEnable()) {
                    String key = keyOf(item.currentLoader);
                    String auctionTip = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + item.priority + StringDecoder.decode("") + key + StringDecoder.decode("");
                }
                continue;
            }

            ChannelAdapter channelAdapter = getChannel(item.currentLoader);
            // An item the adapter refuses stays unloaded, so a later findItem can return it and a
            // later pass can retry it.
            if (!channelAdapter.tryLoad(item.currentLoader)) {
                String startLogStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + item.priority + StringDecoder.decode("") + channelAdapter.getChannelName() + StringDecoder.decode("");
                continue;
            }

            this.scheduler.getStrategyResult().startLoading();
            // Marked loaded only after tryLoad succeeds, and each started item gets its own
            // timeout.
            item.loaded.set(true);
            postTimeout(item.currentLoader);
            String startLogStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + item.priority + StringDecoder.decode("") + channelAdapter.getChannelName() + StringDecoder.decode("");
        }
    }

    @Override
    public String keyOf(AdLoader loader) {
        // Builds a status key from the timeout flag and then one of five result states: success,
        // failure with parent processing, other failure, load called without result, and never
        // called.
        String key = loader.isChannelTimeout() ? StringDecoder.decode("") : "";
        if (loader.mHasLoadResult) {
            if (loader.loadSucceed) {
                key += StringDecoder.decode("");
            } else if (loader.isParentHasProcess()) {
                key += StringDecoder.decode("");
            } else {
                key += StringDecoder.decode("");
            }
        } else {
            key += (loader.hasCallLoad() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        return key;
    }

    protected ChannelAdapter getChannel(AdLoader loader) {
        // An adapter is obtained from the factory on every call, so no adapter state is kept
        // between calls here.
        return channelFactory.create(loader);
    }

    @Override
    public void refresh() {
        // Only stops future passes; pending messages and session ids are kept.
        cancelled.set(true);
    }

    /**
     * 选择加载范围
     *
     * @return [开始索引，结束索引]闭区间，null为不满足加载条件
     */
    @WorkerThread
    protected int[] selectLoadRange() {
        // The start is always the first item still unloaded or awaiting a result; null means every
        // item within reach already has a result.
        int[] range = new int[2];
        int index = findLoadedIndex();
        LoaderState item = findItem(index);
        if (item == null) {
            if (isLogEnable()) {
                // Used only for logging, and it reads the last item without checking that items is
                // empty.
                int lastIndex = index == -1 ? items.get(items.size() - 1).priority : index;
                String logStr = logPrefix + (index > 0 ? StringDecoder.decode("") + lastIndex + StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("");
            }
            return null;
        }

        // With a winner at priority 4 and the first open item at 2, the range is [2, 4]. If the
        // open item lies past the winner, the start exceeds the end and loadInRange starts
        // nothing. A winner at priority 0 fails this test and takes the drop path below.
        if (index > 0) {
            //当前 + 可 load 的，且不超过已加载的
            range[0] = item.priority;
            range[1] = index;
            return range;
        }

        //当前可 load 的 + 后 waterfallDropNum 个广告
        int startIndex = item.priority;
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        // Falls back to 3 extra slots when no global config is cached.
        int count = bean != null ? bean.waterfallDropNum : 3;
        // With start 2 and count 3 the end is 5. If the highest priority is 4, the min below
        // lowers it to 4.
        int endIndex = startIndex + count;
        //不能超过最大值
        endIndex = Math.min(items.get(items.size() - 1).priority, endIndex);
        if (isLogEnable()) {
            String startLogStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + item.currentLoader.getEcpm() + StringDecoder.decode("") + startIndex + StringDecoder.decode("") + count + StringDecoder.decode("") + startIndex + StringDecoder.decode("") + endIndex + StringDecoder.decode("");
        }

        range[0] = startIndex;
        range[1] = endIndex;
        return range;
    }

    /**
     * 请求加载广告
     *
     * @param key   广告key
     * @param index 索引
     */
    protected void requestLoad(String key, int index) {
        // Only the caller that flips loading from false to true starts a pass; every other caller
        // just sets retryPending below.
        if (loading.compareAndSet(false, true)) {
            if (isLogEnable()) {
                if (!TextUtils.isEmpty(key)) {
                    String msgStr = (index > 0 ? StringDecoder.decode("") + index + StringDecoder.decode("") : StringDecoder.decode(""));
                    String logStr = logPrefix + StringDecoder.decode("") + key + StringDecoder.decode("") + msgStr;
                }
            }
            // The pass runs off the main thread, while the key and index stay captured in the
            // lambda.
            ThreadUtils.runInGlobalWorkThread(() -> doLoad(key, index));
        } else {
            if (isLogEnable()) {
                if (!TextUtils.isEmpty(key)) {
                    String msgStr = (index > 0 ? StringDecoder.decode("") + index + StringDecoder.decode("") : StringDecoder.decode(""));
                    String logStr = logPrefix + StringDecoder.decode("") + key + StringDecoder.decode("") + msgStr;
                }
            }
            //当前正在加载，标记待重试
            retryPending.set(true);
        }
    }

    @Override
    public boolean canLoad(AdLoader loader) {
        // Returns true when the waterfall needs no more loading: no items, cancelled, or a loaded
        // slot has succeeded.
        String adKey = loader != null ? loader.getPositionId() : "";
        if (isLogEnable()) {
            String logStr = logPrefix + StringDecoder.decode("") + adKey + StringDecoder.decode("");
        }
        // An empty, destroyed or cancelled manager reports true without scanning.
        if (this.items == null || this.items.size() == 0 || cancelled.get()) {
            if (isLogEnable()) {
                String findLogStr = logPrefix + StringDecoder.decode("") + adKey + StringDecoder.decode("");
            }
            return true;
        }

        LoaderState findItem = null;
        boolean hasPending = false;
        int lastIndex = 0;
        // Failed items are skipped. The first unloaded or still-loading item marks its priority as
        // pending, and the scan ends at the next item with a different priority. Priorities [1
        // loading, 2 succeeded] give false, but [1 loading, 1 succeeded] find the winner.
        for (LoaderState item : this.items) {
            int loadIndex = item.priority;
            // Items that share the pending item's priority are still checked, because a success
            // among them counts as the winner.
            if (hasPending) {
                if (isLogEnable()) {
                    String logStr = logPrefix + StringDecoder.decode("") + lastIndex + StringDecoder.decode("");
                }
                if (lastIndex != loadIndex) {
                    if (isLogEnable()) {
                        String logStr = logPrefix + StringDecoder.decode("") + lastIndex + StringDecoder.decode("");
                    }
                    break;
                }
            }

            if (item.loaded.get()) {
                AdLoader itemLoader = item.currentLoader;
                if (itemLoader.mHasLoadResult) {
                    if (itemLoader.loadSucceed) {
                        if (isLogEnable()) {
                            String key = keyOf(item.currentLoader);
                            String logStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + loadIndex + StringDecoder.decode("") + key + StringDecoder.decode("");
                        }
                        findItem = item;
                        break;
                    }
                    if (isLogEnable()) {
                        String key = keyOf(item.currentLoader);
                        String logStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + loadIndex + StringDecoder.decode("") + key;
                    }
                    // A failed item updates lastIndex but does not set hasPending, so the scan
                    // moves on to lower-priority items.
                    lastIndex = loadIndex;
                    continue;
                }
                if (isLogEnable()) {
                    String logStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + loadIndex + StringDecoder.decode("");
                }
            } else if (isLogEnable()) {
                String logStr = logPrefix + StringDecoder.decode("") + item.currentLoader.getPositionId() + StringDecoder.decode("") + loadIndex + StringDecoder.decode("");
            }
            // Reached for an item not loaded yet or loaded without a result; both block
            // lower-priority items from winning.
            lastIndex = loadIndex;
            hasPending = true;
        }

        if (findItem != null) {
            AdLoader loader2 = findItem.currentLoader;
            // Cancelling first stops any further load passes before the losing loaders are
            // removed.
            this.cancelled.set(true);
            String logStr = logPrefix + this.pageTag + StringDecoder.decode("") + loader2.getPositionId() + StringDecoder.decode("") + loader2.ecpmIndex + StringDecoder.decode("") + loader2.getEcpm() + StringDecoder.decode("");
            AdLoader next = this.scheduler.firstLoader;
            // Walks the scheduler's linked loader chain and removes only loaders that never
            // started loading; loaders already in flight stay.
            while (next != null) {
                // The next link is read before removal so removing a loader does not break the
                // walk.
                AdLoader next2 = next.getNextLoader();
                if (!next.hasCallLoad()) {
                    this.scheduler.removeLoader(next, true);
                    if (isLogEnable()) {
                        String msgStr = logPrefix + StringDecoder.decode("") + next.getPositionId() + StringDecoder.decode("") + next.ecpmIndex + StringDecoder.decode("");
                    }
                }
                next = next2;
            }
        }
        return findItem != null;
    }

    @Override
    public void onAdsLoaded(List<LoaderState> list) {
        // The list is stored as given and must be in ascending priority order for range selection
        // to work.
        this.items = list;
    }

    protected void stopWaterfall() {
        // The group is finished only when the scheduler reports a cycle.
        if (this.scheduler.hasCycle()) {
            String logStr = logPrefix + StringDecoder.decode("");
            scheduler.finishGroup();
        }
    }

    @Override
    public void onError(String tag) {
        // Stores the tag used as pageTag in the winner log line.
        this.pageTag = tag;
    }

    /**
     * 选择下一个未加载或仍在加载中的广告位
     *
     * @param retryLoader 已加载成功的广告索引，-1 表示没有
     * @return null表示没有可选的广告位
     */
    protected LoaderState findItem(int retryLoader) {
        // An unloaded or still-loading item is returned before the cutoff test below, so the
        // cutoff only stops the search at items that already have a result.
        for (LoaderState item : items) {
            //未加载的广告
            if (!item.loaded.get()) {
                return item;
            }
            //正在加载，尚无结果
            if (!item.currentLoader.mHasLoadResult) {
                return item;
            }

            // 超过已加载成功的广告索引，不再查找
            if (retryLoader > 0 && item.priority > retryLoader) {
                // Items past the successful index cannot beat it, so the search ends and null is
                // returned.
                String msgStr = logPrefix + StringDecoder.decode("");
                break;
            }
        }

        return null;
    }
}
