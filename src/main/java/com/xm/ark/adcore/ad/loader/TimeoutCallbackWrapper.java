/*
 * Races a real result against a timer on the UI thread. Whichever reaches onResult first wins the
 * done flag and delivers, and the other is ignored. The timer exists only after start is called;
 * without start only a real result is ever delivered. The timeout handler runs before the timeout
 * value is delivered.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.BooleanCallback;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 等待结果的回调：超过给定秒数仍无结果时先执行超时处理，再以默认值回调
 */
public class TimeoutCallbackWrapper<T> implements BooleanCallback<T> {

    private final BooleanCallback<T> callback;
    private final int timeoutSeconds;
    private final T timeoutValue;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private final Runnable timeoutTask = this::onTimeout;
    private Runnable timeoutHandler;

    public TimeoutCallbackWrapper(BooleanCallback<T> callback, int timeoutSeconds, T timeoutValue) {
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        this.timeoutValue = timeoutValue;
    }

    public void setTimeoutHandler(Runnable handler) {
        this.timeoutHandler = handler;
    }

    /** 开始计时 */
    public void start() {
        // For example, 3 seconds schedules the task 3000 ms later. The long multiplier keeps large
        // second counts from overflowing int.
        ThreadUtils.runInUIThreadDelayed(timeoutTask, timeoutSeconds * 1000L);
    }

    private void onTimeout() {
        // Once a result has been delivered, neither the handler nor the timeout value runs.
        if (done.get()) {
            return;
        }
        if (timeoutHandler != null) {
            timeoutHandler.run();
        }
        // Goes through onResult, so the done flag still decides which of the timeout value and a
        // real result is delivered.
        onResult(timeoutValue);
    }

    @Override
    public void onResult(T result) {
        if (done.compareAndSet(false, true)) {
            // Cancels the pending timer once a real result wins. The callback runs on whichever
            // thread called onResult, unlike CallbackWrapper.
            ThreadUtils.removeFromUiThread(timeoutTask);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
