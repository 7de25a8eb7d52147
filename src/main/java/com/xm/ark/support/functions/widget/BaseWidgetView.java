/*
 * Gives widget view classes a shared way to build RemoteViews: generateWidgetView inflates the
 * subclass layout for this package and lets the subclass bind it. The widget lifecycle callbacks
 * are empty defaults for subclasses to override. The helpers build click PendingIntents through
 * WidgetPendingIntentUtil or ask for a refresh of all widgets.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.calvevan.app.StringDecoder;

public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    /**
     * A fresh RemoteViews is built on every call, so bindViews must set the full view state each
     * time rather than rely on earlier calls.
     */
    private RemoteViews createRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(remoteViews);

        return remoteViews;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int appWidgetId) {

    }

    @Override
    public void onEnable(Context context, int appWidgetId) {

    }

    @Override
    public void onDisable(Context context, int appWidgetId) {

    }

    @Override
    public void onReceive(Context context, Intent intent, int appWidgetId) {

    }

    /**
     * Hands a fixed decoded string and the activity's full class name to WidgetPendingIntentUtil
     * to build the click intent.
     */
    protected PendingIntent generateClickPendingIntent(Context context, String targetActivityFullName) {
        return WidgetPendingIntentUtil.createComponentPendingIntent(context,
                StringDecoder.decode(""), targetActivityFullName);
    }

    /**
     * Builds the click intent through the util's launch variant, with no target activity.
     */
    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        return WidgetPendingIntentUtil.createLaunchPendingIntent(context, StringDecoder.decode(""));
    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createRemoteViews(context);
    }

    protected abstract void bindViews(RemoteViews remoteViews);

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Refreshes every widget instance, not just this view, once data that bindViews reads has
     * changed.
     */
    protected void notifyWidgetDataChange(Context context) {
        NewAppWidget.updateAllWidgets(context);
    }
}
