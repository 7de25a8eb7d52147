package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's login service, found through the router.
 */
public interface LoginService extends IProvider {
}
