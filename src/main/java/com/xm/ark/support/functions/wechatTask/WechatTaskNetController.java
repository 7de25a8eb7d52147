/*
 * Sends the network request for the WeChat task feature. requestTask builds the URL through the
 * base class's getUrl from a fixed prefix plus the task id, and sends a GET request carrying an
 * empty JSON object. Results go to the listeners the caller supplies. getFunName overrides the
 * base class hook with a fixed decoded name.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class WechatTaskNetController extends BaseNetController {
    private static final String urlPrefix = StringDecoder.decode("");

    /**
     * Protected, so it is built by WechatTaskController in the same package.
     */
    protected WechatTaskNetController(Context appContext) {
        super(appContext);
    }


    @Override
    protected String getFunName() {
        String stringd = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringd;
    }

    /**
     * The id is concatenated without encoding, so a null id puts the text "null" at the end of the
     * URL.
     */
    void requestTask(String id, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(urlPrefix + id);
        // An empty JSON object is passed to the builder even though the method is GET.
        JSONObject json = new JSONObject();

        requestBuilder().Url(url)
                .Json(json)
                .Success(success)
                .Fail(error)
                .Method(Request.Method.GET).build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }
}
