/*
 * Reads AdCoreManager.isDebug on every call, so a change to debug mode takes effect immediately.
 */
package com.xm.ark.adcore.core;

/**
 * 调试日志开关：调试模式下打开
 */
public class LogSwitch {

    public static boolean isEnabled() {
        return AdCoreManager.isDebug();
    }
}
