/*
 * Vertical, centered LinearLayout that holds one retry button built in code. Callers attach the
 * retry action through setRefrshBtClickListner.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xm.ark.R;

/**
 * 页面加载失败时的错误页，带重试按钮
 */
public class CommonErrorView extends LinearLayout {

    private final Button refreshButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        refreshButton = new Button(context);
        // The fixed id lets other code find the button with findViewById on the error view.
        refreshButton.setId(R.id.common_error_refresh_bt);
        refreshButton.setText(R.string.scenesdk_common_error_retry);
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefrshBtClickListner(View.OnClickListener listener) {
        // Replaces any listener set earlier. The button does nothing until this is called.
        refreshButton.setOnClickListener(listener);
    }
}
