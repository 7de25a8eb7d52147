// Stand-in for Glide's com.bumptech.glide.request.transition.TransitionFactory (Glide is not served).
package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
