/*
 * A Volley StringRequest that decodes the response body with one fixed, decoded charset name
 * instead of the charset from the response's Content-Type header. If that name is unsupported, it
 * falls back to the platform default charset.
 */
package com.xm.ark.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.calvevan.app.StringDecoder;

import java.io.UnsupportedEncodingException;

public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public UTF8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String str;
        try {
            // The charset name is the same for every response, whatever the server declares.
            str = new String(response.data, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            // Reached only when the runtime rejects the charset name; the platform default charset
            // is used instead.
            str = new String(response.data);
        }
        // Parsing never fails here, so every response is delivered as success with its HTTP cache
        // entry.
        Response response1 = Response.success(str,
                HttpHeaderParser.parseCacheHeaders(response));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return response1;
    }
}
