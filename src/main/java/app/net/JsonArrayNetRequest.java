/*
 * Builds Volley requests whose server replies arrive encoded and wrapped in an envelope with code,
 * msg and data fields, and hands the data to callers as a JSONArray. createRequest wraps the
 * caller's listeners in handleSuccess and handleError and builds a ServerCodeJsonRequest. That
 * request encodes the body, decodes the raw reply in parseNetworkResponse, and checks the envelope
 * code in deliverResponse. Only then is the data string parsed into a JSONArray. Builder fills in
 * an empty body when none was set and refuses to build without a URL.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Net request whose response data is a JSONArray
 *
 */
public final class JsonArrayNetRequest extends AbstractNetRequest<JsonArrayNetRequest, JSONArray> {

    public JsonArrayNetRequest(AbstractNetRequestBuilder<JsonArrayNetRequest, JSONArray> builder) {
        super(builder);
        // The success code is fixed at 0, so only envelopes whose code field is 0 reach the
        // success listener.
        mSuccessCode = 0;
    }

    /**
     * Last step on success: forwards the parsed array to the caller's listener, if one was set.
     */
    private void handleSuccess(String headerStr, JSONArray response) {
        if (LogUtils.isLogEnable()) {
            String logString = "Method:" + mMethod;
            logString += "\n";
            logString += "RequestUrl:" + mRequestUrl;
            logString += "\n";
            logString += "RequestData:" + (mRequestData == null ? "" : mRequestData.toString());
            logString += "\n";
            logString += "hearerStr:" + headerStr;
            logString += "\n";
            logString += "Response:" + (response == null ? "" : response.toString());
        }
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Last step on failure: forwards transport, parse, envelope-code and JSON errors alike to the
     * caller's error listener, if one was set.
     */
    private void handleError(String headerStr, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            String logString = "Method:" + mMethod;
            logString += "\n";
            logString += "RequestUrl:" + mRequestUrl;
            logString += "\n";
            logString += "RequestData:" + (mRequestData == null ? "" : mRequestData.toString());
            logString += "\n";
            logString += "hearerStr:" + headerStr;
            logString += "\n";
            logString += "Response:" + (error == null ? "" : error.getMessage());
        }
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    public Request<?> createRequest(final String headerStr, final JSONObject jsonRequest) {
        Response.Listener<JSONArray> successListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                handleSuccess(headerStr, response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(headerStr, error);
            }
        };

        // headerStr becomes the request's auth token and ends up in the Authorization header.
        Request<String> request = new ServerCodeJsonRequest(mMethod, mRequestUrl, jsonRequest,
                headerStr, successListener, errorListener, mSuccessCode);
        DefaultRetryPolicy policy = mDefaultRetryPolicy;
        if (policy == null) {
            // Default when the builder set no policy: 30000 ms timeout, one retry, backoff
            // multiplier 1.0.
            policy = new DefaultRetryPolicy(30000, 1, 1.0F);
        }
        request.setRetryPolicy(policy);

        if (LogUtils.isLogEnable()) {
            String logString = "Method:" + mMethod;
            logString += "\n";
            logString += "RequestUrl:" + mRequestUrl;
            logString += "\n";
            if (mRequestArray != null) {
                logString += "RequestArray:" + mRequestArray.toString();
            } else {
                logString += "RequestData:" + (mRequestData == null ? "" : mRequestData.toString());
            }
            logString += "\n";
            logString += "hearerStr:" + headerStr;
        }

        return request;
    }

    /**
     * {@link JsonRequest} that checks the server code in the response
     *
     */
    public static class ServerCodeJsonRequest extends JsonRequest {
        /**
         * Envelope code that counts as success; any other value becomes a StarbabaServerError.
         */
        public int expectedCode = 0;
        public String authToken;

        public ServerCodeJsonRequest(int method, String url, JSONObject jsonRequest, String authToken,
                              final Response.Listener<JSONArray> listener, final Response.ErrorListener errorListener,
                              final int expectedCode) {
            // jsonRequest must be non-null because toString is called on it; the encoded string,
            // not plain JSON, is sent as the body.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (listener != null) {
                        try {
                            // Runs after deliverResponse has pulled out the data field. An empty
                            // or non-array data string throws JSONException here, which goes to
                            // the error listener.
                            listener.onResponse(new JSONArray(response));
                        } catch (JSONException e) {
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                    }
                }
            }, errorListener);

            if (LogUtils.isLogEnable()) {
                String logMsg = "requestBody:" + EncodeUtils.encode(jsonRequest.toString());
            }

            this.expectedCode = expectedCode;
            this.authToken = authToken;
            // when the token carries signatureD, drop its deviceId
            try {
                // Tokens that are not JSON text throw here and are kept unchanged. Only JSON
                // tokens holding signatureD are rewritten without deviceId.
                JSONObject jsonObject = new JSONObject(authToken);
                if (jsonObject.has("signatureD")) {
                    jsonObject.remove("deviceId");
                    this.authToken = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void deliverResponse(Object response) {
            // The response is the decoded string produced by parseNetworkResponse.
            String srcResult = (String) response;
            String logMsg = "full response : " + srcResult;
            try {
                JSONObject jsonObject = new JSONObject(srcResult);
                // optInt yields 0 when code is missing or not numeric, so with expectedCode 0 an
                // envelope lacking code is treated as success.
                int code = jsonObject.optInt("code");
                if (code == expectedCode) {
                    // optString yields an empty string when data is missing. That empty string
                    // then fails JSONArray parsing in the listener.
                    super.deliverResponse(jsonObject.optString("data"));
                } else {
                    // 收到错误错误码
                    String message = jsonObject.optString("msg");
                    // Carries the server's code and msg so callers can tell envelope rejections
                    // apart from network failures.
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(message);
                    deliverError(error);
                }

            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any parse failure of the envelope itself is delivered as a ParseError that keeps
                // the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the bytes with the platform default charset before reversing the body
                // encoding.
                String jsonString = new String(response.data);
                String body = EncodeUtils.decode(jsonString);
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // When a token is present, the returned map holds only Authorization, so any headers
            // from the superclass are not included.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authToken);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "application/json;charset=UTF-8";
        }
    }

    /**
     * Net request builder
     *
     */
    public static class Builder extends AbstractNetRequestBuilder<JsonArrayNetRequest, JSONArray> {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public JsonArrayNetRequest build() {
            // Guarantees a non-null body, because ServerCodeJsonRequest calls toString on it.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A missing URL is the only condition that stops the build.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(
                        "Net request argument is null");
            } else {
                return new JsonArrayNetRequest(this);
            }
        }
    }
}
