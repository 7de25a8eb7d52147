/*
 * Points every placed copy of the home-screen widget at the app's launch screen. The system calls
 * onUpdate with the ids to refresh, and updateAll builds one RemoteViews from new_app_widget and
 * pushes it to each id.
 */
package com.xmbranch.toolwidgets.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xmbranch.toolwidgets.R;

/**
 * 桌面小部件：WiFi，点击打开应用
 */
public class WifiWidget extends AppWidgetProvider {

    static void updateAll(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        // With no launcher activity the intent is null, and the widget is still updated, just
        // without a click action.
        if (launchIntent != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            views.setOnClickPendingIntent(R.id.sceneadsdk_widget_root, PendingIntent.getActivity(context, 0, launchIntent,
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
