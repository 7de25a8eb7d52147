/*
 * DWebView that passes scroll changes to one callback and reports taps to a separate click
 * listener, without consuming any touch. A tap is an ACTION_UP within the touch slop of the
 * matching ACTION_DOWN on both axes. Every event still reaches the web view's own handling. JS
 * objects are added under a null namespace, and setJavascriptInterface clears that namespace
 * first.
 */
package com.xm.ark.adcore.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import wendu.dsbridge.DWebView;

/**
 * 可监听滚动与点击的WebView，JS接口通过DSBridge提供给网页
 */
public class ObservableWebView extends DWebView {

    public interface ScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private ScrollChangedCallback scrollChangedCallback;
    private View.OnClickListener customClickListener;
    private float downX;
    private float downY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        scrollChangedCallback = callback;
    }

    public void setCustomOncliclListener(View.OnClickListener listener) {
        customClickListener = listener;
    }

    /** 页面的主JS接口：替换默认命名空间里已有的接口 */
    public void setJavascriptInterface(Object jsInterface) {
        removeJavascriptObject(null);
        addJavascriptObject(jsInterface, null);
    }

    /** 在默认命名空间再加一个JS接口 */
    public void addJavascriptInterface(Object jsInterface) {
        addJavascriptObject(jsInterface, null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first; the callback then receives the new and old scroll offsets in
        // pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && customClickListener != null) {
            // With a slop of 24 px, for example, a finger that moves 10 px across and 5 px down
            // counts as a tap, while 30 px across does not.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                customClickListener.onClick(this);
            }
        }
        // The tap callback runs before the web view handles the UP, and the return value is always
        // the superclass's.
        return super.onTouchEvent(event);
    }
}
