package com.xm.ark.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * 开屏点睛: after a CSJ splash closes, its view shrinks into a small window on the screen below. The manager keeps
 * the splash attached to it, knows when the SDK is ready for the small window and whether one is showing.
 */
public class ClickEyeManager {
    /** show() without the SDK being ready for the small window. */
    public static final int ERROR_NOT_READY = 1;
    /** show() without a view or a container to move it to. */
    public static final int ERROR_NO_VIEW = 2;

    private static volatile ClickEyeManager instance;

    private CSJSplashAd splashAd;
    private WeakReference<View> splashView = new WeakReference<>(null);
    private WeakReference<View> decorView = new WeakReference<>(null);
    private boolean readyToShow;
    private boolean showing;

    public interface ClickEyeCallback {
        void onReady();

        void onFail(int errCode);
    }

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (ClickEyeManager.class) {
                if (instance == null) {
                    instance = new ClickEyeManager();
                }
            }
        }
        return instance;
    }

    public void attach(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = new WeakReference<>(splashView);
        this.decorView = new WeakReference<>(decorView);
        this.readyToShow = false;
        this.showing = false;
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Takes the splash view out of the screen it was on, for the SDK to show it small in the container. */
    public void show(View view, ViewGroup container, ClickEyeCallback callback) {
        if (!readyToShow || splashAd == null) {
            callback.onFail(ERROR_NOT_READY);
            return;
        }
        if (view == null || container == null) {
            callback.onFail(ERROR_NO_VIEW);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        showing = true;
        callback.onReady();
    }

    public void dismiss() {
        View view = splashView.get();
        if (view != null && view.getParent() instanceof ViewGroup && view.getParent() == decorView.get()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        splashAd = null;
        splashView = new WeakReference<>(null);
        decorView = new WeakReference<>(null);
        readyToShow = false;
        showing = false;
    }
}
