package com.xm.ark.coin.controller;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.AttributionManager;
import unnamed.AttributionResult;

@RunWith(RobolectricTestRunner.class)
public class BaseUserServiceTest {

    /** The server can't be reached (hidden host): the login answers with the user cached by an earlier session. */
    @Test
    public void loginFallsBackToTheStoredUserAndTheServiceAnswersFromIt() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        WxUserLoginResult stored = new WxUserLoginResult();
        stored.setWeixinOpenId("stored-open-id");
        stored.setBindWeixinFlag(true);
        // UserBindManager's store and key are hidden names (StringDecoder gives "")
        MMKVUtils.mmkvWithID(StringDecoder.decode("")).encode(StringDecoder.decode(""), JSON.toJSONString(stored));

        startSdk();
        ShadowLooper.idleMainLooper();
        IUserService service = ModuleService.getService(IUserService.class);

        AtomicReference<WxUserLoginResult> answer = new AtomicReference<>();
        service.loginByAdHead(answer::set, error -> { });
        await(() -> answer.get() != null);

        assertNotNull(answer.get());
        assertEquals("stored-open-id", answer.get().getWeixinOpenId());
        assertSame(answer.get(), service.getWxUserInfo());
        assertTrue(service.hasBindWxInfo());
        assertFalse(service.hasBindAliInfo());
    }

    /** The login's results reach the attribution: a failure answers every caller waiting, a later login lets them wait. */
    @Test
    public void loginResultsReachTheWaitingAttributionCallers() {
        startSdk();
        ShadowLooper.idleMainLooper();
        AttributionManager attribution = AttributionManager.getInstance();
        // as the user service reports a failed login (no stored user), then a login that succeeds
        attribution.onAppStateChanged(false);
        attribution.onAppStateChanged(true);

        AtomicReference<AttributionResult> first = new AtomicReference<>();
        AtomicReference<AttributionResult> second = new AtomicReference<>();
        AdCoreManager.dispatchCode(0, first::set);
        AdCoreManager.dispatchCode(0, second::set);
        assertNull(first.get());

        attribution.onAppStateChanged(false);
        assertEquals(-2, first.get().status);
        assertEquals(-2, second.get().status);
    }
}
