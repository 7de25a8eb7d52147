/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a loaded splash ad: shown in a container, clicked by a tap, closed by a tap on its close mark. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class CSJSplashAd {
    private final Context context;
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private SplashAdListener listener;
    private View splashView;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
        void onSplashClickEyeClick();
        void onSplashClickEyeClose();
    }

    CSJSplashAd(Context context) {
        this.context = context;
        mediaExtra.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    /** 4 would be an app download; a plain ad opens a landing page. */
    public int getInteractionType() { return 3; }

    public void setDownloadListener(TTAppDownloadListener listener) { }

    public void setSplashAdListener(SplashAdListener listener) { this.listener = listener; }

    /** The plain splash has no small "click eye" window to shrink into: the listener is never called. */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) { }

    public View getSplashView() {
        if (splashView == null) {
            splashView = PlainAd.view(context, "CSJ splash ad", () -> {
                if (listener != null) listener.onSplashAdClick(this);
            }, () -> {
                PlainAd.remove(splashView);
                // 1: the user skipped the splash
                if (listener != null) listener.onSplashAdClose(this, 1);
            });
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        View view = getSplashView();
        PlainAd.remove(view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onSplashAdShow(this);
    }

    public void showSplashClickEyeView(ViewGroup container) {
        // Shows the full-size splash again, whereas the SDK's click-eye view is a small window
        // left after the splash.
        showSplashView(container);
    }
}
