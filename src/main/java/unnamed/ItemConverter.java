/*
 * Abstract per-item binder for rows built on BaseViewHolder: subclasses must implement convert,
 * while the update hook does nothing by default and long clicks return false, meaning not
 * consumed.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class ItemConverter<T, V extends BaseViewHolder> {

    public Context context;

    public abstract void convert(V holder, T data, int position);

    public void onItemUpdated(V holder, T data, int position) {
    }

    public boolean onItemLongClick(V holder, T data, int position) {
        return false;
    }
}
