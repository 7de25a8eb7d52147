/*
 * Supplies a Glide transition that never animates, with one shared instance and one shared factory
 * handed out under any resource type through unchecked casts.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/** A transition that does nothing. */
public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> INSTANCE = new NoTransition<>();
    private static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getTransition() {
        // The cast is unchecked, but the instance holds no state tied to R, so one object serves
        // every type.
        return (NoTransition<R>) INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(Object current, Transition.ViewAdapter adapter) {
        // Returning false tells Glide the transition did not set the resource, so the target sets
        // it directly.
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @SuppressWarnings("unchecked")
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Ignores the data source and the first-resource flag and always returns the shared
            // instance.
            return (Transition<R>) NoTransition.INSTANCE;
        }
    }
}
