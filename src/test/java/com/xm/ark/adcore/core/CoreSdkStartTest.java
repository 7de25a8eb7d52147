/*
 * Robolectric tests of SDK startup through the shared `startSdk` helper. The first checks the
 * initialised flag, that the main activity class is `MainActivity`, and that each service
 * interface resolves through `ModuleService` to its module's implementation, with
 * `ISdkConfigService` falling back to its empty service. It also checks that a source is
 * registered. The second test writes a served source config to the store, reloads it with
 * `AdSourceConfigProvider`, and checks which value becomes the app secret.
 */
package com.xm.ark.adcore.core;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvevan.major.module.main.MainActivity;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.coin.controller.UserService;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.commonsdk.aliapi.AliSdkService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdSourceConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkStartTest {

    @Test
    public void programsStartStartsModulesAndSources() {
        startSdk();

        assertTrue(AdCoreManager.isSdkInitialized());
        // The main activity class is expected to be exactly `MainActivity`, not a subclass.
        assertSame(MainActivity.class, AdCoreManager.getSceneParams().getMainActivityClass());
        // each module's service, and the empty one where no module has it
        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdModuleService);
        assertTrue(ModuleService.getService(IUserService.class) instanceof UserService);
        assertTrue(ModuleService.getService(ISupportService.class) instanceof SupportService);
        assertTrue(ModuleService.getService(IWeChatService.class) instanceof WeChatService);
        assertTrue(ModuleService.getService(IAliSdkService.class) instanceof AliSdkService);
        assertTrue(ModuleService.getService(IInnerBuyService.class) instanceof InnerBuyService);
        assertTrue(ModuleService.getService(ISdkConfigService.class) instanceof ISdkConfigService.EmptyService);
        // the one source the SDK registers without app ids; its type is a hidden name
        assertNotNull(AdSourceManager.requireInstance().getSource(""));
    }

    /** An app secret served in the ad sources' config is the secret the params give, not the app id. */
    @Test
    public void servedAppSecretIsTheSecret() {
        startSdk();
        // The served id and secret are different strings. If the id were taken as the secret, the
        // assertion below would see "served-id".
        MmkvStore.getMmkv("").encode("", "[{\"platform\":\"\",\"appId\":\"served-id\",\"appSecret\":\"served-secret\"}]");
        // Runs after the write, so the provider reads the entry just stored.
        AdSourceConfigProvider.loadConfigs();
        // The builder here is given no secret, so the asserted value is the one `loadConfigs` took
        // from the store.
        assertEquals("served-secret", SceneAdParams.builder().build().getMobTechAppSecret());
    }
}
