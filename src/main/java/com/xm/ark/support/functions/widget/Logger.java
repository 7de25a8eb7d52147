/*
 * Routes widget-module logs to LogUtils: log at info level, debug at debug level, warn at warning
 * level. The class cannot be instantiated.
 */
package com.xm.ark.support.functions.widget;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 小部件模块的日志（交给 SDK 的 LogUtils）
 */
final class Logger {

    private Logger() {
    }

    static void log(String tag, String msg) {
        LogUtils.logi(tag, msg);
    }

    static void debug(String tag, String msg) {
        LogUtils.logd(tag, msg);
    }

    static void warn(String tag, String msg) {
        LogUtils.logw(tag, msg);
    }
}
