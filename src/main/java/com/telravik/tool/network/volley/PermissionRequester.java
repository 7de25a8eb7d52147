package com.telravik.tool.network.volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.alibaba.fastjson.JSON;
import com.telravik.tool.network.core.RequestSender;
import com.telravik.tool.network.core.ResponseBean;
import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.request.RequestParams;
import com.telravik.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request sender whose server wants the parameters inside the body's "data" object; the answer is read
 * as a {@link ResponseBean}.
 */
public class PermissionRequester extends RequestSender {
    private final RequestQueue requestQueue;

    public PermissionRequester(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    @Override
    public <T> IRequestSender sendRequest(RequestParams request, IResponse<T> response) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", new JSONObject(request.getParams()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(new VolleyJsonRequest(request.getMethod() == 1 ? com.android.volley.Request.Method.GET
                : com.android.volley.Request.Method.POST, resolveUrl(request.getPath()), body,
                resolveTag(request.getTag()), new DefaultRetryPolicy(10000, 0, 0),
                json -> {
                    if (response != null) {
                        ResponseBean<T> bean = JSON.parseObject(json.toString(), objectType(response));
                        response.onSuccess(bean.data);
                    }
                },
                error -> {
                    if (response != null) {
                        android.util.Pair<String, String> failure = VolleyErrorParser.parseError(error);
                        response.onFailure(failure.first, failure.second);
                    }
                }));
        return this;
    }
}
