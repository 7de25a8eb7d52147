/*
 * Reports WeChat login results to a CompletionHandlerWrapper as the JSON text of a WxBindResult. A
 * failure completes at once with code -1 and the failure message. A success is passed to
 * WxBindManager to bind the user info to the account, and the bind response is serialized and sent
 * to the same handler.
 */
package com.xm.ark.base.wx;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.web.CompletionHandlerWrapper;

public class DefaultWxLoginListener implements IWxLoginCallback {

    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        mCompletionHandler = handler;
    }

    @Override
    public void onLoginFail(String msg) {
        String value = StringDecoder.decode("") + msg;
        // With a null handler, the failure is dropped and nothing is reported.
        if (mCompletionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(msg);
            result.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(result));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // Success is forwarded only when the scene-ad service has a login callback registered and
        // the user info is non-null. Otherwise no bind is attempted and the handler is never
        // completed.
        if(ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, response -> {
                if(mCompletionHandler != null) {
                    mCompletionHandler.complete(JSON.toJSONString(response));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
