/*
 * Custom widget style that builds its own RemoteViews and also receives lifecycle callbacks.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 自定义小部件的样式
 */
public interface IWidgetViewGenerator extends IWidgetCallback {

    RemoteViews generateWidgetView(Context context);
}
