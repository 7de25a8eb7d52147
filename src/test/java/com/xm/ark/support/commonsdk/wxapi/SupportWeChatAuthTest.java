/*
 * Tests, under Robolectric, that WeChat auth responses handed to the entry activity reach the web
 * login callback registered on the WeChat service. Each test starts the SDK, registers a callback
 * that appends every authorize result to a shared list, and builds the activity. It then feeds the
 * activity a SendAuth.Resp and checks that the list holds exactly one result with the expected
 * code.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportWeChatAuthTest {

    /**
     * Only onWxLoginAuthorizeResult adds to this list. JUnit makes a new test instance for each
     * method, so each test starts with an empty list.
     */
    private final List<WxLoginResult> results = new ArrayList<>();

    private WXEntryActivity startEntry() {
        startSdk();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult loginResult) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                results.add(result);
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        });
        // setup() drives the activity through create, start and resume, so onResp below is called
        // on a fully started activity.
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    @Test
    public void deniedAuthResponseReachesTheWebLoginCallback() {
        WXEntryActivity entry = startEntry();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // onResp is called directly, and the assertions follow with no waiting, so the denied
        // result must be recorded before onResp returns.
        entry.onResp(resp);

        assertEquals(1, results.size());
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, results.get(0).getResultCode());
    }

    /** A granted auth whose code exchange fails (its host is hidden here) is answered as a failure. */
    @Test
    public void failedCodeExchangeReachesTheWebLoginCallback() throws InterruptedException {
        WXEntryActivity entry = startEntry();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        entry.onResp(resp);
        // The granted case has to exchange the code first, so its result can arrive after onResp
        // returns; the test waits until the list is non-empty.
        await(() -> !results.isEmpty());

        assertEquals(1, results.size());
        // -1 is the code the test expects for a failed exchange, distinct from ERR_AUTH_DENIED in
        // the other test.
        assertEquals(-1, results.get(0).getResultCode());
    }
}
