/*
 * Wraps an ObservableWebView in a FrameLayout with a spinner at the top center, and turns a long
 * downward drag into a refresh when the drag starts with the page scrolled to its top. Touches are
 * only watched in onInterceptTouchEvent, never taken, so the web view still scrolls and clicks as
 * usual. autoRefresh shows the spinner and calls the listener. The refreshing flag then blocks
 * further refreshes until finishRefresh is called.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.PullRefreshListener;
import unnamed.RefreshableLayout;

/**
 * 承载ObservableWebView的下拉刷新布局：网页在顶部时下拉超过阈值即刷新
 */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshableLayout {

    private final ObservableWebView webView;
    private final ProgressBar refreshIndicator;
    private final int pullThreshold;
    private PullRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private float downY;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshIndicator = new ProgressBar(context);
        refreshIndicator.setVisibility(GONE);
        addView(refreshIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        // Eight touch slops: with a slop of 24 px, the finger must move more than 192 px below the
        // point where it went down.
        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void autoRefresh() {
        // When refresh is disabled or already running, nothing happens and the listener is not
        // called again.
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        refreshIndicator.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void finishRefresh() {
        // Must be called after each refresh; until then, both drags and autoRefresh calls are
        // ignored.
        refreshing = false;
        refreshIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // downY is taken on each ACTION_DOWN, so the pull distance is measured from the start of
        // the current gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing
                && !webView.canScrollVertically(-1) && event.getY() - downY > pullThreshold) {
            // Fires at most once per refresh, because autoRefresh sets refreshing.
            // canScrollVertically(-1) being false means the page cannot scroll further up.
            autoRefresh();
        }
        // Returning false never intercepts, so the web view keeps the whole gesture even while a
        // refresh starts.
        return false;
    }
}
