/*
 * Not a stand-in for a library: the plain ad view that the stand-ins of the four ad networks' SDKs (CSJ
 * com.bytedance.sdk.openadsdk, GDT com.qq.e, Kuaishou com.kwad.sdk, Baidu com.baidu.mobads) share, the ad they
 * answer a load with. An ad is a view with a solid placeholder and a word; a tap on it is the ad's click, a tap on
 * its close mark is the ad's close. Full-screen ads show in a dialog over the Activity in front.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class PlainAd {

    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static boolean watching;

    private PlainAd() {
    }

    /** Answers later on the main thread, as the SDKs call back after a load. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Follows the Activity in front, for ads whose show call names none. */
    public static synchronized void watch(Context context) {
        if (context instanceof Activity) {
            front = new WeakReference<>((Activity) context);
        }
        if (watching || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) { }
                    public void onActivityStarted(Activity a) { }
                    public void onActivityResumed(Activity a) { front = new WeakReference<>(a); }
                    public void onActivityPaused(Activity a) { }
                    public void onActivityStopped(Activity a) { }
                    public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                    public void onActivityDestroyed(Activity a) {
                        if (front.get() == a) {
                            front = new WeakReference<>(null);
                        }
                    }
                });
    }

    /** The Activity in front, or null when none is known or it is finishing. */
    public static Activity frontActivity() {
        Activity activity = front.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** A solid placeholder with a word; a tap on it clicks, a tap on its close mark (when onClose is given) closes. */
    public static FrameLayout view(Context context, String word, final Runnable onClick, final Runnable onClose) {
        final FrameLayout frame = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(word);
        body.setTextColor(Color.WHITE);
        body.setTextSize(20);
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        body.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        body.setOnClickListener(v -> onClick.run());
        frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.WHITE);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(v -> onClose.run());
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Removes an ad view from the view it was put in. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Shows a full-screen ad over the Activity: onShow once it shows, onClick on a tap on it, onClose when the
     * user taps its close mark. Returns false (nothing shown) when there is no Activity to show over.
     */
    public static boolean fullScreen(Activity activity, String word, Runnable onShow, Runnable onClick,
                                     final Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view(activity, word, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        onShow.run();
        return true;
    }
}
