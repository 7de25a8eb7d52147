/*
 * Wraps Dialog's lifecycle in short scale-and-fade animations on the window's content view, which
 * is looked up once the layout is set. onCreate must have run before show can animate. While the
 * content is showing, dismiss plays the exit animation and then calls dismissNoAnimation to close.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose content grows in when shown and fades out when dismissed. Subclasses give the layout
 * and set up its views in {@link #init()}.
 */
public abstract class AnimationDialog extends Dialog {
    private static final long ANIMATION_DURATION = 200L;
    private View mContentView;
    private boolean mDismissing;

    public AnimationDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws; the
        // transparent background leaves only the layout visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mContentView = window != null ? window.getDecorView().findViewById(android.R.id.content) : null;
        init();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, which finds mContentView, so the animation
        // has to come after it.
        super.show();
        mDismissing = false;
        if (mContentView != null) {
            mContentView.setScaleX(0.8f);
            mContentView.setScaleY(0.8f);
            mContentView.setAlpha(0f);
            mContentView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    /** Fades the content out, then closes. */
    @Override
    public void dismiss() {
        if (mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // Repeated calls during the exit animation are ignored, so the end action is set only
        // once.
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mContentView.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(ANIMATION_DURATION)
                .withEndAction(this::dismissNoAnimation).start();
    }

    /** Closes at once. */
    public void dismissNoAnimation() {
        mDismissing = false;
        super.dismiss();
    }
}
