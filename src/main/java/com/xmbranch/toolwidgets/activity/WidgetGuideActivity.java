/*
 * Shows the widget guide layout. Tapping the close icon or the root backdrop dismisses it. The
 * button asks AppWidgetUtils to pin WifiWidget to the home screen and then finishes without
 * waiting for a result.
 */
package com.xmbranch.toolwidgets.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xm.ark.support.functions.widget.AppWidgetUtils;
import com.xmbranch.toolwidgets.R;
import com.xmbranch.toolwidgets.widgets.WifiWidget;

/**
 * 添加桌面小部件的引导页：确认后请求把 WiFi 小部件放到桌面
 */
public class WidgetGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_widget_guide);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // A tap anywhere on the root finishes the activity, so child views that should not dismiss
        // it must handle their own clicks.
        findViewById(R.id.fl_dialog_root).setOnClickListener(v -> finish());
        ((android.widget.TextView) findViewById(R.id.tv_btn)).setText(R.string.support_widget_guide_add);
        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            AppWidgetUtils.addAppWidgetShortCuts(this, WifiWidget.class);
            finish();
        });
    }
}
