/*
 * Extends BaseActivity by calling StatusBarHelper.setStatusBar after the base onCreate, so it
 * applies after the immersive setup done there.
 */
package com.xm.wifi.activity;

import android.os.Bundle;

import unnamed.StatusBarHelper;

public abstract class BaseTransparentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBar(this, true, 0, 0);
    }
}
