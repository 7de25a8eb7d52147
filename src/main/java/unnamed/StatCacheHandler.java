/*
 * Caches statistics records in a database and batches them for upload, with every operation queued
 * as a handler message and run in handleMessage. The enqueue methods post codes 104 (one stat),
 * 102 (stats parsed from JSON), 101 (clear uploaded and reset flags) and 103 (upload when enough
 * are pending). For an upload, loadPendingStats runs as the Callable inside a database transaction
 * so resetting flags, reading pending rows and marking them uploading happen together. A locked
 * database triggers delayed retries of the same message, and a one-time reflection hook wraps a
 * runnable of the Room invalidation tracker so its exceptions are swallowed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计缓存处理器，Handler.Callback 接口实现
 */
final class StatCacheHandler implements Handler.Callback, Callable {
    /**
     * Replaces a message's obj on retry, keeping the original payload in pending and the retry
     * count in wipeRewardCached.
     */
    private static class RetryWrapper {
        Object pending;
        int wipeRewardCached;
    }

    private final StatUploader uploader;
    private final Handler handler;
    private final StatListener listener;
    /**
     * Set only after the tracker hook succeeds; a null runnable or a reflection failure leaves it
     * false, so the hook is attempted again on the next message.
     */
    private volatile boolean invalidObserverInitialized = false;

    StatCacheHandler(StatReporter reporter, StatListener statListener) {
        this.uploader = new StatUploader(reporter);
        this.listener = statListener;
        // This instance is passed in as the Handler.Callback whose handleMessage processes the
        // queued messages.
        this.handler = StatHelper.createHandler(
                StringDecoder.decode(""),
                this);
    }

    /**
     * Allows two retries: a first lock wraps the payload with count 1 and resends after 3000 ms, a
     * second lock raises the count to 2 and resends after 5000 ms, and a third lock rethrows the
     * exception out of handleMessage.
     */
    private void retryLater(Message msg, SQLiteDatabaseLockedException e) {
        // must retry, database is busy
        Object obj = msg.obj;
        if (obj instanceof RetryWrapper) {
            RetryWrapper retryWrapper = (RetryWrapper) obj;
            if (retryWrapper.wipeRewardCached != 1) {
                throw e;
            } else {
                retryWrapper.wipeRewardCached++;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            handler.sendMessageDelayed(msg, 5000L);
        } else {
            RetryWrapper wrapper = new RetryWrapper();
            wrapper.wipeRewardCached = 1;
            wrapper.pending = obj;
            msg.obj = wrapper;
            StringDecoder.decode("");
            StringDecoder.decode("");
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    private void hookInvalidationTracker() {
        if (invalidObserverInitialized) {
            return;
        }
        try {
            InvalidationTracker invalidationTracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field field = invalidationTracker.getClass().getDeclaredField(
                StringDecoder.decode(""));
            field.setAccessible(true);
            // The existing runnable is kept and called from the wrapper, so tracker behaviour is
            // unchanged except that its exceptions are caught.
            final Runnable original = (Runnable) field.get(invalidationTracker);
            if (original == null) {
                return;
            }
            field.set(invalidationTracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        StringDecoder.decode("");
                    }
                }
            });
            invalidObserverInitialized = true;
        } catch (Exception e) {
            StringDecoder.decode("");
        }
    }

    private void dispatchMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                StatDatabaseHolder.getDao().deleteUploaded();
                StatDatabaseHolder.getDao().resetUploadFlags();
                StatHelper.log(StringDecoder.decode(""));
                break;
            case 104:
                Stat stat;
                // Payloads may arrive wrapped by retryLater, so each case unwraps pending before
                // casting.
                if (obj instanceof RetryWrapper) {
                    stat = (Stat) ((RetryWrapper) obj).pending;
                } else {
                    stat = (Stat) obj;
                }
                try {
                    StatDatabaseHolder.getDao().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatHelper.log(StringDecoder.decode("") + stat);
                break;
            case 102:
                JSONObject params;
                if (obj instanceof RetryWrapper) {
                    params = (JSONObject) ((RetryWrapper) obj).pending;
                } else {
                    params = (JSONObject) obj;
                }
                List<Stat> list = StatHelper.parseStats(params);
                if (list != null && !list.isEmpty()) {
                    for (Stat item : list) {
                        StatDatabaseHolder.getDao().insertStat(item);
                    }
                    StatHelper.log(StringDecoder.decode("") + list);
                }
                break;
            case 103:
                StatHelper.log(StringDecoder.decode(""));
                // The threshold is the integer payload; if counting fails statCount stays 0, which
                // skips both the listener and the upload.
                int maxCount = obj instanceof RetryWrapper ?
                        (int) ((RetryWrapper) obj).pending : (int) obj;
                int statCount = 0;
                try {
                    statCount = StatDatabaseHolder.getDao().countNotUploaded();
                } catch (Exception ex) {
                    StringDecoder.decode("");
                }
                if (listener != null && statCount != 0) {
                    listener.onPending(2);
                }
                // Example: requestBatchDefault sends 0, so any pending row triggers an upload;
                // requestBatch(50) with 30 pending uploads nothing.
                if (statCount != 0 && statCount >= maxCount) {
                    // When the ad service reports Android ID disabled, the batch is left pending
                    // and nothing is uploaded.
                    if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatHelper.log(StringDecoder.decode(""));
                        break;
                    }

                    try {
                        // runInTransaction invokes call, which runs loadPendingStats atomically
                        // and returns the rows now marked uploading.
                        List<Stat> stats = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                        uploader.upload(stats);
                        StatHelper.log(StringDecoder.decode("") + stats);
                    } catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public Object call() throws Exception {
        return loadPendingStats();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain copies the message, because the original is recycled by the looper
            // once handling returns and cannot be resent.
            retryLater(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public List<Stat> loadPendingStats() throws Exception {
        // Flags are reset before the pending rows are read and marked again below.
        StatDatabaseHolder.getDao().resetUploadFlags();
        List<Stat> pendingList;
        try {
            pendingList = StatDatabaseHolder.getDao().getPendingStats();
        } catch (Exception e) {
            // A failed read is treated as an empty batch, which returns without marking anything.
            pendingList = new ArrayList<Stat>();
            StringDecoder.decode("");
        }

        List<String> ids = new ArrayList<>();
        if (pendingList.isEmpty()) {
            return pendingList;
        }

        for (Stat item : pendingList) {
            ids.add(item.sessionId);
        }
        StatDatabaseHolder.getDao().markUploading(ids);
        return pendingList;
    }

    /**
     * Each enqueue method returns at once; the database work happens later when the handler
     * processes the message.
     */
    void postStat(String eventName, JSONObject params) {
        Stat stat = StatHelper.createStat(eventName, params);
        Message msg = handler.obtainMessage(104, stat);
        handler.sendMessage(msg);
    }

    void requestFlush() {
        Message msg = handler.obtainMessage(101);
        handler.sendMessage(msg);
    }

    void enqueueParams(JSONObject json) {
        JSONObject flat = NetSeverUtils.parseParamJsonObject(json);
        Message msg = handler.obtainMessage(102, flat);
        handler.sendMessage(msg);
    }

    void requestBatch(int minCount) {
        Message msg = handler.obtainMessage(103, minCount);
        handler.sendMessage(msg);
    }

    void requestBatchDefault() {
        requestBatch(0);
    }
}
