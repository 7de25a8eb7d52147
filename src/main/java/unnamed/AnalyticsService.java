package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's analytics service, found through the router.
 */
public interface AnalyticsService extends IProvider {
}
