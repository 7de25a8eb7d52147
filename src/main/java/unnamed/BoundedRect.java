/*
 * Pairs a RectF with an integer order and derives new rectangles from it, either by clipping or by
 * mapping its corners through a PointTransformer. Each derived rectangle keeps the original order,
 * so a sorted collection ranks the results as it ranked the sources.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * A rectangle together with an order value used for sorting.
 */
class BoundedRect implements Comparable<BoundedRect> {
    final RectF bounds;

    final int order;

    BoundedRect(@NonNull RectF bounds, int order) {
        this.bounds = bounds;
        this.order = order;
    }

    /**
     * Grows rect just enough to contain point, moving only the edges that the point lies beyond.
     */
    private void expandRect(
            @NonNull RectF rect,
            @NonNull PointF point) {

        rect.left = Math.min(rect.left, point.x);
        rect.top = Math.min(rect.top, point.y);
        rect.right = Math.max(rect.right, point.x);
        rect.bottom = Math.max(rect.bottom, point.y);
    }


    @NonNull
    BoundedRect transformSize(@NonNull Dimensions size) {
        // Clips to the area from the origin to the given width and height. For example, bounds
        // (-5, 10, 120, 80) with size 100x60 become (0, 10, 100, 60).
        return clip(new RectF(0, 0, size.getWidth(), size.getHeight()));
    }

    @NonNull BoundedRect clip(@NonNull RectF rect) {
        RectF newBounds = new RectF();
        newBounds.set(
                Math.max(rect.left, bounds.left),
                Math.max(rect.top, bounds.top),
                Math.min(rect.right, bounds.right),
                Math.min(rect.bottom, bounds.bottom));
        return new BoundedRect(newBounds, order);
    }

    @Override
    public int compareTo(@NonNull BoundedRect o) {
        // Higher order values sort first
        return -Integer.valueOf(order).compareTo(o.order);
    }

    @NonNull
    BoundedRect transformBounds(@NonNull PointTransformer transformer) {
        // Starts inverted so the first expandRect sets every edge to the first corner. The result
        // is the axis-aligned box around all four mapped corners, which a rotation makes larger
        // than the source.
        RectF newBounds = new RectF(
                Float.MAX_VALUE,
                Float.MAX_VALUE,
                -Float.MAX_VALUE,
                -Float.MAX_VALUE);

        PointF point = new PointF();

        point.set(bounds.left, bounds.top);
        // The returned point is reused for the next corner, so the following set() writes into
        // whatever object the transformer returned.
        point = transformer.transform(point);
        expandRect(newBounds, point);

        point.set(bounds.right, bounds.top);
        point = transformer.transform(point);
        expandRect(newBounds, point);

        point.set(bounds.right, bounds.bottom);
        point = transformer.transform(point);
        expandRect(newBounds, point);

        point.set(bounds.left, bounds.bottom);
        point = transformer.transform(point);
        expandRect(newBounds, point);
        return new BoundedRect(newBounds, order);
    }
}
