package com.xm.ark.support.functions.widget;

/**
 * 可通知小部件刷新的样式（BaseWidgetView.notifyWidgetDataChange）
 */
public interface IWidgetUpdater {
}
