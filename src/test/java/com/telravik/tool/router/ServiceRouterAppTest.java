/*
 * ServiceRouter looks up providers by ARouter path. The widget path resolves to WidgetServiceImpl,
 * and every lookup returns the same instance, which is also the one ARouter returns by interface.
 * The user service lookup finds nothing, while the module service lookup returns a non-null
 * default.
 */
package com.telravik.tool.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ModuleWidgetService;
import unnamed.WidgetServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceRouterAppTest {

    @Test
    public void routerHandsOutRegisteredProvidersOnceAndFallsBackForModules() {
        ServiceRouter router = ServiceRouter.getInstance();
        IProvider provider = router.getProvider("/widget/IModuleWidgetService");
        assertTrue(provider instanceof WidgetServiceImpl);
        // The second lookup returns the same object, so providers are created once and then
        // reused.
        assertSame(provider, router.getProvider("/widget/IModuleWidgetService"));
        assertSame(provider, ARouter.getInstance().navigation(ModuleWidgetService.class));
        // the services' own paths are hidden (empty): no provider, the module service falls back to a no-op
        assertNull(router.getUserService());
        // Non-null even though no provider is found for it.
        assertNotNull(router.getModuleService());
    }
}
