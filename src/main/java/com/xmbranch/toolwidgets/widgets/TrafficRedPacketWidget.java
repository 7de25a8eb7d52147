/*
 * A widget provider that behaves like WifiWidget and also refreshes every placed instance of
 * itself on any broadcast other than the standard update.
 */
package com.xmbranch.toolwidgets.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小部件：流量红包，点击打开应用（同 WifiWidget）
 */
public class TrafficRedPacketWidget extends WifiWidget {

    /**
     * 收到应用发来的刷新广播（WidgetServiceImpl.sendTrafficWidgetBroadcast）时刷新全部该小部件
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The standard update goes only through super. Any other action, such as the app's refresh
        // broadcast, runs updateAll over every id of this class; with two widgets placed, both are
        // refreshed.
        if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Ids are looked up for this exact class, so the other WifiWidget subclasses are not
            // refreshed here.
            updateAll(context, manager, manager.getAppWidgetIds(new ComponentName(context, TrafficRedPacketWidget.class)));
        }
    }
}
