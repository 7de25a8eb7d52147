/*
 * Lifecycle hooks that the widget providers forward after doing their own work. The final int
 * names a widget kind and is not one of the ids in appWidgetIds.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小部件的生命周期回调；最后一个参数说明来自哪个小部件（1 NewAppWidget，2 EmptyWidget）
 */
public interface IWidgetCallback {

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int appWidgetId);

    void onEnable(Context context, int appWidgetId);

    void onDisable(Context context, int appWidgetId);

    void onReceive(Context context, Intent intent, int appWidgetId);
}
