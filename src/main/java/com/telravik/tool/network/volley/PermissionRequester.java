/*
 * Rewraps each request before handing it to VolleyRequestSender: a new RequestParams keeps method
 * and path but holds one "data" entry, a JSONObject made from the original parameters. The
 * caller's request is left unchanged.
 */
package com.telravik.tool.network.volley;

import android.content.Context;

import com.telravik.tool.network.core.ResponseBean;
import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.request.RequestParams;
import com.telravik.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.VolleyRequestSender;

/**
 * A request sender whose server wants the parameters inside the body's "data" object; sent and read (as a
 * {@link ResponseBean}) as {@link VolleyRequestSender} does.
 */
public class PermissionRequester extends VolleyRequestSender {

    public PermissionRequester(Context context) {
    }

    @Override
    public <T> IRequestSender sendRequest(RequestParams request, IResponse<T> response) {
        RequestParams wrapped = new RequestParams(request.getMethod(), request.getPath());
        // E.g. parameters {a=1, b="x"} become a single entry data -> {"a":1,"b":"x"}.
        wrapped.getParams().put("data", new JSONObject(request.getParams()));
        return super.sendRequest(wrapped, response);
    }
}
