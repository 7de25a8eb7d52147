/*
 * The entry point of the stat cache. track drops filtered events and hands the rest, with a batch
 * size, to StatCacheHandler. The handler calls onPending when events are waiting, and a delayed
 * flush then uploads what is left. After an upload, dispatch passes the sent data back so those
 * rows can be cleared.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.statistics.support.SceneEventFilter;

import org.json.JSONObject;

/**
 * 统计事件先存入缓存（StatCacheHandler），攒够一批或稍后再上传；上传成功的事件清出缓存
 */
public final class StatCacheDispatcher implements StatListener {

    /** 缓存中攒够这么多条就上传 */
    private static final int UPLOAD_COUNT = 20;
    /** 不够一批时，多久后把剩下的也上传 */
    private static final long UPLOAD_DELAY = 30 * 1000L;

    private final StatCacheHandler handler;
    private final SceneEventFilter filter = new UploadEventFilter(null);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance that every delayed post reuses.
     */
    private final Runnable delayedFlush = this::flush;
    private volatile boolean flushScheduled;

    public StatCacheDispatcher(StatReporter reporter) {
        handler = new StatCacheHandler(reporter, this);
        // 清掉已上传的，把上次没传完的重新标为待上传
        handler.requestFlush();
    }

    public void track(String eventName, JSONObject properties) {
        // An event the filter matches is dropped and never cached. Null properties are checked as
        // an empty object but are passed on as null.
        if (filter.matches(eventName, properties == null ? new JSONObject() : properties)) {
            return;
        }
        handler.postStat(eventName, properties);
        handler.requestBatch(UPLOAD_COUNT);
    }

    public void flush() {
        // The flag is cleared first, so an onPending arriving during this flush can schedule the
        // next flush.
        flushScheduled = false;
        handler.requestBatchDefault();
    }

    /** 上传成功：按发出的数据把这些事件标为已上传，再清出缓存 */
    public void dispatch(JSONObject sent) {
        handler.enqueueParams(sent);
        handler.requestFlush();
    }

    @Override
    public void onPending(int what) {
        // While a flush is scheduled, further onPending calls post nothing until flush clears the
        // flag.
        if (flushScheduled) {
            return;
        }
        flushScheduled = true;
        // The flush runs on the main thread 30,000 ms later.
        mainHandler.postDelayed(delayedFlush, UPLOAD_DELAY);
    }
}
