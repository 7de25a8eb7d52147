/*
 * Shows a native ad in a FrameLayout through a renderer, which is the default one unless a
 * subclass wraps it in wrapperRender. initView builds the renderer's views, fills them from the
 * ad, registers the click view with the ad and labels the close view from totalCountdownTime.
 * Attaching to a window reports the show and starts a one-second countdown; detaching stops it.
 * While the countdown runs, a tap on the close view does not close. Once the countdown reaches
 * zero, a tap reports onAdClosed to the listener.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Collections;
import java.util.Random;

/**
 * 自渲染插屏：按渲染器（可由广告平台包装）显示广告，关闭按钮倒计时结束后才可关闭；
 * 倒计时内点关闭按钮按误点率算作广告点击
 */
public class NativeInteractionView2 extends FrameLayout {

    private final int adStyle;
    private final AdWorkerParams params;
    private final NativeAd<?> nativeAd;
    private final IAdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * A percentage: 0 or less disables it, and 100 or more turns every early close tap into a
     * click, since random.nextInt(100) only yields 0 to 99.
     */
    private int errorClickRate;
    private int totalCountdownTime;
    /**
     * Seconds left before the close view works. It is set from totalCountdownTime only inside
     * initView, so setTotalCountdownTime must be called before initView.
     */
    private int countdownLeft;
    private IInteractionAdRender render;

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd,
                                  IAdListener adListener) {
        super(context);
        this.adStyle = adStyle;
        this.params = params;
        this.nativeAd = nativeAd;
        this.adListener = adListener;
    }

    /** 广告平台可包装默认渲染器 */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /** 倒计时内点关闭按钮算作广告点击的概率（百分比） */
    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    /** 关闭按钮可用前的倒计时（秒） */
    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    public void initView() {
        // render stays null until this line, and the close view, its label and early-tap handling
        // all go through it.
        render = wrapperRender(new DefaultRender(getContext()));
        ViewGroup container = render.getAdContainer();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        render.setNativeDate(nativeAd);
        // Without an ad, the views keep empty text and nothing is registered for clicks.
        if (nativeAd != null) {
            nativeAd.registerView(container, Collections.singletonList(render.getClickView()));
        }
        // A negative time counts as 0, so the close view shows the × mark right away and the first
        // tap closes.
        countdownLeft = Math.max(0, totalCountdownTime);
        updateCloseView();
        render.getCloseView().setOnClickListener(v -> onCloseClick());
    }

    private void onCloseClick() {
        // An early tap never closes. With probability errorClickRate percent, it performs a click
        // on the renderer's click view instead; for example, at a rate of 30, nextInt(100) falls
        // below 30 on about 30 of every 100 taps.
        if (countdownLeft > 0) {
            if (errorClickRate > 0 && random.nextInt(100) < errorClickRate) {
                render.getClickView().performClick();
            }
            return;
        }
        // Closing only notifies the listener; removing the view or dismissing its dialog is left
        // to the listener.
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second, lowering countdownLeft by one and relabeling the close view,
            // and stops posting itself at zero. Starting from 5, the label goes 4, 3, 2, 1, then
            // ×.
            if (countdownLeft > 0) {
                countdownLeft--;
                updateCloseView();
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void updateCloseView() {
        View closeView = render.getCloseView();
        // Only a TextView close view gets the countdown label. Any other close view keeps its
        // look, though the countdown still blocks the close.
        if (closeView instanceof TextView) {
            ((TextView) closeView).setText(countdownLeft > 0 ? String.valueOf(countdownLeft) : "\u00d7");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onAdShowed is reported on each attach, not only the first.
        if (adListener != null) {
            adListener.onAdShowed();
        }
        // Removing the callback first keeps a re-attach from running two countdowns at once. The
        // countdown resumes from countdownLeft rather than restarting.
        handler.removeCallbacks(countdown);
        handler.postDelayed(countdown, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all pending ticks, which pauses the countdown while the view is detached.
        handler.removeCallbacksAndMessages(null);
    }

    /** 默认样式：标题、描述、按钮文字，右上角关闭按钮 */
    private static class DefaultRender implements IInteractionAdRender {
        private final LinearLayout container;
        private final TextView title;
        private final TextView description;
        private final TextView button;
        private final TextView close;

        DefaultRender(Context context) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundColor(Color.WHITE);
            // 16 dp converted to pixels: at density 3 this is 48 px of padding, and the button
            // gets half of it, 24 px, above and below.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            container.setPadding(padding, padding, padding, padding);
            close = new TextView(context);
            close.setGravity(Gravity.END);
            close.setTextColor(Color.DKGRAY);
            container.addView(close);
            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            container.addView(title);
            description = new TextView(context);
            description.setTextColor(Color.DKGRAY);
            container.addView(description);
            button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            button.setPadding(padding, padding / 2, padding, padding / 2);
            container.addView(button);
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }

        @Override
        public View getClickView() {
            return button;
        }

        @Override
        public View getCloseView() {
            return close;
        }

        @Override
        public void setNativeDate(NativeAd<?> nativeAd) {
            if (nativeAd != null) {
                title.setText(nativeAd.getTitle());
                description.setText(nativeAd.getDescription());
                button.setText(nativeAd.getBtnText());
            }
        }
    }
}
