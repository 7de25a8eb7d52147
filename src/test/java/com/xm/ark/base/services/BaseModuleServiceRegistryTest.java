package com.xm.ark.base.services;

import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdModuleService;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.coin.controller.UserService;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.commonsdk.aliapi.AliSdkService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseModuleServiceRegistryTest {

    @Test
    public void sdkStartHandsOutEachModulesServiceAndTheEmptyOneWhereNoModuleHasIt() {
        AdCoreManager.initSdk(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        ShadowLooper.idleMainLooper();

        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdModuleService);
        assertTrue(ModuleService.getService(IUserService.class) instanceof UserService);
        assertTrue(ModuleService.getService(ISupportService.class) instanceof SupportService);
        assertTrue(ModuleService.getService(IWeChatService.class) instanceof WeChatService);
        assertTrue(ModuleService.getService(IAliSdkService.class) instanceof AliSdkService);
        assertTrue(ModuleService.getService(IInnerBuyService.class) instanceof InnerBuyService);
        assertTrue(ModuleService.getService(ISdkConfigService.class) instanceof ISdkConfigService.EmptyService);
    }
}
