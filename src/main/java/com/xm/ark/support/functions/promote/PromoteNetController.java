/*
 * Builds and sends the POST request for one promote link. It relies on BaseNetController for URL
 * building and for the request builder, and it passes Volley's success and error listeners
 * straight through.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    /**
     * The path that getUrl turns into the full request URL.
     */
    String urlPath = StringDecoder.decode("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The function name handed to the base controller, a decoded constant.
        String result = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * 获取推广地址
     */
    protected void getPromoteLink(int promoteId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The JSON body carries the product id from the scene ad service and the promote id, each
        // under a decoded key. An exception while building or sending the request is only printed,
        // and this method then calls neither listener.
        String url = getUrl(urlPath);
        try {
            JSONObject params = new JSONObject();
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            params.put(StringDecoder.decode(""), adService.getPrdId());
            params.put(StringDecoder.decode(""), promoteId);
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
