/*
 * A tab page with nothing in it: it returns a new, empty FrameLayout.
 */
package com.calvevan.major.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The page of an ad tab: empty, the tab opens the ad instead.
 */
public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container isn't used, so the fragment manager attaches the view itself.
        return new FrameLayout(inflater.getContext());
    }
}
