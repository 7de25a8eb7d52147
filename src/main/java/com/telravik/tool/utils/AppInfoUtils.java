/*
 * Static readers of device and app facts; the memory and install-time methods use ContextHelper's
 * context, so ContextHelper.init must run first, while the others take a context or need none.
 */
package com.telravik.tool.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.xm.ark.utils.StatusBarUtil;

/**
 * 应用与设备信息
 */
public class AppInfoUtils {

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context.getResources());
    }

    /** 系统版本 */
    public static String getSystemInfo(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** CPU：主 ABI 与核数 */
    public static String getCpuInfo() {
        // E.g. "arm64-v8a,8" for a device whose first ABI is arm64-v8a with eight processors
        // available.
        return Build.SUPPORTED_ABIS[0] + "," + Runtime.getRuntime().availableProcessors();
    }

    /** 设备内存总量（字节），取不到时为 0 */
    public static long getMemoryInfo() {
        ActivityManager manager = (ActivityManager) ContextHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    /** 应用首次安装的时间（毫秒），取不到时为 0 */
    public static long getInstallTime() {
        try {
            Context context = ContextHelper.getContext();
            // Every exception is caught, including one from a missing context, and turns into 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
