/*
 * Base for a single network call assembled through a builder. The builder gathers the URL, method,
 * body, callbacks, queue and retry policy, and a subclass's build() creates the request. request()
 * then turns it into a Volley Request and enqueues it. Before that, a header JSON is taken from
 * NetSeverUtils, stamped with the current time, signed with EncodeUtils and passed to
 * SecureVerifier. The body comes from the JSON array if it has entries, otherwise from the JSON
 * object. Subclasses decide in createRequest how head and body are attached and which response
 * type U is delivered.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description ： 简单的网络请求bean</p>
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = StringDecoder.decode("");

    /**
     * Non-null by annotation only; the base constructor copies whatever the builder holds, and
     * only GETNetBuilder.build rejects a null URL.
     */
    @NonNull
    protected String mRequestUrl;

    protected JSONObject mRequestData;

    protected JSONArray  mRequestArray;

    /**
     * Volley Request.Method constant; the builder defaults it to POST.
     */
    protected int mMethod;

    /**
     * Status value the server should return on success; this class only stores it.
     */
    protected int mSuccessCode;

    protected Response.Listener<U> mListener;

    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    protected RequestQueue mRequestQueue;

    protected DefaultRetryPolicy mDefaultRetryPolicy;
    /**
     * 是否需要解密
     */
    protected boolean needDecryptResponse;

    /**
     * Copies each builder field once, so later setter calls on the builder do not affect a request
     * already built; the JSON objects and listeners are shared references, not copies.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> mBuilder) {
        mRequestData = mBuilder.mRequestData;
        mRequestArray = mBuilder.mRequestArray;
        mRequestUrl = mBuilder.mRequestUrl;
        mListener = mBuilder.mListener;
        mErrorListener = mBuilder.mErrorListener;
        mContext = mBuilder.mContext;
        mDefaultRetryPolicy = mBuilder.mDefaultRetryPolicy;
        mRequestQueue = mBuilder.mRequestQueue;
        mMethod = mBuilder.mMethod;
        mSuccessCode = mBuilder.mSuccessCode;
        this.needDecryptResponse = mBuilder.needDecryptResponse;
    }

    public final void request() {
        try {
            // A JSONException while building the header is printed and swallowed: the request is
            // not queued and neither listener is called.
            Request<?> qmRequest = createRequest(transformHearer(false), transformJson());
            // Volley runs the request asynchronously and reports through the listeners that
            // createRequest wired in.
            mRequestQueue.add(qmRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time stamp is added before signing, so the signature covers it; the signature is added
     * afterwards and so does not cover itself, and SecureVerifier sees the finished header before
     * it is serialized.
     */
    protected String transformHearer(boolean encryptWithAbs) throws JSONException {
        JSONObject headJson = NetSeverUtils.getPheadJson(mContext);
        headJson.put(StringDecoder.decode(""), TimeCompat.currentTimeMillis());
        String signature = EncodeUtils.signJson(headJson);
        headJson.put(StringDecoder.decode(""), signature);
        SecureVerifier.SecureVerifyAdHead(headJson);
        return headJson.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array takes priority over mRequestData; a null or empty array falls back to
        // the object, which may itself be null and is passed to NetSeverUtils as is.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            return NetSeverUtils.getParamJsonObject(mRequestData);
        }
    }

    protected abstract Request<?> createRequest(String head, JSONObject json);

    /**
     * Fluent builder: each setter returns this so that calls chain. Setters return the base
     * builder type, so build() ends the chain and yields the subclass type T.
     */
    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {

        protected JSONObject mRequestData;

        protected JSONArray mRequestArray;

        protected String mRequestUrl;

        /**
         * POST unless Method(...) is called.
         */
        protected int mMethod = Request.Method.POST;

        protected int mSuccessCode;

        protected Response.Listener<U> mListener;

        protected Response.ErrorListener mErrorListener;

        protected Context mContext;

        protected RequestQueue mRequestQueue;

        protected DefaultRetryPolicy mDefaultRetryPolicy;

        protected boolean needDecryptResponse;

        /**
         * Response decryption starts switched on; NeedDecryptResponse(false) turns it off.
         */
        protected AbstractNetRequestBuilder(Context mContext, RequestQueue requestQueue) {
            this.mContext = mContext;
            mRequestQueue = requestQueue;
            needDecryptResponse = true;
        }

        /**
         * Method说明:设置请求url
         */
        public AbstractNetRequestBuilder<T, U> Url(String mRequestUrl) {
            this.mRequestUrl = mRequestUrl;
            return this;
        }

        /**
         * Method说明: 设置请求方式
         */
        public AbstractNetRequestBuilder<T, U> Method(int mMethod) {
            this.mMethod = mMethod;
            return this;
        }

        /**
         * Method说明:设置请求参数
         */
        public AbstractNetRequestBuilder<T, U> Json(JSONObject mRequestData) {
            this.mRequestData = mRequestData;
            return this;
        }

        /**
         * Method说明:设置请求参数
         */
        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray mRequestArray) {
            this.mRequestArray = mRequestArray;
            return this;
        }

        /**
         * Method说明:设置成功状态码
         */
        public AbstractNetRequestBuilder<T, U> SuccessCode(int mSuccessCode) {
            this.mSuccessCode = mSuccessCode;
            return this;
        }

        /**
         * Method说明:请求成功回调
         */
        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> mListener) {
            this.mListener = mListener;
            return this;
        }


        /**
         * Method说明:请求失败回调
         */
        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener mErrorCallback) {
            this.mErrorListener = mErrorCallback;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            mDefaultRetryPolicy = defaultRetryPolicy;

            return this;
        }

        /**
         * Method说明:构建
         */
        public abstract T build();

        /**
         * 是否需要解密，默认需要
         *
         */
        public AbstractNetRequestBuilder<T, U> NeedDecryptResponse(boolean needDecryptResponse) {
            this.needDecryptResponse = needDecryptResponse;
            return this;
        }
    }
}
