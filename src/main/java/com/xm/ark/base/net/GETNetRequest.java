/*
 * Concrete request that sends a Volley StringRequest with GET to mRequestUrl and passes the raw
 * response string to the success listener. It is created through GETNetBuilder, which
 * requestBuilder returns with the queue NetWorker gives for the context, and build() refuses a
 * missing URL. In createRequest the header and body from the base class appear only in a log
 * message, which is built when logging is on; the request sent consists of the URL alone.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * <p>Description ：字符串以get方式进行请求</p>
 */
@SuppressWarnings("rawtypes")
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {


    /**
     * Only the builder calls this; all state arrives through the base constructor.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> mBuilder) {
        super(mBuilder);
    }

    /**
     * Method说明:构建器
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        // Returned as the base builder type, so callers chain setters and finish with build(),
        // which yields a GETNetRequest.
        GETNetBuilder builder = new GETNetBuilder(context, NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Request<?> createRequest(final String head, final JSONObject json) {

        // Runs when Volley delivers a response; if mListener is null, the response is dropped
        // after the optional log text.
        Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                // 日志消息只拼接，不输出
                StringBuilder resultMsg = new StringBuilder();
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                // Method, URL, request JSON, header and response are appended in that order; the
                // request JSON and the response become empty strings when null.
                resultMsg.append(StringDecoder.decode("")).append(mMethod);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(mRequestUrl);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "");
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(head);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(response != null ? response : "");
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
            for (int i = 0; i < 10; i++) {}
        };
        // Mirrors the success path with error.getMessage() in place of the response, then forwards
        // the VolleyError unchanged to mErrorListener if one is set.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                // 日志消息只拼接，不输出
                StringBuilder resultMsg = new StringBuilder();
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(mMethod);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(mRequestUrl);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(mRequestData != null ? mRequestData.toString() : "");
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(head);
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode("")).append(error != null ? error.getMessage() : "");
                resultMsg.append(StringDecoder.decode(""));
                resultMsg.append(StringDecoder.decode(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };
        // The method is fixed to GET here, so a value given to Method(...) on the builder only
        // shows up in the log text.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
        for (int i = 0; i < 10; i++) {}
        return request;
    }

    /**
     * Extends the raw builder type, which the class-level rawtypes suppression covers.
     */
    private static class GETNetBuilder extends AbstractNetRequestBuilder {


        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GETNetRequest build() {
            // Only the URL is checked; a null context or queue passes this point.
            if (mRequestUrl == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw e;
            }
            GETNetRequest request = new GETNetRequest(this);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return request;
        }
    }
}
