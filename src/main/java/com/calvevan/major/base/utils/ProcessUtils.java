/*
 * Finds the current process name through the ad SDK's utility, falling back to the package name.
 */
package com.calvevan.major.base.utils;

import android.content.Context;

import com.xm.ark.base.utils.device.AppUtils;

/**
 * Name of the process this code runs in.
 */
public class ProcessUtils {

    public static String currentProcessName(Context context) {
        String name = AppUtils.getCurProcessName(context);
        // When no name is found, the package name is used, which is the name of the app's default
        // process.
        return name != null ? name : context.getPackageName();
    }
}
