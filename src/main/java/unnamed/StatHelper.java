/*
 * Helpers for the stat cache: a worker Handler that survives errors, a logger under a fixed tag,
 * and conversion between events and Stat rows. createStat builds a new pending row keyed by a
 * random UUID in sessionId. parseStats rebuilds rows from upload data keyed by those same ids and
 * marks them as uploaded, so the cache can match and clear them.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 统计缓存的小工具：工作线程、事件行的生成与解析
 */
final class StatHelper {

    private static final String TAG = StringDecoder.decode("");

    /** 上传数据里事件名的字段 */
    static final String KEY_EVENT = StringDecoder.decode("");

    private StatHelper() {
    }

    /** 统计缓存的工作线程：一条消息处理出错只记日志，缓存出错不能让应用崩溃 */
    static Handler createHandler(String name, Handler.Callback callback) {
        // Each call starts a new HandlerThread that owns the returned Handler's looper; nothing
        // here quits that thread.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback) {
            @Override
            public void dispatchMessage(Message msg) {
                // Overriding dispatchMessage covers both posted Runnables and the callback. Only
                // RuntimeException is caught, so an Error still propagates.
                try {
                    super.dispatchMessage(msg);
                } catch (RuntimeException e) {
                    log(String.valueOf(e));
                }
            }
        };
    }

    static void log(String msg) {
        LogUtils.logd(TAG, msg);
    }

    /** 新事件：还未上传 */
    static Stat createStat(String eventName, JSONObject params) {
        Stat stat = new Stat();
        // A new random UUID for each event acts as its unique id, the same key that parseStats
        // reads back.
        stat.sessionId = UUID.randomUUID().toString();
        stat.eventName = eventName;
        // Null params are stored as "{}", so content is always JSON object text.
        stat.content = params == null ? new JSONObject().toString() : params.toString();
        stat.statCacheTime = System.currentTimeMillis();
        return stat;
    }

    /** 由已上传的数据（以 sessionId 为键）还原事件行，标为上传成功 */
    static List<Stat> parseStats(JSONObject params) {
        if (params == null) {
            // Returns null, not an empty list, for null input, so callers must check for it.
            return null;
        }
        List<Stat> list = new ArrayList<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String sessionId = keys.next();
            JSONObject item = params.optJSONObject(sessionId);
            // Entries whose value is not a JSON object are skipped; for example, {"id1": {...},
            // "id2": 5} yields one row, for id1.
            if (item == null) {
                continue;
            }
            Stat stat = new Stat();
            stat.sessionId = sessionId;
            // optString gives "" when the event field is missing.
            stat.eventName = item.optString(KEY_EVENT);
            stat.content = item.toString();
            // The time is set to now, not to the time the event was first cached.
            stat.statCacheTime = System.currentTimeMillis();
            stat.uploadEnable = true;
            stat.uploadSuccess = true;
            list.add(stat);
        }
        return list;
    }
}
