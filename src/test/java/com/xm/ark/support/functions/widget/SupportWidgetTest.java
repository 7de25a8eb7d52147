/*
 * Tests that the home-screen widget provider draws whatever view generator the app registers
 * through WidgetApi, and redraws it on later refreshes. One generator instance is shared across
 * three refresh paths: creating the widget, an update broadcast sent to the provider, and starting
 * the update service. Between refreshes the test changes the generator's coin text, so each
 * assertion shows that a fresh bind happened.
 */
package com.xm.ark.support.functions.widget;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportWidgetTest {

    /** A widget style as an app writes it: binds the current coin text into the widget layout. */
    private static class CoinWidgetView extends BaseWidgetView {
        /**
         * coins is changed between refreshes. bound records the last text actually written, which
         * lets the service path be checked where the manager shadow shows no view.
         */
        String coins = "100";
        String bound;

        @Override
        protected void bindViews(RemoteViews remoteViews) {
            remoteViews.setTextViewText(R.id.sceneadsdk_widget_text, coins);
            bound = coins;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.new_app_widget;
        }
    }

    @Test
    public void widgetShowsTheGeneratedViewAndItsUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        CoinWidgetView widgetView = new CoinWidgetView();
        // This registers the generator before the widget is created, so the provider's first bind
        // already uses it.
        WidgetApi.setWidgetViewGenerator(widgetView);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);

        // Creating the widget through the shadow runs the provider's first update, so the view
        // holds "100" without an explicit broadcast.
        int widgetId = shadowOf(manager).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        View shown = shadowOf(manager).getViewFor(widgetId);
        assertEquals("100", ((TextView) shown.findViewById(R.id.sceneadsdk_widget_text)).getText().toString());

        widgetView.coins = "250";
        // The update intent lists only this widget's id, as the system would for a single-widget
        // refresh.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
        new NewAppWidget().onReceive(app, update);
        shown = shadowOf(manager).getViewFor(widgetId);
        assertEquals("250", ((TextView) shown.findViewById(R.id.sceneadsdk_widget_text)).getText().toString());

        // the update service, once started, refreshes the widgets itself (by provider, which the test's manager
        // doesn't show, so the view it binds is checked)
        widgetView.coins = "300";
        // startCommand passes flags 0 and start id 1, matching a first start of the service.
        Robolectric.buildService(AppWidgetUpdateService.class).create().startCommand(0, 1);
        // Idling the main looper runs any work the service posted, so bound is read after the
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", widgetView.bound);
    }
}
