/*
 * Builds and sends Volley JSON requests through a fluent builder. requestBuilder binds a context
 * and the queue from NetWorker, the caller sets URL, body, callbacks and options, and build()
 * copies them into a NetRequest. request() or requestOpen() then assembles a signed header with
 * transformHearer and a body with transformJson. createRequest wraps both in a
 * StarbabaJsonObjectRequest, which is added to the queue. Responses and errors reach the caller
 * only through the listeners given to the builder.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，建造者实现
 */
public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");

    //请求url，非空
    @NonNull
    protected String mRequestUrl;
    //单个请求返回自动生成JSONObject对象，如果有list列表，放在mRequestArray
    protected JSONObject mRequestData;
    //多个请求数据
    protected JSONArray mRequestArray;
    //请求成功
    protected Response.Listener<JSONObject> mListener;
    //请求失败
    protected Response.ErrorListener mErrorListener;
    /**
     * Retry policy set through the builder; when null, createRequest applies its own default
     * instead.
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    //请求队列
    protected RequestQueue mRequestQueue;
    //请求方法
    protected int mMethod;
    //成功码
    protected int mSuccessCode;
    /**
     * Used only to fetch the common header JSON in transformHearer.
     */
    protected Context mContext;

    /**
     * Copies every builder field by reference, so the JSON objects and listeners are shared with
     * the builder; reassigning a builder field later does not reach this request, but mutating the
     * same JSONObject after build still does.
     */
    protected NetRequest(NetRequest.NetRequestBuilder netUrlBuilder) {
        this.mRequestData = netUrlBuilder.mRequestData;
        this.mRequestArray = netUrlBuilder.mRequestArray;
        this.mRequestUrl = netUrlBuilder.mRequestUrl;
        this.mListener = netUrlBuilder.mListener;
        this.mErrorListener = netUrlBuilder.mErrorListener;
        this.mContext = netUrlBuilder.mContext;
        this.mDefaultRetryPolicy = netUrlBuilder.mDefaultRetryPolicy;
        this.mRequestQueue = netUrlBuilder.mRequestQueue;
        this.mMethod = netUrlBuilder.mMethod;
        this.mSuccessCode = netUrlBuilder.mSuccessCode;
    }

    /**
     * 网络请求构建
     * @param context 上下文
     * @return 构建对象
     */
    public static NetRequest.NetRequestBuilder requestBuilder(final Context context) {
        // The builder is pre-wired with the queue NetWorker.getRequestQueue returns for this
        // context; no builder method can change it afterwards.
        NetRequest.NetRequestBuilder builder = NetRequest.NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return builder;
    }

    /**
     * Wraps method, URL, body and serialised header into a StarbabaJsonObjectRequest with the
     * success code and two callbacks; each callback forwards to mListener or mErrorListener and
     * silently drops the result when that listener is null. The request is only returned here, not
     * queued.
     */
    protected Request<?> createRequest(final String header, JSONObject jsonObject) {
        final Request<JSONObject> request = new StarbabaJsonObjectRequest(mMethod, mRequestUrl, jsonObject, header,
                response -> {
                    //日志信息（不输出）
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodLog = StringDecoder.decode("") + mMethod;
                    String urlLog = StringDecoder.decode("") + mRequestUrl;
                    String paramsLog = StringDecoder.decode("") + ((mRequestData != null) ? mRequestData.toString() : "");
                    String headerLog = StringDecoder.decode("") + header;
                    String responseLog = StringDecoder.decode("") + ((response != null) ? response.toString() : "");
                    StringDecoder.decode("");
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                },
                (VolleyError error) -> {
                    //日志信息（不输出）
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodLog = StringDecoder.decode("") + mMethod;
                    String urlLog = StringDecoder.decode("") + mRequestUrl;
                    String paramsLog = StringDecoder.decode("") + ((mRequestData != null) ? mRequestData.toString() : "");
                    String headerLog = StringDecoder.decode("") + header;
                    String errorLog = StringDecoder.decode("") + ((error != null) ? error.getMessage() : "");
                    StringDecoder.decode("");
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                },
                mSuccessCode);
        //有设置重试策略则给set，否则执行默认
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    1,
                    1.0f));
        }

        //日志信息（不输出）
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodLog = StringDecoder.decode("") + mMethod;
        String urlLog = StringDecoder.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            String paramsLog = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            String paramsLog = StringDecoder.decode("") + ((mRequestData != null) ? mRequestData.toString() : "");
        }
        String headerLog = StringDecoder.decode("") + header;
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * 执行网络请求
     */
    public final void request() {
        try {
            // Header is built with isOpen false. If transformHearer throws JSONException the stack
            // trace is printed and nothing is queued, so neither listener is ever called for this
            // request.
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 执行网络请求
     */
    public final void requestOpen() {
        try {
            // Same flow as request(), but the header is built with isOpen true.
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 转换请求头部
     * @return header
     */
    protected String transformHearer(boolean isOpen) throws JSONException {
        // Starts from the common header JSON for the context and stamps it with the current time
        // in milliseconds.
        JSONObject jsonObjectHead = NetSeverUtils.getPheadJson(mContext);
        jsonObjectHead.put(StringDecoder.decode(""), System.currentTimeMillis());
        //签名与headers一起完成
        String sign = "";
        if (isOpen) {
            sign = EncodeUtils.signJson(jsonObjectHead);
        } else {
            sign = EncodeUtils.signJson(jsonObjectHead);
        }
        jsonObjectHead.put(StringDecoder.decode(""), sign);

        // Runs after signing and before serialisation, so anything this call adds to the JSON goes
        // out in the header string but is not covered by the signature.
        SecureVerifier.SecureVerifyAdHead(jsonObjectHead);

        String head = jsonObjectHead.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return head;
    }

    /**
     * 转换所需要的请求json
     * @return
     */
    protected JSONObject transformJson() {
        //如果是JSONArray，包装数据后网络请求,进入方法后才组装成jsonObject对象
        JSONObject jsonObject = null;
        // A non-empty mRequestArray takes priority and mRequestData is ignored; a null or empty
        // array falls back to mRequestData, which build() guarantees is at least an empty
        // JSONObject. Example: JsonArray with an empty array plus Json({"a":1}) yields the wrapped
        // {"a":1}.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            jsonObject = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            jsonObject = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    /**
     * Collects request settings through chainable setters; each setter overwrites the previous
     * value and returns the same builder, and build() checks the URL and copies the fields into a
     * NetRequest.
     */
    public static class NetRequestBuilder {

        //请求url，非空
        private String mRequestUrl;
        //单个请求返回自动生成JSONObject对象，如果有list列表，放在mRequestArray
        private JSONObject mRequestData;
        //多个请求数据
        private JSONArray mRequestArray;
        //请求成功
        private Response.Listener<JSONObject> mListener;
        //请求失败
        private Response.ErrorListener mErrorListener;
        //请求队列
        private RequestQueue mRequestQueue;
        //请求方法,默认POST
        private int mMethod = Request.Method.POST;
        //成功码
        private int mSuccessCode = 0;

        private Context mContext;

        private DefaultRetryPolicy mDefaultRetryPolicy;

        private NetRequestBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * The only way to create a builder, and package-private; it is where the request queue is
         * attached, since no setter exists for it.
         */
        static NetRequest.NetRequestBuilder createBuilder(final Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            for (int i = 0; i < 10; i++) {}
            return builder;
        }

        /**
         * 网络请求url
         * @param requestUrl 请求地址
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder Url(String requestUrl) {
            // Only null is rejected, and only later by build(); an empty string is accepted.
            mRequestUrl = requestUrl;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * 请求方法
         * @param method 方法
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder Method(int method) {
            // Expects a Volley Request.Method constant; the value reaches the request unchecked.
            mMethod = method;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * json请求
         * @param reqData 请求参数
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder Json(JSONObject reqData) {
            mRequestData = reqData;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * 请求json数组
         * @param reqData 请求参数
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder JsonArray(JSONArray reqData) {
            // A non-empty array set here overrides anything given to Json() when the body is
            // built.
            mRequestArray = reqData;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * 请求成功
         * @param listener 成功回调
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            mListener = listener;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * 请求失败
         * @param listener 失败回调
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Code that StarbabaJsonObjectRequest treats as success; stays 0 when never called.
         */
        public NetRequest.NetRequestBuilder SuccessCode(int successCode) {
            mSuccessCode = successCode;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * 传入重试策略
         * @param retryPolicy 重试策略
         * @return 构建对象
         */
        public NetRequest.NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            // Passing null brings back the 10000 ms, one-retry default chosen in createRequest.
            this.mDefaultRetryPolicy = retryPolicy;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * 生成对象
         * @return
         */
        public NetRequest build() {
            // A missing body becomes an empty JSONObject so transformJson never receives null; the
            // builder's own field is filled, so a second build() shares that same object.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // The URL is the only required setting: null throws IllegalArgumentException, while an
            // empty string passes.
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                for (int i = 0; i < 10; i++) {}
                throw exception;
            }

            // Calling build() repeatedly yields separate NetRequest objects that share the
            // builder's JSON, listener and queue references.
            NetRequest request = new NetRequest(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }

    }
}
