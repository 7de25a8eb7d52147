/*
 * Base for feature-specific network controllers. It holds the application context and a Volley
 * queue from NetWorker, and builds full URLs from a host, the subclass's function name and a
 * sub-path. The URL helpers differ only in which NetSeverUtils host they pass. Public post and get
 * forward to RequestUtil. After destroy, queued requests are cancelled and both context and queue
 * are null, so requestBuilder would then hand nulls to the builder.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.JsonFiller;

/**
 * 网络编程分层：NetController NetRequest RequestUtil
 *
 */

public abstract class BaseNetController {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        // Keeping the application context avoids holding on to an Activity; a null context throws
        // here.
        mContext = context.getApplicationContext();
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    public void destroy() {
        if (mRequestQueue != null) {
            // The filter returns true for every request, so cancelAll cancels everything in this
            // queue regardless of tag, and Volley delivers no callbacks for cancelled requests.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    for (int i = 0; i < 10; i++) {}
                    return true;
                }
            });
            // Because of the null guard above, a second destroy call only clears mContext again.
            mRequestQueue = null;
        }
        mContext = null;
    }

    /**
     * 获得功能名字
     *
     * @return 功能名字
     */
    protected abstract String getFunName();

    /**
     * 获得connector的名字(对应类名)
     *
     * @return string
     */
    public String getTag() {
        // Simple name of the runtime subclass; e.g. a subclass named FooController gives
        // "FooController".
        return this.getClass().getSimpleName();
    }

    /**
     * 获得Host
     *
     * @return host
     */
    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    /**
     * 获得全路径连接
     *
     * @param url 子路径
     * @return 拼接url
     */
    protected String getUrl(String url) {
        // Combines the default host, this controller's function name and the given sub-path
        // through NetSeverUtils.getUrl.
        return getUrl(getFunName(), url);
    }

    protected String getUrl(String funcName, String url) {
        return NetSeverUtils.getUrl(getHost(), funcName, url);
    }

    /**
     * 特殊的host使用这里
     */
    protected String getNewUrl(String url) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost2(), getFunName(), url);
    }

    protected String getHostCommerceNew(String url) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), url);
    }

    protected String getHostXmsensors(String url) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), url);
    }

    /**
     * Builder bound to this controller's current context and queue.
     */
    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.NetRequestBuilder.createBuilder(mContext, mRequestQueue);
    }

    /**
     * 公开的post方法
     *
     * @param tag      post的参数
     * @param url      请求url
     * @param dataType 返回数据的类型
     * @param body     请求的正文
     * @param callback 回调
     * @param <T>      数据类型
     */
    public <T extends BaseModel> void post(Object tag, String url, Class<T> dataType, @Nullable JsonFiller<JSONObject> body, @NonNull JsonFiller<ApiResult<T>> callback) {
        // post and get both hand this controller to RequestUtil along with the caller's arguments;
        // only the method constant differs between them.
        RequestUtil.request(this, tag, Request.Method.POST, url, dataType, body, callback);
    }

    /**
     * 公开的get方法
     *
     * @param tag      get的参数
     * @param url      请求url
     * @param dataType 返回数据的类型
     * @param params   请求的正文
     * @param callback 回调
     * @param <T>      数据类型
     */
    public <T extends BaseModel> void get(Object tag, String url, Class<T> dataType, @Nullable JsonFiller<JSONObject> params, @NonNull JsonFiller<ApiResult<T>> callback) {
        RequestUtil.request(this, tag, Request.Method.GET, url, dataType, params, callback);
    }
}
