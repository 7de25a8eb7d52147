/*
 * Creates toasts and shows text through one shared toast. makeText builds a platform toast and,
 * only on API level 25 (N_MR1), hands it to Api25Toast.hook, which replaces the toast's TN handler
 * with a guarding wrapper. The resource overload resolves the text and delegates to it. Both
 * showSingleToast overloads post their work to the UI thread through ThreadUtils.runInUIThread,
 * create the shared sIns once with double-checked locking, and then set the text and show it, so
 * repeated calls reuse the same Toast object.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class ToastUtils {

    /**
     * Built from the application context rather than the caller's context, so the cached toast
     * does not keep the caller's Activity alive.
     */
    private static Toast sIns;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Every other API level gets the plain platform toast with no hook.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            Api25Toast.hook(toast);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return toast;
    }

    // Shows the text on the UI thread through one shared, lazily created toast
    public static void showSingleToast(final Context context, final String text) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (sIns == null) {
                    try {
                        synchronized (ToastUtils.class) {
                            if (sIns == null) {
                                // The duration is fixed when the toast is created, so whichever
                                // overload creates sIns first decides it for every later call. For
                                // example, calling the isLong=false overload first makes later
                                // calls of this overload show short toasts too.
                                sIns = makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                            }
                        }
                    } catch (Throwable e) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // The error is rethrown and sIns stays null, so the next call tries to
                        // create the toast again.
                        throw e;
                    }
                }
                // The toast starts with empty text, so the text has to be set on each call before
                // show.
                sIns.setText(text);
                sIns.show();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);
        int i = 0;
        while (i < 10) {
            ++i;
        }
    }

    public static void showSingleToast(final Context context, final String text, final boolean isLong) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (sIns == null) {
                    try {
                        synchronized (ToastUtils.class) {
                            if (sIns == null) {
                                sIns = makeText(context.getApplicationContext(), "", isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Throwable e) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        throw e;
                    }
                }
                sIns.setText(text);
                sIns.show();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration) {
        // getText keeps any styling in the resource, and the call goes through the overload above
        // so the API 25 hook still applies.
        Toast toast = makeText(context, context.getResources().getText(resId), duration);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return toast;
    }

}
