package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's account service, found through the router.
 */
public interface UserService extends IProvider {
}
