/*
 * Builds Volley JSON requests whose response body is first passed through FileUtil.getUnZipString,
 * then parsed into a JSONObject. In deliverResponse, an integer code read from that object is
 * compared with mSuccessCode. A match hands a nested object to the success listener. Any other
 * code is wrapped with the server's message in a StarbabaServerError and sent to the error
 * listener. Headers come from one header string supplied at construction; the constructor may
 * strip one key from it first.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求响应结果为json
 */

public class StarbabaJsonObjectRequest extends JsonObjectRequest {
    /**
     * Header value sent by getHeaders. The constructor may rewrite it as JSON with one key
     * removed. When null or empty, getHeaders falls back to the default headers.
     */
    private String mHeaderStr;
    /**
     * Code that deliverResponse treats as success. The shorter constructor sets it to
     * STATUS_SUCCESS (0).
     */
    private int mSuccessCode = 0;

    // errorCode：-1，服务器处理有误；-2，业务处理有误；0，成功；
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_REGISTER = -4;


    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        for (int i = 0; i < 10; i++) {

        }
        return body;
    }

    /**
     * Replaces the content type JsonObjectRequest would report with a fixed decoded string.
     */
    @Override
    public String getBodyContentType() {
        String decode = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return decode;
    }

    /**
     * A non-empty header string produces a new map holding only that one entry, so the default
     * headers are not merged in. Otherwise the superclass headers are returned unchanged.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(""), mHeaderStr);
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return map;
        } else {
            Map<String, String> headers = super.getHeaders();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return headers;
        }
    }

    /**
     * The raw bytes go through FileUtil.getUnZipString before JSON parsing. Any exception, from
     * decompression or from the JSON parser, becomes a ParseError, so Volley routes it to the
     * error listener. On success the cache entry is taken from the response headers by
     * HttpHeaderParser.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String jsonString = FileUtil
                    .getUnZipString(response.data);
            JSONObject jsonObject = new JSONObject(jsonString);
            result = Response.success(jsonObject,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Response error = Response.error(new ParseError(e));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return error;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


    /**
     * Delegates with STATUS_SUCCESS, so a response code of 0 counts as success.
     */
    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    public StarbabaJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaderStr = headerStr;
        JSONObject jsonObject = null;
        try {
            // If headerStr is not parseable JSON, the JSONException is caught and mHeaderStr keeps
            // the text exactly as given.
            jsonObject = new JSONObject(headerStr);
            // Only when the key is present is the header text re-serialized. In that case
            // mHeaderStr becomes the JSON without that key.
            if (jsonObject.has(StringDecoder.decode(""))) {
                jsonObject.remove(StringDecoder.decode(""));
                mHeaderStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSuccessCode = successCode;
    }

    /**
     * Runs after parseNetworkResponse succeeded, with the whole parsed envelope. optInt returns 0
     * when the code field is missing or not numeric. With the default success code 0, a response
     * without a code therefore counts as success. With successCode 5, the same response yields 0
     * != 5 and an error carrying code 0.
     */
    protected void deliverResponse(JSONObject response) {
        String tag = StringDecoder.decode("");
        String decode = StringDecoder.decode("") + response;

        try {
            int errorCode = response.optInt(StringDecoder.decode(""));
            if (errorCode == mSuccessCode) {// 操作成功
                // optJSONObject returns null when the nested field is absent or not an object, so
                // the listener can receive null.
                super.deliverResponse(response.optJSONObject(StringDecoder.decode("")));
            } else {// 请求成功，但操作失败
                // optString gives an empty message when the field is absent.
                String message = response.optString(StringDecoder.decode(""));
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(errorCode);
                error.setMessage(message);

                deliverError(error);
            }
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            ParseError error = new ParseError(e);
            // Copies the original stack so the ParseError points at where the failure was thrown.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
