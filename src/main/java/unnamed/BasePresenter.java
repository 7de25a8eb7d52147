/*
 * Holds the context and view a presenter works with; subclasses read and write the protected
 * fields directly.
 */
package unnamed;

import android.content.Context;

/**
 * Base of the presenters: the page's context and its view.
 */
public abstract class BasePresenter<V> {
    /**
     * Not final, so subclasses may replace or clear either field.
     */
    protected Context context;
    protected V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
