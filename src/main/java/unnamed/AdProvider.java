/*
 * Marks an ARouter provider that can also run as a launcher task.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdProvider extends IProvider, TaskLauncher.Task {

}
