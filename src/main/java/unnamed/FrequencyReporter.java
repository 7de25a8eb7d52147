/*
 * Keeps a queue of request start times for each position and source key. reportFrequency sets the
 * rules, reportStart records a request and checkRequest tests the next request against the rules.
 * All shared state is static, and those three methods are synchronized on the class. report
 * touches no queue; it only forwards a code and a message.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告源请求频控：全局配置给出的窗口内请求次数上限与两次请求的最短间隔，按广告位和广告源计数
 */
public final class FrequencyReporter {

    /** 窗口内请求次数已达上限 */
    public static final int LIMIT_COUNT = 1;
    /** 距上次请求未到最短间隔 */
    public static final int LIMIT_INTERVAL = 2;

    /**
     * Set only by reportFrequency; until then all are 0, so checkRequest allows every request.
     */
    private static int rateType;
    private static int limitCount;
    private static int intervalSeconds;
    private static int windowSeconds;
    /**
     * Holds elapsedRealtime millis, oldest first. A queue is created on its key's first
     * reportStart and is never removed, only trimmed in checkRequest.
     */
    private static final Map<String, Deque<Long>> requestTimes = new HashMap<>();

    private FrequencyReporter() {
    }

    /** 全局配置下发的频控规则；rateType 为 0 时不限制 */
    public static synchronized void reportFrequency(int rateType, int limitCount, int intervalSeconds, int windowSeconds) {
        FrequencyReporter.rateType = rateType;
        FrequencyReporter.limitCount = limitCount;
        FrequencyReporter.intervalSeconds = intervalSeconds;
        FrequencyReporter.windowSeconds = windowSeconds;
    }

    private static String key(String positionId, String sourceType) {
        // For example, position "101" and source "s" give the key "101|s".
        return positionId + '|' + sourceType;
    }

    /** @return 0 可以请求，否则为限制码 */
    public static synchronized int checkRequest(String positionId, String sourceType, String crowdId,
                                                boolean isBidding, boolean noEcpm) {
        if (rateType == 0) {
            return 0;
        }
        // A key with no recorded start is always allowed, whatever the limits.
        Deque<Long> times = requestTimes.get(key(positionId, sourceType));
        if (times == null || times.isEmpty()) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        // Drops starts older than the window. With windowSeconds 60 and now at 100000 ms, a start
        // at 30000 ms (70 s old) is removed. A window of 0 keeps every start.
        while (!times.isEmpty() && windowSeconds > 0 && now - times.peekFirst() > windowSeconds * 1000L) {
            times.pollFirst();
        }
        // Only the newest start decides the interval: with 5 seconds and a last start 3 s ago this
        // returns LIMIT_INTERVAL. It is checked before the count, so it wins when both apply.
        if (!times.isEmpty() && intervalSeconds > 0 && now - times.peekLast() < intervalSeconds * 1000L) {
            return LIMIT_INTERVAL;
        }
        // Counts the starts left in the window: a limit of 3 with 3 recent starts gives
        // LIMIT_COUNT, and 0 turns the count check off.
        if (limitCount > 0 && times.size() >= limitCount) {
            return LIMIT_COUNT;
        }
        return 0;
    }

    /** 一次请求已发出 */
    public static synchronized void reportStart(String sessionId, String positionId, String sourceType) {
        String key = key(positionId, sourceType);
        Deque<Long> times = requestTimes.get(key);
        if (times == null) {
            times = new ArrayDeque<>();
            requestTimes.put(key, times);
        }
        // Recorded every time; this method does not consult checkRequest.
        times.addLast(SystemClock.elapsedRealtime());
    }

    /** 一次请求的结果（200 为填充成功） */
    public static void report(String sessionId, String positionId, String sourceType, int code, String message) {
        // Not synchronized, since it reads none of the static state.
        AdStatsReporter2.reportCodeMessage(code, message);
    }
}
