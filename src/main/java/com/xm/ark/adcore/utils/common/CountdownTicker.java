/*
 * Starts a 5-second CountDownTimer as soon as it is built and notifies the listener about every
 * 500 ms. The private constructor leaves create as the only entry point. Nothing is kept that
 * could cancel the timer.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import unnamed.TickListener;

public class CountdownTicker {
    private static final long TOTAL_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private CountDownTimer timer;

    private CountdownTicker(final TickListener listener) {
        timer = new CountDownTimer(TOTAL_MILLIS, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener always receives 0 here, not millisUntilFinished.
                listener.onTick(0);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    public static CountdownTicker create(TickListener listener) {
        return new CountdownTicker(listener);
    }
}
