/*
 * FrameLayout whose getMediaViewLayout returns its first child, the media view, or the layout
 * itself when it has no children yet.
 */
package com.xm.ark.adcore.ad.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包着广告素材的布局：尺寸按其中的素材视图（第一个子视图）计算
 */
public class MediaViewLayout extends FrameLayout {

    public MediaViewLayout(Context context) {
        super(context);
    }

    public MediaViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMediaViewLayout() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
