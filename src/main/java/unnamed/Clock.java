/*
 * Keeps the last leave time in a static volatile field and exposes a fixed 30-second timeout.
 */
package unnamed;

/**
 * 会话计时：上次离开页面的时间，超过 timeout 算新会话
 */
public class Clock {

    private static final long SESSION_TIMEOUT = 30 * 1000L;
    /**
     * Static, so every Clock instance reads and writes the same value; it starts at 0.
     */
    private static volatile long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long time) {
        lastTime = time;
    }

    public long getTimeout() {
        return SESSION_TIMEOUT;
    }
}
