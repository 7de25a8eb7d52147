/*
 * Builds the JSON requests behind UserManager's flows and hands them to the base class's request
 * builder, together with the caller's Volley success and error listeners. Each method gets its
 * endpoint from the inherited getUrl with a decoded path, fills a JSONObject body, and picks GET,
 * POST or PUT. Exceptions thrown while building or sending are caught and printed inside each
 * method, so callers hear back only through the listeners.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {

    private final String className = getClass().getSimpleName();

    public UserNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");

        String model = android.os.Build.BRAND;
        if (model.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return funName;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));

        try {
            // The GET carries an empty JSON object rather than a null body.
            JSONObject jsonObject = new JSONObject();

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // Any exception from building or queueing is printed and swallowed here. In that case
            // neither listener may ever be called.
            e.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void postData(int appId, int userId, String openId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(""), appId);
            // The user id is sent only when it is positive. An id of 0 or a negative id leaves the
            // key out of the body entirely.
            if (userId > 0) {
                jsonObject.put(StringDecoder.decode(""), userId);
            }
            // With Android's org.json, putting a null openId removes the key instead of writing a
            // JSON null.
            jsonObject.put(StringDecoder.decode(""), openId);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sends a task record as a PUT whose body holds the integral amount, advert id and date string
     * exactly as given. No range or format checks are made here.
     */
    public void postRecord(int integral, int advertId, String date, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), integral);
            jsonObject.put(StringDecoder.decode(""), advertId);
            jsonObject.put(StringDecoder.decode(""), date);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.PUT)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String model = android.os.Build.BRAND;
        if (model.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
