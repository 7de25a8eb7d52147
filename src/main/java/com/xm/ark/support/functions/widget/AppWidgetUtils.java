/*
 * Asks the launcher to pin an app widget to the home screen. The one-argument form targets
 * NewAppWidget. The two-argument form builds the widget's ComponentName and passes a broadcast
 * PendingIntent aimed at the widget class as the success callback. It does this only on Android O
 * and above when the launcher reports pin support; otherwise nothing is requested.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AppWidgetUtils {

    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void addAppWidgetShortCuts(Context context, Class wdgetClass) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26, so older
        // devices skip the whole request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName appWidget = new ComponentName(context, wdgetClass);
            Bundle pinnedWidgetCallbackIntent = new Bundle();

            if ((appWidgetManager != null) && (appWidgetManager.isRequestPinAppWidgetSupported())) {
                Intent intent = new Intent(context, wdgetClass);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 0x08000000);
                // This broadcast is sent back to the widget provider class when the user accepts
                // the pin, so the provider can react to the newly added widget.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent,
                        0x08000000);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, intent, 0x08000000);

                // The empty bundle adds no extra options to the pin request.
                appWidgetManager.requestPinAppWidget(appWidget, pinnedWidgetCallbackIntent, successCallback);

            } else {
                StringDecoder.decode("");
            }
        }

        for (int i = 0; i < 10; i++) {

        }
    }
}
