/*
 * Provides a base for full-window dialog fragments that close when the user taps the root
 * container around the content. onCreate sets a frameless, title-less style and turns on
 * tap-outside dismissal. onViewCreated then attaches a click listener to the view with id
 * fl_dialog_root, so every subclass layout must contain that ViewGroup. Lifecycle and visibility
 * callbacks call super first and then forward to the Sensors Data fragment tracking helpers.
 */
package com.xm.ark.support.functions.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.support.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Set to true in onCreate, so a subclass that wants it off must call setCancelOnTouchOutside
     * after super.onCreate.
     */
    private boolean cancelOnTouchOutside;

    @SensorsDataInstrumented
    private void onRootClick(View v) {

        // Both checks must pass: after setCancelable(false), root taps never dismiss, even when
        // outside taps are enabled.
        if (isCancelable() && cancelOnTouchOutside) {
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        cancelOnTouchOutside = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout lacks this id, and the listener call below
        // would then throw.
        ViewGroup root = view.findViewById(R.id.fl_dialog_root);

        root.setOnClickListener(v -> onRootClick(v));

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void setCancelOnTouchOutside(boolean outside) {
        cancelOnTouchOutside = outside;
    }

    protected void setCornerBkgEnable() {
        // getDialog() is null until the dialog has been created, so call this from onViewCreated
        // or later. The ARGB value has zero alpha, which makes the window background fully
        // transparent and lets the layout draw its own rounded corners.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
