/*
 * Sets tag and retry policy in the constructor so a request is ready to queue in one step; null
 * params sends no body.
 */
package com.telravik.tool.network.volley;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley JSON request with its tag and retry policy.
 */
public class VolleyJsonRequest extends JsonObjectRequest {

    public VolleyJsonRequest(int method, String url, JSONObject params, Object tag, RetryPolicy retryPolicy,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        setTag(tag);
        setRetryPolicy(retryPolicy);
        // Caching is off, so each send goes to the network and no cached answer is delivered.
        setShouldCache(false);
    }
}
