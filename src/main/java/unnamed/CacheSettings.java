/*
 * Eager singleton around a thread-safe counter: requestReport adds one and getLastTime reads the
 * current total.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 收到算法策略配置的次数，随广告位配置请求上报
 */
public class CacheSettings {

    private static final CacheSettings INSTANCE = new CacheSettings();

    /**
     * An AtomicLong, so concurrent increments are not lost; it starts at 0 and resets only when
     * the process restarts.
     */
    private final AtomicLong count = new AtomicLong();

    public static CacheSettings getInstance() {
        return INSTANCE;
    }

    public void requestReport() {
        count.incrementAndGet();
    }

    public long getLastTime() {
        return count.get();
    }
}
