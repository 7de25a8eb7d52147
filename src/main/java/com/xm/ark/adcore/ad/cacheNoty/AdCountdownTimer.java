/*
 * Runs a repeating timer on a main-thread Handler. start() begins a period at once, then one
 * runnable re-posts itself every tickMillis, either starting a new period once periodMillis has
 * passed or reporting the time left. This repeats until cancel() clears the flag and removes the
 * pending post.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 周期计时器：每个周期开始时回调 onTimerStep，周期内每隔 tickMillis 回调 onTick（距下个周期的毫秒数），
 * 直到 cancel
 */
public abstract class AdCountdownTimer {

    private final long periodMillis;
    private final long tickMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stepStartTime;
    private boolean running;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Elapsed time comes from elapsedRealtime, so wall-clock changes don't shift periods.
            // For example, with a period of 60000, a tick of 1000 and 59500 ms elapsed, this gives
            // onTick(500), and the next tick starts a new step.
            long elapsed = SystemClock.elapsedRealtime() - stepStartTime;
            if (elapsed >= periodMillis) {
                step();
            } else {
                onTick(periodMillis - elapsed);
            }
            handler.postDelayed(this, tickMillis);
        }
    };

    public AdCountdownTimer(long periodMillis, long tickMillis) {
        this.periodMillis = periodMillis;
        this.tickMillis = tickMillis;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        step();
        handler.postDelayed(tickRunnable, tickMillis);
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    private void step() {
        stepStartTime = SystemClock.elapsedRealtime();
        // Periods never run out, so remainingSteps is always Integer.MAX_VALUE.
        onTimerStep(Integer.MAX_VALUE);
    }

    /**
     * @param remainingSteps 剩余周期数，Integer.MAX_VALUE 表示不限
     */
    protected abstract void onTimerStep(int remainingSteps);

    public abstract void onTick(long millisUntilFinished);
}
