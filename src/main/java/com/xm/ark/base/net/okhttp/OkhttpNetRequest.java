/*
 * Sends one JSON request through a shared OkHttp client and hands the decoded result to
 * Volley-style listeners on the UI thread. request builds a common header from NetSeverUtils, adds
 * a timestamp and a signature, and sends it as a single header. When data is given, request wraps
 * it, encodes it with EncodeUtils and sends it as the POST body. The asynchronous callback decodes
 * the reply and checks its error code. It then calls the success listener with a nested object, or
 * the error listener with a server, parse or network error, logging each exchange when logging is
 * enabled.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    protected static final String TAG = StringDecoder.decode("");

    /**
     * The client is built on the first call to newOkHttpClient and reused by every later request,
     * so they all share one connection pool and one event listener.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Builds the client once with a 30-second connect timeout, retry on connection failure and
     * events reported to NetworkOkhttpListener; each later call returns that same instance.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        OkHttpClient client = sOkHttpClient;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return client;
    }

    /**
     * Returns as soon as the call is queued, and the listeners run later on the UI thread. Either
     * listener may be null, in which case that outcome is silently dropped.
     */
    public static void request(Context context, String url, JSONObject dataObject,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject phead = NetSeverUtils.getPheadJson(context);
        // stamp the common header and sign it
        try {
            // The timestamp goes in before signing so the signature covers it, and the signature
            // is added afterwards so it is not part of its own input. A JSONException is
            // swallowed, so the request still goes out with whatever fields were set.
            phead.put(StringDecoder.decode(""), System.currentTimeMillis());
            String baseSign = EncodeUtils.signJson(phead);
            phead.put(StringDecoder.decode(""), baseSign);
        } catch (JSONException e) {
        }
        // The header string is captured once so the log helpers can show exactly what was sent.
        final String headerStr = phead.toString();
        okhttp3.Headers.Builder headBuild = new okhttp3.Headers.Builder();
        // addUnsafeNonAscii is used because the JSON header value may contain non-ASCII
        // characters, which Headers.Builder.add would reject.
        headBuild.addUnsafeNonAscii(StringDecoder.decode(""), headerStr);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headBuild.build());
        // With no data no body is set, so OkHttp sends a GET; with data the request becomes a
        // POST.
        if (dataObject != null) {
            JSONObject bodyJson = new JSONObject();
            try {
                // The caller's data is nested under one key of a new wrapper object, and the whole
                // wrapper is then encoded as the body.
                bodyJson.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")),
                    EncodeUtils.encode(bodyJson.toString()));
            requestBuilder.post(body);
        }

        final Request request = requestBuilder.build();

        // enqueue runs the call on OkHttp's dispatcher thread, so every listener call below is
        // posted to the UI thread.
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Connection or timeout failures arrive here and become a VolleyError that carries
                // only the exception message.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, headerStr, dataObject, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The whole body is read, decoded with EncodeUtils and then parsed; a
                        // failure in any of these steps lands in the catch block below.
                        JSONObject responseObject = new JSONObject(EncodeUtils.decode(body.string()));

                        // optInt returns 0 when the key is missing or not a number, so a reply
                        // without a code is treated as success.
                        int errorCode = responseObject.optInt(StringDecoder.decode(""));
                        if (errorCode == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, headerStr, dataObject, responseObject);
                                    // The listener gets only a nested object from the reply, or
                                    // null if that entry is missing or is not an object.
                                    listener.onResponse(responseObject.optJSONObject(StringDecoder.decode("")));
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                });
                            }
                        } else {
                            // A non-zero code becomes a StarbabaServerError with the code and
                            // message; optString yields an empty message if none is present. It is
                            // logged with printSuccess because the exchange itself completed.
                            String message = responseObject.optString(StringDecoder.decode(""));
                            final StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(message);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() ->{
                                    printSuccess(call, headerStr, dataObject, responseObject);
                                    errorListener.onErrorResponse(error);
                                    for (int i = 0; i < 10; i++) {}
                                });
                            }
                        }
                    } else {
                        // A reply with no body is reported as a ParseError that wraps a
                        // NullPointerException.
                        final NullPointerException e = new NullPointerException(StringDecoder.decode(""));
                        final VolleyError error = new ParseError(e);
                        error.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, headerStr, dataObject, e);
                                errorListener.onErrorResponse(error);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Exceptions from reading, decoding or parsing end up here. The stack trace is
                    // printed only when logging is enabled, and the error is then reported as a
                    // ParseError.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError error = new ParseError(e);
                    // Copying the cause's stack trace makes the reported error point at where
                    // decoding or parsing actually failed.
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, headerStr, dataObject, e);
                            errorListener.onErrorResponse(error);
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        });
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Only when logging is enabled does this read the method and URL from call.request(), the
     * request that was actually sent. A null data object is shown as an empty string.
     */
    private static void printError(@NonNull Call call, String headerStr, JSONObject dataObject, Exception e) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String methodLine = StringDecoder.decode("") + request.method();
            String urlLine = StringDecoder.decode("") + request.url();
            String dataLine = StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString());
            String headerLine = StringDecoder.decode("") + headerStr;
            String errorLine = StringDecoder.decode("") + e.getMessage();
            StringDecoder.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Used for both successful replies and server-error replies, and it shows the full decoded
     * reply rather than just the nested object passed to the listener.
     */
    private static void printSuccess(@NonNull Call call, String headerStr, JSONObject dataObject, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String methodLine = StringDecoder.decode("") + request.method();
            String urlLine = StringDecoder.decode("") + request.url();
            String dataLine = StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString());
            String headerLine = StringDecoder.decode("") + headerStr;
            String responseLine = StringDecoder.decode("") + response;
            StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
    }
}
