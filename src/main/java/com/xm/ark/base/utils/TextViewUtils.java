/*
 * Thickens a TextView's glyphs by stroking its paint; a null view is ignored.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /** Draws the text half bold (a stroke of the glyphs), between normal and bold. */
    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        // Changing the paint alone does not redraw, so the view is invalidated.
        textView.invalidate();
    }
}
