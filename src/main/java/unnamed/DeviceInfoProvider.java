/*
 * An IProvider, so callers look it up through the router by interface instead of constructing it.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Product id and default channel of the app.
 */
public interface DeviceInfoProvider extends IProvider {
    String getPrdId();

    String getLoginService();
}
