// Stand-in for Glide's com.bumptech.glide.request.transition.Transition (Glide is not served): the members
// unnamed.CrossFadeTransition and unnamed.NoTransition use.
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface Transition<R> {

    interface ViewAdapter {
        @Nullable
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }

    boolean transition(R current, ViewAdapter adapter);
}
