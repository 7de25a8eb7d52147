/*
 * Creates a SpeedTestInitView as the fragment's whole view in onCreateView and binds it to this
 * fragment in initView. initView therefore depends on onCreateView having already run. The other
 * hooks are empty, so all the page's behaviour lives in the view.
 */
package com.xm.wifi.speedtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.fragment.AbstractFragment;
import com.xm.wifi.speedtest.speedinit.SpeedTestInitView;

/**
 * The speed test page: hosts {@link SpeedTestInitView} bound to this page's lifecycle and view models.
 */
public class SpeedTestFragment extends AbstractFragment {
    /** Set when the user leaves a page of the routing shell by its back button. */
    public static boolean returnedFromShell;

    private SpeedTestInitView speedTestView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the inflater's context so the view takes the host's theme.
        speedTestView = new SpeedTestInitView(inflater.getContext());
        return speedTestView;
    }

    @Override
    protected void initView() {
        speedTestView.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void lazyLoad() {
    }
}
