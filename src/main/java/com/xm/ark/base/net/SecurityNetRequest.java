/*
 * Builds Volley requests that encrypt the JSON body before it is sent, can decrypt the response,
 * and unwrap a status envelope before callers see the result. requestBuilder returns a builder
 * bound to a request queue. Its build supplies an empty JSON body when none was set and rejects a
 * missing URL. createRequest wraps the caller's listeners and passes them, with the header string,
 * decryption flag and success code, to a nested JsonRequest subclass. The nested request turns raw
 * bytes into a string, decrypts it if needed, and checks a status field against the success code.
 * It then forwards one field as a string, which the wrapper parses back into a JSONObject, or
 * delivers a server error.
 */
package com.xm.ark.base.net;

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
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：为解决加解密等扩展需求对Request进一步扩展的Volley请求
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Runs after the base constructor copies the builder's fields, so the expected status is
     * always zero for this class.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * Each call creates a new builder tied to the queue that NetWorker returns for this context.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        RequestQueue requestQueue = NetWorker.getRequestQueue(context);
        return new SecurityBuilder(context, requestQueue);
    }

    /**
     * Builds and configures the request but does not add it to a queue here.
     */
    @Override
    protected Request<?> createRequest(final String headerStr, JSONObject body) {

        // 监听回调
        Response.Listener<JSONObject> listener = (Response.Listener<JSONObject>) response -> {
            // The log text is built only when logging is enabled; a null request data or null
            // response adds empty text instead of throwing.
            if (LogUtils.isLogEnable()) {
                String log = StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + mMethod;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + mRequestUrl;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + (mRequestData == null ? "" : mRequestData.toString());
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + headerStr;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("")
                        + ((response == null) ? "" : response.toString());
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
            }

            // The listener field is read when the callback runs, not when the request is created,
            // so a null listener silently drops the response.
            Response.Listener<JSONObject> mListener = this.mListener;
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // 错误监听
        Response.ErrorListener errorListener = e -> {
            if (LogUtils.isLogEnable()) {
                String log = StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + mMethod;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + mRequestUrl;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + (mRequestData == null ? "" : mRequestData.toString());
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + headerStr;
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + ((e == null) ? "" : e.getMessage());
                log += StringDecoder.decode("");
                log += StringDecoder.decode("");
            }

            // As with the success path, a null error listener means the error is dropped after
            // logging.
            Response.ErrorListener mErrorListener = this.mErrorListener;
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(e);
            }
        };

        // The nested constructor calls body.toString() to encrypt it, so a null body throws
        // NullPointerException here.
        Request<String> request = new SecurityJsonObjectRequest(mMethod,
                mRequestUrl,
                body,
                headerStr,
                needDecryptResponse,
                listener,
                errorListener,
                mSuccessCode
        );

        //设置超时重连相关属性
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Without a custom policy, the first attempt times out after 10000 ms with one retry.
            // With backoff multiplier 1, Volley raises the retry timeout to 10000 + 10000 × 1 =
            // 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }
        if (LogUtils.isLogEnable()) {
            String log = StringDecoder.decode("");
            log += StringDecoder.decode("");
            log += StringDecoder.decode("");
            log += StringDecoder.decode("");
            log += StringDecoder.decode("");
            log += StringDecoder.decode("") + mMethod;
            log += StringDecoder.decode("");
            log += StringDecoder.decode("") + mRequestUrl;
            // When an array payload is present, it is logged in place of the object data.
            if (mRequestArray != null) {
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + mRequestArray.toString();
            } else {
                log += StringDecoder.decode("");
                log += StringDecoder.decode("") + (mRequestData == null ? "" : mRequestData.toString());
            }
            log += StringDecoder.decode("");
            log += StringDecoder.decode("") + headerStr;
            log += StringDecoder.decode("");
            log += StringDecoder.decode("");

        }

        return request;
    }


    /**
     * Fills the shared builder fields and adds default and validation steps in build.
     */
    private static class SecurityBuilder
            extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {


        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing body becomes an empty object, so the encryption in the nested constructor
            // always has text to work on.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // A missing URL fails at build time with IllegalArgumentException, before any request
            // object exists.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new SecurityNetRequest(this);
        }

    }

    /**
     * 说明：安全json请求的扩展类
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {
        public static final int STATUS_SUCCESS = 0;
        /**
         * Sent later as a single header value; it may be a trimmed copy of the header string
         * passed in.
         */
        private String mHeaderStr;
        private boolean needDecryptResponse;
        private int mSuccessCode = STATUS_SUCCESS;

        /**
         * Encrypts the body once and stores it as the request body string. The listener handed to
         * super converts each delivered string to a JSONObject, and a conversion failure reaches
         * the error listener as a VolleyError.
         */
        public SecurityJsonObjectRequest(int method, String url, JSONObject body,
                                         String headerStr, boolean needDecryptResponse,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, int successCode) {
            super(method, url, EncodeUtils.encrypt(body.toString()), responseStr -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject((String) responseStr));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);
            this.needDecryptResponse = needDecryptResponse;
            if (LogUtils.isLogEnable()) {
                String log = StringDecoder.decode("");
                log += StringDecoder.decode("") + EncodeUtils.encrypt(body.toString());
            }
            this.mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // If the header string is a JSON object containing one particular key, that key is
            // removed and the re-serialized text is kept. Non-JSON text raises JSONException,
            // which is swallowed so the original string stays.
            try {
                JSONObject jsonObject = new JSONObject(headerStr);
                if(jsonObject.has(StringDecoder.decode(""))){
                    jsonObject.remove(StringDecoder.decode(""));
                    mHeaderStr = jsonObject.toString();
                }
            }catch (JSONException e){
            }
        }


        /**
         * Volley calls this raw-typed method; the cast holds because parseNetworkResponse only
         * produces strings. The overload below unwraps the status envelope.
         */
        @Override
        protected void deliverResponse(Object o) {
            deliverResponse((String) o);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Bytes are decoded with the platform default charset. A decryption failure lands
                // in the catch and becomes a ParseError, so no listener sees half-decoded text.
                String jsonString = new String(response.data);
                if (needDecryptResponse) {//如果需要解密，则需要从密文中解析
                    jsonString = EncodeUtils.decrypt(jsonString);
                }
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }

        }

        /**
         * Unwraps the envelope and chooses between a success string for the wrapper listener and
         * an error for deliverError.
         */
        protected void deliverResponse(String response) {
            StringDecoder.decode("");
            String log = StringDecoder.decode("");
            log += response;
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(""));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when the field is missing or not numeric. With the default
                // success code 0, an envelope without a status is treated as success.
                int status = jsonObject.optInt(StringDecoder.decode(""));
                if (status == mSuccessCode) {
                    // If the field's text differs from a decoded constant, it is forwarded;
                    // otherwise a fixed decoded string is delivered. The wrapper then parses
                    // either one as a JSONObject, so text that is not an object ends at the error
                    // listener.
                    if((jsonObject.optString(StringDecoder.decode(""))!=null) && !(StringDecoder.decode("").equals(jsonObject.optString(StringDecoder.decode(""))))){
                        super.deliverResponse(jsonObject.optString(StringDecoder.decode("")));
                    }else{
                        super.deliverResponse(StringDecoder.decode(""));
                    }

                } else {
                    // A status that does not match becomes a StarbabaServerError carrying that
                    // status and the message field.
                    String msg = jsonObject.optString(StringDecoder.decode(""));
                    StarbabaServerError exception = new StarbabaServerError();
                    exception.setErrorCode(status);
                    exception.setMessage(msg);
                    deliverError(exception);
                }
            } catch (Exception e) {
                // Failure to parse the envelope is reported as a ParseError that keeps the
                // original stack trace.
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public String getBodyContentType() {
            String BODY_CONTENT_TYPE_JSON = StringDecoder.decode("");
            return BODY_CONTENT_TYPE_JSON;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            // A non-empty header string produces a map with one entry, which replaces the parent's
            // headers; an empty or null string falls back to them.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> header = new HashMap<String, String>();
                header.put(StringDecoder.decode(""), mHeaderStr);
                return header;
            }
            return super.getHeaders();
        }
    }
}
