/*
 * Checks that WXEntryActivity.onResp passes a denied SendAuth response to the web login callback
 * registered on the IWeChatService module service. It arrives as exactly one WxLoginResult that
 * carries the same error code. The callback is registered before the response is delivered; only
 * onWxLoginAuthorizeResult records anything.
 */
package com.xm.ark.support.commonsdk.wxapi;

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

    @Test
    public void deniedAuthResponseReachesTheWebLoginCallback() {
        startSdk();
        List<WxLoginResult> results = new ArrayList<>();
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
        // setup takes the activity through its lifecycle. The response is then handed to onResp
        // directly, so no WeChat app is involved.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(resp);

        // One result proves the response is delivered once to the authorize-result method. The
        // other two callback methods record nothing.
        assertEquals(1, results.size());
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, results.get(0).getResultCode());
    }
}
