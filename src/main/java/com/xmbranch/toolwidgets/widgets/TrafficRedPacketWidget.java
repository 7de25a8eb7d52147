package com.xmbranch.toolwidgets.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xmbranch.toolwidgets.R;

/**
 * 桌面小部件：流量红包，点击打开应用
 */
public class TrafficRedPacketWidget extends AppWidgetProvider {

    static void updateAll(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        if (launch != null) {
            views.setOnClickPendingIntent(R.id.sceneadsdk_widget_root, PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        for (int appWidgetId : appWidgetIds) {
            manager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateAll(context, appWidgetManager, appWidgetIds);
    }

    /**
     * 收到应用发来的刷新广播（WidgetServiceImpl.sendTrafficWidgetBroadcast）时刷新全部该小部件
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            updateAll(context, manager, manager.getAppWidgetIds(new ComponentName(context, TrafficRedPacketWidget.class)));
        }
    }
}
