/*
 * Glide transition that fades from the drawable the target currently shows into the newly loaded
 * one, using a two-layer TransitionDrawable run for the configured duration.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.transition.Transition;

public class CrossFadeTransition implements Transition<Drawable> {

    private final int durationMillis;
    private final boolean crossFade;

    public CrossFadeTransition(int durationMillis, boolean crossFade) {
        this.durationMillis = durationMillis;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable drawable, ViewAdapter adapter) {
        Drawable currentDrawable = adapter.getCurrentDrawable();
        // With nothing shown yet, a transparent layer stands in, so the new image still fades in.
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, drawable});
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(durationMillis);

        adapter.setDrawable(transitionDrawable);

        // True tells Glide the drawable has been set here.
        return true;
    }
}
