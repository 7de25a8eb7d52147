/*
 * Binds the views of the image-push activity layout to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds the close and image views by ID
 * and wraps them, together with the root cast to RelativeLayout, in a new instance. getRoot then
 * gives callers the root to pass to setContentView or to add to a container.
 */
package com.xm.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.push.R;

public final class ActivityImagePushBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout rootContainer;

    private ActivityImagePushBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView closeButton, @NonNull ImageView imageView,
            @NonNull RelativeLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityImagePushBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and its XML layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root by hand afterwards, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_image_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePushBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID that was not
        // found, so the exception after the block names that exact view.
        missingId: {
            id = R.id.iv_close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The root view doubles as rootContainer, so getRoot and rootContainer return the same
            // object; the cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            return new ActivityImagePushBinding((RelativeLayout) rootView, closeButton,
                    imageView, rootContainer);
        }

        // getResourceName turns the int ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
