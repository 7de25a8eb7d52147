/*
 * Holds a static running flag and shows a plain OK dialog over whatever activity is currently on
 * top.
 */
package com.calvevan.major.business.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Whether a business flow that a web page runs is still running, and the dialog the page asks for when it ends
 * (the code gives no text for it: a plain dialog with an OK button over the page in front).
 */
public class BizUtils {

    /**
     * This class never changes the flag; other code sets and reads it.
     */
    public static boolean isRunning;

    public static void showDialog() {
        final Activity activity = ActivityUtils.getTopActivity();
        // No dialog appears when no activity is on top or the top one is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is posted to the UI thread, so callers on other threads (a JS bridge, for
        // example) can use it.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
