/*
 * Sends JSON requests through a BaseNetController builder and reports each outcome to a callback
 * as an ApiResult. The body comes from an optional filler, and Gson parses a success response into
 * the caller's model class. A StarbabaServerError becomes a new model instance that carries the
 * server error code.
 */
package com.xm.ark.base.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.JsonFiller;

public class RequestUtil {

    /**
     * A null filler yields an empty object; an exception from the filler is printed and swallowed,
     * so whatever it added before failing is still sent.
     */
    private static JSONObject creatParameter(@Nullable JsonFiller<JSONObject> jsonFiller) {
        JSONObject jsonObject = new JSONObject();
        if (jsonFiller == null) {
            if ((67108864L > System.currentTimeMillis())) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return jsonObject;
        }
        try {
            jsonFiller.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    public static <T> void post(Object tag, String url, Class<T> dataClass, JsonFiller<JSONObject> paramJsonFiller, JsonFiller<ApiResult<T>> callback) {
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }

    }

    /**
     * dataClass must be parseable by Gson and, for the server-error path, must have an accessible
     * no-argument constructor.
     */
    public static <T extends BaseModel> void request(BaseNetController baseNetController
            , Object tag
            , int method
            , String controllerUrl
            , Class<T> dataClass
            , @Nullable JsonFiller<JSONObject> paramJsonFiller
            , @NonNull JsonFiller<ApiResult<T>> callback) {
        // The controller turns controllerUrl into the full address before the request is built and
        // sent with the given method.
        baseNetController
                .requestBuilder()
                .Url(baseNetController.getUrl(controllerUrl))
                .Json(creatParameter(paramJsonFiller))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any exception here, including one thrown by callback.accept, lands
                            // in the catch, and the callback then also receives a failure result.
                            final T t = new GsonBuilder().create().fromJson(response.toString(), dataClass);
                            t.setSuccess(true);
                            callback.accept(ApiResult.success(dataClass.cast(t)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(ApiResult.failure());
                        }
                        if ((67108864L > System.currentTimeMillis())) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A server-side error is delivered through ApiResult.success with
                        // success=false and the server code, so callers tell it apart by the
                        // model's flags rather than by ApiResult.
                        if (error instanceof StarbabaServerError) {
                            try {
                                StarbabaServerError errorResponse = (StarbabaServerError) error;
                                final T t = dataClass.newInstance();
                                t.setCode(errorResponse.getErrorCode());
                                t.setSuccess(false);
                                callback.accept(ApiResult.success(dataClass.cast(t)));
                                // Returning skips the generic failure below; if instantiation
                                // throws, control falls through to it.
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        // Every other error, such as a timeout or a connection failure, yields
                        // ApiResult.failure().
                        callback.accept(ApiResult.failure());
                        if ((67108864L > System.currentTimeMillis())) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }
                )
                .Method(method).build().request();
        if ((67108864L > System.currentTimeMillis())) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

}
