/*
 * Base of a row on a debug page; each subclass builds its view in createView, starting from
 * newRow.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试页中的一个条目
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);

    /**
     * Builds a vertical row with a title text and padding given in raw pixels; subclasses add
     * their value view below the title.
     */
    static LinearLayout newRow(Context context, String title) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        row.addView(titleView);
        return row;
    }
}
