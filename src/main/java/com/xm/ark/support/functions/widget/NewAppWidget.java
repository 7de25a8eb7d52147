/*
 * Provides the home-screen widget whose content comes from a static, shared update listener, with
 * a layout from the app's resources as the fallback. The listener is installed from outside
 * through setIWidgetUpdateListener, and the system's lifecycle callbacks (enable, disable, update,
 * receive) are forwarded to it after this class has done its own work. Rendering is handled by
 * doUpdateWidget, which either pushes one RemoteViews to a single widget id or, when given
 * NULL_ID, to every instance of this provider. Enabling the first widget also records that a
 * widget was added and may request pinning of an EmptyWidget shortcut, based on flags kept in
 * WidgetSpUtil.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = NewAppWidget.class.getSimpleName();
    /**
     * Sentinel id meaning "no particular widget"; doUpdateWidget treats it as a request to update
     * every instance of this provider instead of one id.
     */
    public static final int NULL_ID = -999;
    /**
     * Shared by all provider instances and every static update path; it is read into a local
     * before each use so one call sees a single consistent value.
     */
    private static IWidgetUpdateListener updateListener;

    /**
     * Replaces any earlier listener; passing null makes later updates fall back to the resource
     * layout and stops lifecycle forwarding.
     */
    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        updateListener = listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Updates the single widget identified by appWidgetId, reusing the manager the system passed
     * in.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        doUpdateWidget(context, appWidgetManager, appWidgetId);
        String s1 = Build.BRAND;
        if (s1.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * getIdentifier returns 0 when no resource matches the looked-up name and type, so any
     * non-positive result falls back to the bundled new_app_widget layout.
     */
    private static int getLayoutId(Context context) {
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.getPackageName());
        if (layoutId <= 0) {
            layoutId = R.layout.new_app_widget;
        }
        for (int i = 0; i < 10; i++) {

        }
        return layoutId;
    }

    private void initShortcuts(Context context) {
        WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
        // A shortcut is requested only when both stored flags are true; otherwise one of the two
        // warnings below records which flag blocked it.
        if (widgetSpUtil.shouldShowGuide() && widgetSpUtil.isCheckBoxChecked()) {
            try {
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try block, so the event is recorded even when adding the shortcut
            // threw.
            StatisticsManager.getInstance(context)
                    .recordEventPair(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (!widgetSpUtil.shouldShowGuide()) {
            Logger.warn(TAG, StringDecoder.decode(""));
        } else if (!widgetSpUtil.isCheckBoxChecked()) {
            // Reached only when the guide flag is set but the checkbox flag is not.
            Logger.warn(TAG, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 更新全部的widget
     */
    static void updateAllWidgets(Context context) {
        // A null manager makes doUpdateWidget look one up, and NULL_ID routes the views to every
        // instance of this provider.
        doUpdateWidget(context, null, NULL_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 更新特定的widget，appWidgetId为NULL_ID时更新全部
     */
    private static void doUpdateWidget(Context context,
                                       AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        // Callers with no manager at hand pass null; the application context is used for the
        // lookup so no shorter-lived context is held.
        AppWidgetManager widgetManager;
        if (appWidgetManager != null) {
            widgetManager = appWidgetManager;
        } else {
            widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        // Construct the RemoteViews object
        IWidgetUpdateListener listener = updateListener;
        RemoteViews views;
        // A registered listener fully supplies the views; without one, a plain RemoteViews is
        // inflated from getLayoutId.
        if (listener != null) {
            views = listener.onWidgetUpdate(context);
        } else {
            Logger.warn(TAG, StringDecoder.decode(""));
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        }
        Logger.debug(TAG, StringDecoder.decode("") + appWidgetId);
        // The same RemoteViews is used for both branches; with NULL_ID it is applied to every id
        // bound to this provider's ComponentName.
        if (appWidgetId != NULL_ID) {
            // Instruct the widget manager to update the widget
            widgetManager.updateAppWidget(appWidgetId, views);
        } else {
            //通过Context 和Class获取特定AppWidgetP，将其传递给AppWidgetManager去更新
            ComponentName componentName = new ComponentName(context, NewAppWidget.class);
            widgetManager.updateAppWidget(componentName, views);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called when the first instance of this widget is placed.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        StringDecoder.decode("");
        // Marks the widget as added before the listener runs; WidgetApi.showGuideIfNeeded reads
        // this flag and skips the guide dialog once it is set.
        WidgetSpUtil.getInstance(context).markWidgetAdded();
        StatisticsManager.getInstance(context)
                .recordEventPair(StringDecoder.decode(""), StringDecoder.decode(""));
        initShortcuts(context);
        IWidgetCallback widgetCallback = updateListener;
        if (widgetCallback != null) {
            // Always passes 1 as the count, as do the other forwarded callbacks in this class.
            widgetCallback.onEnable(context, 1);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called when the last instance is removed; resetting the guide flag lets the guide be shown
     * again later.
     */
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        StringDecoder.decode("");
        WidgetSpUtil.getInstance(context).resetGuideShown();
        IWidgetCallback widgetCallback = updateListener;
        if (widgetCallback != null) {
            widgetCallback.onDisable(context, 1);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        StringDecoder.decode("");
        // Each id is rendered on its own, so each one asks the listener for a new RemoteViews.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        IWidgetCallback widgetCallback = updateListener;
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * AppWidgetProvider.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled
     * and onDisabled, so the listener's onReceive runs after those handlers for every broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        IWidgetCallback widgetCallback = updateListener;
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, 1);
        }
        String s = Build.BRAND;
        if (s.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Adds view building to the lifecycle callbacks of IWidgetCallback; WidgetApi builds one
     * around an IWidgetViewGenerator.
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {
        /**
         * 更新得到Widget View
         */
        RemoteViews onWidgetUpdate(Context context);
    }
}
