/*
 * Home-screen widget provider whose tap target is stored in SharedPreferences by setClickTarget
 * and read on every onUpdate. onUpdate builds one RemoteViews with a click PendingIntent on the
 * root view and applies it to all placed widget ids, then forwards to a static IWidgetCallback.
 * The other lifecycle methods only forward to that callback, tagging each call with WIDGET_ID.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

/**
 * 空白（免费）小部件：点击打开 setClickTarget 设置的页面，未设置时打开应用
 */
public class EmptyWidget extends AppWidgetProvider {

    /**
     * 回调中说明来自空白小部件
     */
    static final int WIDGET_ID = 2;

    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    private static final String PREFS_NAME = EmptyWidget.class.getName();
    private static IWidgetCallback widgetCallback;

    /**
     * Only stores the class name. Widgets already on screen keep their old click target until the
     * next onUpdate.
     */
    public static void setClickTarget(Context context, Class<?> clazz) {
        prefs(context).edit().putString(PREFS_NAME, clazz.getName()).apply();
    }

    public static void setWidgetCallback(IWidgetCallback callback) {
        widgetCallback = callback;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String target = prefs(context).getString(PREFS_NAME, null);
        // With no stored target the tap launches the app; otherwise it opens the stored component.
        // Both cases use the 1x1 intent type.
        PendingIntent click = target == null
                ? WidgetPendingIntentUtil.createLaunchPendingIntent(context, WidgetPendingIntentUtil.IntentType.type1X1)
                : WidgetPendingIntentUtil.createComponentPendingIntent(context, WidgetPendingIntentUtil.IntentType.type1X1, target);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
        views.setOnClickPendingIntent(R.id.sceneadsdk_widget_root, click);
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // Copied to a local so that a concurrent setWidgetCallback(null) cannot clear it between
        // the null check and the call.
        IWidgetCallback callback = widgetCallback;
        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, WIDGET_ID);
        }
    }

    @Override
    public void onEnabled(Context context) {
        IWidgetCallback callback = widgetCallback;
        if (callback != null) {
            callback.onEnable(context, WIDGET_ID);
        }
    }

    @Override
    public void onDisabled(Context context) {
        IWidgetCallback callback = widgetCallback;
        if (callback != null) {
            callback.onDisable(context, WIDGET_ID);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches update, enable and disable broadcasts to the methods above first, so
        // the callback's onReceive runs after their forwarding.
        super.onReceive(context, intent);
        IWidgetCallback callback = widgetCallback;
        if (callback != null) {
            callback.onReceive(context, intent, WIDGET_ID);
        }
    }
}
