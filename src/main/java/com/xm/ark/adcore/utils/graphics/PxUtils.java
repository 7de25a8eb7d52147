/*
 * Converts dp to pixels using the system display density, rounding half up; for example, 10dp at
 * density 2.75 gives 28.
 */
package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * dp 与像素换算
 */
public class PxUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
