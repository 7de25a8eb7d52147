package com.telravik.tool.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRouterAppTest {

    @Test
    public void routerHandsOutRegisteredProvidersOnceAndFallsBackForModules() {
        ServiceRouter router = ServiceRouter.getInstance();
        IProvider provider = router.getProvider("/arouter/service/autowired");
        assertTrue(provider instanceof AutowiredService);
        assertSame(provider, router.getProvider("/arouter/service/autowired"));
        // the services' own paths are hidden (empty): no provider, the module service falls back to a no-op
        assertNull(router.getUserService());
        assertNotNull(router.getModuleService());
    }
}
