/*
 * transform takes a non-null point and must return a non-null mapped point.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * Maps a point from one coordinate space into another.
 */
public interface PointTransformer {

    @NonNull
    PointF transform(@NonNull PointF point);
}
