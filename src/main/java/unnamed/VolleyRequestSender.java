/*
 * Sends HTTP requests through a single static Volley queue that is created from the application
 * context when the class loads. sendRequest turns RequestParams into a VolleyJsonRequest with a
 * JSON body, a fixed retry policy and two callbacks. On a reply, handleResponse picks a list or an
 * object target type from the callback, parses the JSON with fastjson into a ResponseBean and
 * passes its data to onSuccess. Volley errors and parse failures both reach onFailure through
 * VolleyErrorParser.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.telravik.tool.network.core.RequestSender;
import com.telravik.tool.network.core.ResponseBean;
import com.telravik.tool.network.request.IRequestSender;
import com.telravik.tool.network.request.RequestParams;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.network.volley.VolleyErrorParser;
import com.telravik.tool.network.volley.VolleyJsonRequest;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequestSender extends RequestSender {
    /**
     * Static, so every sender shares one queue, and loading this class requires CommonApp's
     * application to exist.
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(CommonApp.getApplication().getContext());
    private final RequestQueue.RequestFilter requestFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    };

    /**
     * 发送请求，所有请求都将返回JsonObject
     *
     * @param mRequest         请求参数
     * @param mResponse        结果回调
     * @return 当前实例
     */
    @Override
    public <T> IRequestSender sendRequest(RequestParams mRequest, final IResponse<T> mResponse) {
        requestQueue.add(
                new VolleyJsonRequest(
                        toVolleyMethod(mRequest.getMethod()),
                        resolveUrl(mRequest.getPath()),
                        toJsonObject(mRequest.getParams()),
                        resolveTag(mRequest.getTag()),
                        new DefaultRetryPolicy(10000, 0, 0),
                        response -> handleResponse(mResponse, response),
                        error -> handleError(mResponse, error)
                ));
        return this;
    }

    /**
     * 处理请求错误
     *
     * @param mResponse        结果回调
     * @param error            错误
     * @param <T>              类型
     */
    private <T> void handleError(IResponse<T> mResponse, VolleyError error) {
        notifyFailure(mResponse, error);
    }

    /**
     * 解析结果
     *
     * @param mResponse        结果回调
     * @param response         响应
     */
    private void handleResponse(final IResponse mResponse, JSONObject response) {
        try {
            ParameterizedType trueType;

            // If the decoded field exists and holds a JSONArray, the callback's list type is used,
            // otherwise its object type, so one callback can receive either shape.
            if (response.has(StringDecoder.decode(""))
                    && (response.get(StringDecoder.decode("")) instanceof JSONArray)) {
                trueType = listType(mResponse);
            } else {
                trueType = objectType(mResponse);
            }

            // fastjson parses into the chosen parameterized type, and the cast assumes that type
            // is a ResponseBean.
            notifySuccess(mResponse, (ResponseBean) JSON.parseObject(response.toString(), trueType));
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyFailure(mResponse, new ParseError());
        }
    }

    /**
     * 返回成功结果
     *
     * @param mResponse        结果回调
     * @param bean             实体
     * @param <T>              实体类型
     */
    private <T> void notifySuccess(IResponse<T> mResponse, ResponseBean<T> bean) {
        // A null callback silently drops the result.
        if (mResponse != null) {
            mResponse.onSuccess(bean.data);
        }
    }

    /**
     * 返回失败结果
     *
     * @param mResponse        结果回调
     * @param error            错误
     */
    private <T> void notifyFailure(IResponse<T> mResponse, VolleyError error) {
        if (mResponse != null) {
            // The parser turns the error into two strings, which become onFailure's two arguments
            // in order.
            Pair pair = VolleyErrorParser.parseError(error);
            mResponse.onFailure((String) pair.first, (String) pair.second);
        }
    }

    /**
     * map 转换 JSONObject
     *
     * @param params           参数
     * @return JSONObject
     */
    private JSONObject toJsonObject(HashMap<String, Object> params) {
        JSONObject mParams = new JSONObject();
        // A null map yields an empty body {}.
        if (params != null) {
            // A value that JSONObject rejects, such as a NaN double, is logged and skipped, and
            // the remaining keys are still added.
            for (String key : params.keySet()) {
                try {
                    mParams.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mParams;
    }

    /**
     * 转换请求方式
     *
     * @param method       请求方式
     * @return Volley 请求方式
     */
    private int toVolleyMethod(int method) {
        // Maps the library's codes 1 to 4 onto Volley constants, e.g. 2 becomes POST; any other
        // code, including 0, becomes TRACE.
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }
}
