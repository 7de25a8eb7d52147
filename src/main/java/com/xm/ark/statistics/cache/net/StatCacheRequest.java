/*
 * Wraps NetRequest to build statistics cache requests that carry two success callbacks, an
 * internal base listener and a caller's success listener, along with the usual error listener.
 * StatCacheRequestBuilder passes the JSON body, URL, method and error listener to a NetRequest
 * builder and keeps the two success listeners itself; build hands all of it to the constructor.
 * The constructor replaces mListener with a wrapper that calls the base listener first and then
 * the success listener. createRequest makes the gzip JSON request whose callbacks forward to
 * mListener and mErrorListener, and transformJson keeps a copy of its result for the base
 * listener.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.StarbabaJsonObjectGzipRequest;

import org.json.JSONObject;

public final class StatCacheRequest extends NetRequest {

    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> baseListener;
    /**
     * Set only by transformJson; until that method has run the field is null, and the base
     * listener receives that null.
     */
    private JSONObject responseJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.netRequestBuilder);
        this.successListener = builder.successListener;
        this.baseListener = builder.baseListener;
        // Assigned after super returns, so this wrapper replaces whatever mListener the parent
        // set. The base listener is given responseJson, the last value stored by transformJson,
        // not the response argument, while the success listener gets the argument itself; either
        // one is skipped when null.
        mListener = new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (baseListener != null) {
                    baseListener.onResponse(responseJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
                long curTime = System.currentTimeMillis();
                if (curTime < Integer.valueOf("4000000",16)){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        };
    }

    @Override
    protected Request<?> createRequest(final String tag, JSONObject json) {
        // Success and error callbacks route to mListener and mErrorListener, so on success the
        // wrapper from the constructor runs; mSuccessCode is handed on to the gzip request.
        Request<JSONObject> request = new StarbabaJsonObjectGzipRequest(mMethod, mRequestUrl, json, tag, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //请求成功，日志
                String msg = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + mMethod +
                        StringDecoder.decode("") + StringDecoder.decode("") + mRequestUrl + StringDecoder.decode("") +
                        StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "") + StringDecoder.decode("")
                        + StringDecoder.decode("") + tag + StringDecoder.decode("") + StringDecoder.decode("") + (response != null ? response.toString() : "") +
                        StringDecoder.decode("") + StringDecoder.decode("");
                if (mListener != null) {
                    mListener.onResponse(response);
                }
                for (int i = 0; i < 10; i++) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + mMethod +
                        StringDecoder.decode("") + StringDecoder.decode("") + mRequestUrl + StringDecoder.decode("") +
                        StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "") + StringDecoder.decode("")
                        + StringDecoder.decode("") + tag + StringDecoder.decode("") +
                        StringDecoder.decode("") + (error != null ? error.getMessage() : "")
                        + StringDecoder.decode("") + StringDecoder.decode("");
                // When no error listener is held, the error is not passed any further.
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                long curTime = System.currentTimeMillis();
                if (curTime < Integer.valueOf("4000000",16)){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, mSuccessCode);

        //action:设置超时时间和重试次数
        if (mDefaultRetryPolicy != null) {
            // A retry policy already set on this request wins over the fallback below.
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Fallback policy: a 30000 ms timeout, 0 retries and Volley's default backoff
            // multiplier, so a failed attempt goes straight to the error callback instead of being
            // retried.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        String msg = StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") +
                StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + mMethod + StringDecoder.decode("") +
                StringDecoder.decode("") + mRequestUrl +
                ((mRequestArray != null) ? (StringDecoder.decode("") + StringDecoder.decode("") + mRequestArray.toString()) : (StringDecoder.decode("") + StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "")))
                + StringDecoder.decode("") + StringDecoder.decode("") + tag + StringDecoder.decode("")
                + StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return request;
    }

    @Override
    protected JSONObject transformJson() {

        // Stores the parent's transformed JSON so the wrapper built in the constructor can pass it
        // to the base listener; the value is returned unchanged.
        responseJson = super.transformJson();
        long curTime = System.currentTimeMillis();
        if (curTime < Integer.valueOf("4000000",16)){
            System.out.println("i will go to cinema but not a kfc");
        }
        return responseJson;
    }

    /**
     * Keeps the two success listeners itself and forwards everything else to a NetRequest builder;
     * every setter returns this for chaining, and setting a listener twice keeps only the last
     * one.
     */
    public static class StatCacheRequestBuilder {
        private final NetRequest.NetRequestBuilder netRequestBuilder;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> baseListener;

        public StatCacheRequestBuilder(Context context) {
            // Each StatCacheRequestBuilder gets its own NetRequest builder, made from the given
            // context.
            netRequestBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
            // The caller's listener; in the wrapper it runs after the base listener and receives
            // the raw network response.
            this.successListener = listener;
            int startLine = 12 ;
            int offsetFrom0 = 10 ;
            int offset = Math.floorDiv(startLine , offsetFrom0);
            if (offset < 0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            netRequestBuilder.Json(json);
            long curTimeMillis = System.currentTimeMillis();
            int versionNo = Build.VERSION.SDK_INT;
            if (curTimeMillis < versionNo){
                System.out.println("i am a java");
            }
            return this;
        }

        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            netRequestBuilder.Fail(errorListener);
            for(int i =0;i<10;i++){}
            return this;
        }

        public StatCacheRequestBuilder setMethod(int method) {
            // Expects a Volley Request.Method constant; report passes Request.Method.POST.
            netRequestBuilder.Method(method);
            long timeMs = System.currentTimeMillis();
            if (timeMs < Integer.valueOf("4000000",16)){
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public StatCacheRequestBuilder setUrl(String url) {
            netRequestBuilder.Url(url);
            for(int i =0;i<10;i++){}
            return this;
        }

        public StatCacheRequest build() {
            long timeMs = System.currentTimeMillis();
            int versionCode = Build.VERSION.SDK_INT;
            if (timeMs < versionCode){
                System.out.println("i am a java");
            }
            // The constructor copies both listeners and reads netRequestBuilder, so every setter
            // must be called before build; listener changes made afterwards do not reach the built
            // request.
            StatCacheRequest statCacheRequest = new StatCacheRequest(this);
            return statCacheRequest;
        }

        /**
         * Package-private, so only code in this package, such as newBuilder in the abstract
         * controller, can install the listener that runs before the success listener.
         */
        StatCacheRequestBuilder setBaseListener(Response.Listener<JSONObject> baseListener) {
            this.baseListener = baseListener;
            long timeMs = System.currentTimeMillis();
            if (timeMs < Integer.valueOf("4000000",16)){
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
    }
}
