/*
 * Sends four account requests: a bind carrying an open id, access token, nickname and image URL; a
 * query and an unbind with no body; and a batch bind built from key/value pairs. It overrides
 * getNewUrl, so every request goes to the host from NetSeverUtils.getHostCommerceNew, joined with
 * the decoded function name and one of four path constants. All four are POSTs built with the
 * inherited requestBuilder and answered through the caller's Volley listeners. The build-and-send
 * chain sits outside any try block, so its exceptions reach the caller.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxNetController extends BaseNetController {
    /**
     * Path suffixes are decoded once, when the class loads, and shared by every instance.
     */
    private static final String bindPath = StringDecoder.decode("");
    private static final String infoPath = StringDecoder.decode("");
    private static final String unbindPath = StringDecoder.decode("");
    private static final String batchPath = StringDecoder.decode("");

    /**
     * The constructor is protected, so only code in this package or a subclass can create an
     * instance.
     */
    protected WxNetController(Context context) {
        super(context);
    }

    public void bindWx(String openId, String accessToken, String nickname, String imgUrl, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is printed and the request is still sent with whichever fields were already
        // added.
        try {
            jsonObject.put(StringDecoder.decode(""), openId);
            jsonObject.put(StringDecoder.decode(""), accessToken);
            jsonObject.put(StringDecoder.decode(""), nickname);
            jsonObject.put(StringDecoder.decode(""), imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getNewUrl(bindPath))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return funName;
    }

    @Override
    protected String getNewUrl(String method) {
        // getFunName is called again for every URL, so host, function name and path are joined
        // afresh for each request.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), method);

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return url;
    }

    /**
     * Passes null as the body, so no JSON object is attached, unlike the empty object in
     * UserNetController.getUserInfo.
     */
    public void queryInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder()
                .Url(getNewUrl(infoPath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same shape as queryInfo: a null body and a POST, with only the path differing.
     */
    public void unbindWx(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder()
                .Url(getNewUrl(unbindPath))
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Turns each map entry into a two-field object. For example, a map of two entries yields an
     * array of two objects in the map's iteration order, and an empty map sends an empty array.
     */
    public void bindBatch(Map<String, String> merchant, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : merchant.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), entry.getKey());
                jsonObject.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        // The array is passed through the builder's JsonArray setter instead of Json.
        requestBuilder()
                .Url(getNewUrl(batchPath))
                .JsonArray(jsonArray)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        String model = android.os.Build.BRAND;
        if (model.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
