/*
 * Turns on the paint's fake-bold flag for every instance, whichever constructor creates it.
 */
package com.xm.ark.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn bold by the paint, for fonts that have no bold face.
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        // The platform text view style is the default, as for a plain TextView inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
