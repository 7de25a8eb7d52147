/*
 * A horizontal ProgressBar whose progress is set from a share clamped to the range 0 to 1.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The speed gauge of the speed test page: a bar filled to the given share (1 = full).
 */
public class SpeedProgressView extends ProgressBar {

    public SpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setPercent(float percent) {
        // The share is clamped, then scaled by max. With max 100, 0.456 gives 46 and 1.3 gives
        // 100.
        setProgress(Math.round(Math.min(1f, Math.max(0f, percent)) * getMax()));
    }

    public void reset() {
        setProgress(0);
    }
}
