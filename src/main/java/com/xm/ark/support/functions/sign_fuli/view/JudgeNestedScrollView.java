/*
 * Adds no behaviour to NestedScrollView. The two constructors allow it to be created from code and
 * from XML layouts.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 签到福利页的滚动容器
 */
public class JudgeNestedScrollView extends NestedScrollView {

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
