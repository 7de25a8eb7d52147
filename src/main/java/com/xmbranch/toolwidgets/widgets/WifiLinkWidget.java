package com.xmbranch.toolwidgets.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xmbranch.toolwidgets.R;

/**
 * 桌面小部件：WiFi 连接，点击打开应用
 */
public class WifiLinkWidget extends AppWidgetProvider {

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
}
