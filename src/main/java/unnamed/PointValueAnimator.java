/*
 * Combines two float animations into one animated point: setting progress drives both axes, copies
 * their values into a single reused PointF and notifies listeners.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class PointValueAnimator extends AdConfigConverter<PointF, PointF> {
    private final AdConfigConverter<Float, Float> xAnimation;
    private final AdConfigConverter<Float, Float> yAnimation;
    private final PointF point = new PointF();

    public PointValueAnimator(AdConfigConverter<Float, Float> xAnimation,
            AdConfigConverter<Float, Float> yAnimation) {
        // No keyframes of its own, because the value comes from the two axis animations.
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        setProgress(getProgress()); // Initialize the value by forcing a call to setProgress
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        // The same PointF instance is updated in place, so any caller holding a returned value
        // sees later changes.
        point.set(xAnimation.getValue().floatValue(), yAnimation.getValue().floatValue());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        return getValue(null, 0f);
    }

    @Override
    PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
