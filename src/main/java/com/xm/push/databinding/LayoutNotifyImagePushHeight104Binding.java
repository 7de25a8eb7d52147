/*
 * Implements ViewBinding for a notification image-push layout, exposing only its root
 * RelativeLayout through getRoot and no child view fields.
 */
package com.xm.push.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNotifyImagePushHeight104Binding implements ViewBinding {
    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
