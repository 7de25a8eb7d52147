/*
 * Found through ARouter as an IProvider; onAttach is handed the context at attach time.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Follows the Application's lifecycle (attached to its base context).
 */
public interface LifecycleService extends IProvider {
    void onAttach(Context context);
}
