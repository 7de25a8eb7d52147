/*
 * Keyframe animation over PointF values; createValue wraps the inherited keyframe list in a new
 * PointValueAnimator.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public AdConfigConverter<PointF, PointF> createValue() {
        return new PointValueAnimator(keyframes);
    }
}
