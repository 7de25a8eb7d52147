/*
 * Horizontal progress bar that fills over 30 seconds of counted time. setDuration grants a window
 * of milliseconds, and a 100 ms tick on the main thread moves the bar forward by the time spent,
 * until the window or the bar runs out. Once the bar is full, PermissionChecker.setGranted(true)
 * is called.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.PermissionChecker;

/**
 * 网页浏览任务进度：只在用户操作网页（滚动、点击）后给出的时长内计时，进度满即任务完成（奖励记为已发放）
 */
public class WebTaskView extends FrameLayout {

    private static final long TICK_MILLIS = 100;
    private static final int TASK_MILLIS = 30000;

    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long activeMillis;
    /**
     * True while a tick is posted, so setDuration never starts a second chain of ticks.
     */
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The last step may be short: 250 ms left advances the bar by 100, 100, then 50.
            long step = Math.min(TICK_MILLIS, activeMillis);
            activeMillis -= step;
            progressBar.setProgress((int) Math.min(TASK_MILLIS, progressBar.getProgress() + step));
            if (activeMillis > 0 && progressBar.getProgress() < TASK_MILLIS) {
                handler.postDelayed(this, TICK_MILLIS);
            } else {
                ticking = false;
                if (isTaskDone()) {
                    PermissionChecker.setGranted(true);
                }
            }
        }
    };

    public WebTaskView(Context context) {
        this(context, null);
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(TASK_MILLIS);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 给出计时时长（毫秒），在此时长内任务进度前进 */
    public void setDuration(long millis) {
        // Windows do not add up: setting 3000 with 1000 left leaves 3000, and a value shorter than
        // what is left changes nothing.
        activeMillis = Math.max(activeMillis, millis);
        if (!ticking && activeMillis > 0) {
            ticking = true;
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public boolean isTaskDone() {
        return progressBar.getProgress() >= TASK_MILLIS;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Stops ticking and drops the window but keeps the progress, so a later setDuration continues
     * from where it stopped.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        ticking = false;
        activeMillis = 0;
    }
}
