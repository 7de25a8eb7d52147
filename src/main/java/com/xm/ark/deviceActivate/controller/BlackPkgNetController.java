/*
 * Posts a device fingerprint string as JSON to an endpoint built from the SDK host and this
 * controller's function name. The function name, path and field name all come from
 * StringDecoder.decode. The result goes to the given Volley listeners.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 上报同盾设备指纹（black box）
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String baseUrl) {
        // Joins the SDK host, the function name and the given path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), baseUrl);
    }

    public void postValue(String blackBox, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject params = new JSONObject();
        // Any exception while building the JSON or the request is only printed, and then neither
        // listener is called.
        try {
            params.put(StringDecoder.decode(""), blackBox);
            requestBuilder().Url(getUrl(StringDecoder.decode("")))
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
