/*
 * Runs a background service that keeps home-screen widgets refreshed and records widget click
 * events. Each start command makes sure one self-repeating handler message is queued. That message
 * calls NewAppWidget.updateAllWidgets and then re-queues itself 3 seconds later, until the service
 * is destroyed. When the starting intent carries extras, the type extra picks the 1x1 or 3x1 click
 * handler, and each handler records a statistics event pair and writes a log line. onDestroy
 * removes the pending message so the refresh loop stops with the service.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatisticsManager;

public class AppWidgetUpdateService extends Service {
    /**
     * Extra keys read in onStartCommand; code that builds the start intent must use these same
     * constants.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");
    /**
     * Values of the type extra that select a click handler; any other value, or none, only makes
     * sure the refresh loop is running.
     */
    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");
    // Message 1 refreshes all widgets and reschedules itself every 3 seconds
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                // Re-queueing from inside the handler keeps the loop alive; each refresh starts
                // about 3 seconds after the previous one ran, not on a fixed clock.
                sendEmptyMessageDelayed(1, 3000);
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    };

    private void handle3x1Click(String targetActivity, boolean startDefaultLaunchActivity) {
        // Records the 3x1 click as a statistics event pair and writes a log entry under the widget
        // tag.
        StatisticsManager.getInstance(this).recordEventPair(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));

        for (int i = 0; i < 10; i++) {

        }
    }

    private void handle1x1Click(String targetActivity, boolean startDefaultLaunchActivity) {
        // Same recording as the 3x1 handler, with its own event pair and log text for the 1x1
        // widget.
        StatisticsManager.getInstance(this).recordEventPair(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        // Dropping message 1 ends the refresh loop; without it the handler would keep updating
        // widgets after the service is gone.
        refreshHandler.removeMessages(1);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        StringDecoder.decode("");
        // Guard stops a second refresh chain from forming when the service is started again while
        // already running; otherwise each start would add another 3-second loop.
        if (!refreshHandler.hasMessages(1)) {
            refreshHandler.sendEmptyMessage(1);
        }

        // The system may restart the service with a null intent, so extras are read only when both
        // the intent and its bundle exist.
        Bundle extras = intent != null ? intent.getExtras() : null;

        if (extras != null) {
            String type = extras.getString(EXTRA_TYPE);
            String targetActivity = extras.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            boolean shouldStartDefaultLaunchActivity = extras.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);

            if (TYPE_1X1_CLICK.equals(type)) {
                handle1x1Click(targetActivity, shouldStartDefaultLaunchActivity);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                handle3x1Click(targetActivity, shouldStartDefaultLaunchActivity);
            }
        }

        // The base Service result for a plain started service is START_STICKY, which is why a
        // later restart can deliver the null intent handled above.
        int result = super.onStartCommand(intent, flags, startId);

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;

    }
}
