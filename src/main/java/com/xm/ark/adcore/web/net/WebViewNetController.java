/*
 * Network controller that posts one reward request and passes the parsed Award result to the
 * caller's filler, while getFunName supplies the decoded name the base controller needs.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import unnamed.ApiResult;
import unnamed.JsonFiller;

public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String decode = StringDecoder.decode("");
        for (int anInt = 0; anInt < 10; anInt++) {
        }
        return decode;
    }

    /**
     * The response is parsed as Award.class, null is passed as the fourth argument, and the
     * outcome reaches the caller only through the filler, so nothing is returned.
     */
    public void requestAward(JsonFiller<ApiResult<Award>> filler) {
        post(getTag(), StringDecoder.decode(""), Award.class, null, filler);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
