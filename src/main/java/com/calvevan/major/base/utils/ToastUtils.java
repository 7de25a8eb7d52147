/*
 * Shows a short toast, doing nothing for a missing context or an empty message.
 */
package com.calvevan.major.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the app.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        // A null context, a null message or an empty message is ignored without error.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
