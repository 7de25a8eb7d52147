/*
 * Shows the string exactly as given, so callers format numbers and units themselves.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One value of the speed test page (delay, download, upload): shows the number it is given.
 */
public class SpeedValueView extends TextView {

    public SpeedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumericalValue(String value) {
        setText(value);
    }
}
