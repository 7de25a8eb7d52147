/*
 * An engine is made by SpeedTestBuilder and keeps running totals from start until its last sample.
 * start resets the totals, reads the baseline counters and posts the first sample on a main-thread
 * Handler. Each sample then reposts itself until the run ends. stop clears every pending post, and
 * start calls it first. Sample callbacks run on the main thread, but the callbacks that start
 * makes directly run on the caller's thread.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Network speed as the device's traffic counters show it: every interval it samples the bytes received and sent
 * since the last sample and reports them as bytes per second, until it has taken its samples or its time is up;
 * then it reports the averages and the average download speed as its result. Without the counters it reports
 * -1/-1 and no result.
 */
public class SpeedTestEngine {
    /**
     * The main looper means every sample, and the callbacks it makes, run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SpeedTestBuilder config;
    private long lastRx;
    private long lastTx;
    private long lastTime;
    private long startTime;
    private long totalDown;
    private long totalUp;
    private int samples;
    private boolean running;

    private SpeedTestEngine(SpeedTestBuilder config) {
        this.config = config;
    }

    public void start() {
        // Cancels any run in progress, so two sample loops never share this Handler.
        stop();
        running = true;
        samples = 0;
        totalDown = 0;
        totalUp = 0;
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        startTime = lastTime = SystemClock.elapsedRealtime();
        if (lastRx == TrafficStats.UNSUPPORTED || lastTx == TrafficStats.UNSUPPORTED) {
            // no traffic counters on this device: the test fails as its callers expect (-1/-1, no result)
            running = false;
            if (config.listener != null) {
                config.listener.onProgress(-1, -1);
            }
            if (config.resultListener != null) {
                config.resultListener.showResult(null);
            }
            return;
        }
        if (config.listener != null) {
            config.listener.onStart();
        }
        // The first sample waits one interval, so the first reading covers a full interval after
        // the baseline.
        handler.postDelayed(this::sample, config.interval);
    }

    public void stop() {
        running = false;
        // A null token removes every callback and message posted to this Handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void sample() {
        // Ends the loop if stop ran before this sample, without reporting anything.
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // Kept at least 1 ms, so two samples in the same millisecond can't divide by zero.
        long elapsed = Math.max(1, now - lastTime);
        // Bytes since the last sample, scaled to one second; a counter that went down counts as 0.
        // For example, 600,000 bytes over 1,200 ms gives 600,000 * 1000 / 1200 = 500,000 B/s.
        long down = Math.max(0, rx - lastRx) * 1000 / elapsed;
        long up = Math.max(0, tx - lastTx) * 1000 / elapsed;
        lastRx = rx;
        lastTx = tx;
        lastTime = now;
        samples++;
        totalDown += down;
        totalUp += up;
        if (config.listener != null) {
            config.listener.onProgress(down, up);
        }
        // A timeout of 0 or less means no time limit, and the run then ends only by sample count.
        boolean timeUp = config.timeout > 0 && now - startTime >= config.timeout;
        if (config.progressListener != null) {
            // The percent is the larger of samples done and time used, capped at 100. For example,
            // 3 of 10 samples gives 30 and 2,000 of 5,000 ms gives 40, so "40" is reported.
            int byCount = samples * 100 / Math.max(1, config.sampleCount);
            int byTime = config.timeout > 0 ? (int) ((now - startTime) * 100 / config.timeout) : 0;
            config.progressListener.invoke(String.valueOf(Math.min(100, Math.max(byCount, byTime))));
        }
        if (samples >= config.sampleCount || timeUp) {
            running = false;
            // samples is at least 1 here. The averages are the mean of the per-sample speeds; for
            // example, 400,000 and 600,000 average to 500,000.
            long avgDown = totalDown / samples;
            if (config.listener != null) {
                config.listener.onComplete(avgDown, totalUp / samples);
            }
            if (config.resultListener != null) {
                // The result is the average download speed in bytes per second, as decimal text.
                config.resultListener.showResult(String.valueOf(avgDown));
            }
            return;
        }
        handler.postDelayed(this::sample, config.interval);
    }

    /** Speeds in bytes per second. */
    public interface ProgressListener {
        void onStart();

        void onProgress(long downloadSpeed, long uploadSpeed);

        void onComplete(long downloadSpeed, long uploadSpeed);
    }

    /**
     * Receives the average download speed as text, or null when the device has no traffic
     * counters.
     */
    public interface ResultListener2 {
        void showResult(String result);
    }

    /** Progress of the test in percent. */
    public interface PercentListener {
        /**
         * Receives a whole number from 0 to 100, as text.
         */
        void invoke(String percent);
    }

    /**
     * The defaults are 10 samples taken 1,000 ms apart, with no timeout.
     */
    public static class SpeedTestBuilder {
        private ProgressListener listener;
        private ResultListener2 resultListener;
        private PercentListener progressListener;
        private int sampleCount = 10;
        private long interval = 1000;
        private long timeout;

        public SpeedTestBuilder listener(ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Same as listener.
         */
        public SpeedTestBuilder setListener(ProgressListener listener) {
            return listener(listener);
        }

        public SpeedTestBuilder onResult(ResultListener2 resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public SpeedTestBuilder onProgress(PercentListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public SpeedTestBuilder setSampleCount(int sampleCount) {
            // Kept at least 1: 0 or -5 becomes 1, so the count test can always be met.
            this.sampleCount = Math.max(1, sampleCount);
            return this;
        }

        public SpeedTestBuilder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public SpeedTestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * The engine keeps this builder itself, not a copy, so any setter called after build still
         * affects later samples.
         */
        public SpeedTestEngine build() {
            return new SpeedTestEngine(this);
        }
    }
}
