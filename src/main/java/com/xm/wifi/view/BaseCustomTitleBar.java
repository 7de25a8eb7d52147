/*
 * A FrameLayout that adds a single back ImageView at its start, centred vertically.
 * setOnBackClickListener listens to that icon only, so taps elsewhere on the bar are not heard.
 */
package com.xm.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.wifi.R;

/**
 * The title bar of a page hosted by the shell activity: a back button at its start; the host hears its tap.
 */
public class BaseCustomTitleBar extends FrameLayout {
    private final ImageView backView;

    public BaseCustomTitleBar(Context context) {
        // Delegates so that bars created in code get the same back view.
        this(context, null);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.shell_title_back);
        // 48 dp in pixels. At density 3.0 this is 144 px, and the cast truncates any fraction.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
