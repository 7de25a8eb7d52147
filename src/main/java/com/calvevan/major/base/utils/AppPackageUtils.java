/*
 * Reads the package name from the application info, whatever context is passed in.
 */
package com.calvevan.major.base.utils;

import android.content.Context;

/**
 * The app's own package (pages of other packages, e.g. a plugin's, run under other names).
 */
public class AppPackageUtils {

    public static String getAppPackage(Context context) {
        return context.getApplicationInfo().packageName;
    }
}
