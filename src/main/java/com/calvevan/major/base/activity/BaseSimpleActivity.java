/*
 * A page that creates its presenter and passes its resume, pause and destroy events on to it. The
 * presenter is built before BaseActivity's onCreate sequence, so it already exists when initViews
 * runs.
 */
package com.calvevan.major.base.activity;

import android.os.Bundle;

import unnamed.BasePresenter;
import unnamed.LifecycleController;

/**
 * A page with its presenter, which follows the page's lifecycle when it is a {@link LifecycleController}.
 */
public abstract class BaseSimpleActivity<P extends BasePresenter<?>> extends BaseActivity {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because that call runs initViews, which may use the
        // presenter.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A presenter that is not a LifecycleController gets no lifecycle calls at all.
        if (presenter instanceof LifecycleController) {
            ((LifecycleController) presenter).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter instanceof LifecycleController) {
            ((LifecycleController) presenter).pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to destroy after the page's own teardown has run.
        super.onDestroy();
        if (presenter instanceof LifecycleController) {
            ((LifecycleController) presenter).destroy();
        }
    }
}
