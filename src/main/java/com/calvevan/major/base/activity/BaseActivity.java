/*
 * Every page that extends it gets its route extras, its status-bar mode, its layout and its view
 * setup inside super.onCreate. A subclass that overrides onCreate must therefore call super before
 * it touches any view.
 */
package com.calvevan.major.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravik.tool.utils.ImmersiveUtils;

/**
 * Base of the app's pages: the layout of {@link #getLayoutId()}, the route's extras injected, then
 * {@link #initViews()}; a translucent status bar when the page asks for it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before initViews, so fields filled from the route's extras already hold their
        // values when views are set up.
        ARouter.getInstance().inject(this);
        ImmersiveUtils.setImmersive(this, isTranslucentStatusBar());
        // The layout is set before initViews, so lookups by id in initViews find their views.
        setContentView(getLayoutId());
        initViews();
    }
}
