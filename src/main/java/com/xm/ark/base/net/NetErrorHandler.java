/*
 * Turns a failed network call into a short toast and reports whether the failure was a Volley
 * error. Both convenience overloads pass no custom message to the three-argument method. That
 * method maps Volley error subclasses to string resources and substitutes a generic network-error
 * text for any blank result. It then shows the toast on the main thread, posting to it when called
 * from another thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * 网络请求失败错误显示
     * @param context
     * @param error  请求失败的大类错误 errorListener
     * @return 是否是VolleyError 错误
     */
    public static boolean handleNetError(final Context context, Object error) {
        // Only an Exception is passed through; any other object, or null, becomes null, so the
        // toast shows the generic network-error text and false is returned.
        boolean isVolleyError = handleNetError(context, (error != null && error instanceof Exception) ? (Exception) error : null, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isVolleyError;
    }

    public static boolean handleNetError(final Context context, Exception error) {
        boolean isVolleyError = handleNetError(context, error, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isVolleyError;
    }

    /**
     * 网络请求失败错误显示
     * @param context
     * @param error  请求失败的大类错误 errorListener
     * @param errorFormat 非VolleyError错误时显示的提示，为空时使用默认提示
     * @return 是否是VolleyError 错误
     */
    public static boolean handleNetError(final Context context, Exception error, String errorFormat) {
        // Without a context no string resource can be read and no toast shown, so it returns false
        // at once, even for a Volley error.
        if (context == null) {//无法执行
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        boolean isVolleyError = false;
        //非volley 使用errorFormat
        String msg = errorFormat;
        // The instanceof test is false for null, so a null error keeps errorFormat and reports
        // false.
        if (error != null && error instanceof VolleyError) {
            isVolleyError = true;
            // The server error is checked first and keeps its own message; the other branches pick
            // fixed texts, with network, auth and unrecognised Volley errors all sharing one text.
            if (error instanceof StarbabaServerError) {//服务器返回错误
                msg = ((StarbabaServerError) error).getMessage();
            } else if (error instanceof TimeoutError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (error instanceof ServerError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (error instanceof ParseError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (error instanceof NetworkError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (error instanceof AuthFailureError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {//未决，统一提示
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }

        // Covers a null errorFormat, a server error with no message, and whitespace-only text; for
        // example errorFormat "  " trims to empty and is replaced by the generic text.
        if (msg == null || TextUtils.isEmpty(msg.trim())) {//msg为空，处理
            msg = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        // When already on the main thread the toast is shown synchronously; otherwise it is posted
        // through ThreadUtils so the toast is created on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final String finalMsg = msg;
            ToastUtils.makeText(context, finalMsg, Toast.LENGTH_SHORT).show();
        } else {
            //主线程中处理
            final String finalMsg = msg;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, finalMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // True for every VolleyError, including when its text came from the server; the toast is
        // shown in both cases.
        return isVolleyError;
    }
}
