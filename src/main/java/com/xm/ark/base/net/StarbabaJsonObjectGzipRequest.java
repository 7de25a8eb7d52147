/*
 * Sends the same JSON request as StarbabaJsonObjectRequest, but compresses the body bytes the
 * parent produces with FileUtil.getGZIPBytes. It also adds one extra header on top of the parent's
 * headers. Both constructors only pass their arguments through.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：以GZIP压缩请求体的JSON请求
 */
public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject body,
                                         String headerStr, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        // Without an explicit success code, the parent's default applies.
        super(method, url, body, headerStr, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject body,
                                         String headerStr, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
        super(method, url, body, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // The parent builds the body first, and compression is repeated on every call.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copying into a new HashMap leaves the parent's map unchanged while the extra entry is
        // added.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return headers;
    }
}
