/*
 * Full-screen overlay that stays hidden until openGiftAnimation. It then scales a gift image from
 * nothing to full size over 600 ms, hides itself and notifies the listener.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

/**
 * 奖励礼盒：盖在页面上，礼盒放大打开后回调并隐藏
 */
public class CommonRewardGiftView extends FrameLayout {

    private static final long OPEN_DURATION = 600;

    /**
     * 礼盒打开后回调
     */
    public interface IGiftOpenListener {
        void onGiftOpened();
    }

    private final ImageView giftView;

    public CommonRewardGiftView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        // Clickable so that touches on the dimmed background do not reach the views underneath.
        setClickable(true);
        giftView = new ImageView(context);
        giftView.setImageResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
        // 160dp converted to pixels, for example 480px at density 3.
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        addView(giftView, new LayoutParams(size, size, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void openGiftAnimation(IGiftOpenListener listener) {
        setVisibility(View.VISIBLE);
        giftView.setScaleX(0f);
        giftView.setScaleY(0f);
        giftView.animate().scaleX(1f).scaleY(1f).setDuration(OPEN_DURATION).withEndAction(() -> {
            // Hidden before the listener runs, so the listener may show the overlay again.
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onGiftOpened();
            }
        }).start();
    }
}
