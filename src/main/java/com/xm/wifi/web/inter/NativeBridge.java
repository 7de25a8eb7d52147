/*
 * Static helpers reached by web-page bridge calls: they route a URL to a screen, read and write
 * name-prefixed strings in a key-value store, append request data to a file log, and report the
 * network type as JSON. Each takes its arguments as a JSONObject, and missing keys read as empty
 * strings or false through optString and optBoolean.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.page.PageService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileLogger;
import unnamed.KeyValueStore;
import unnamed.UriRouter;

import wendu.dsbridge.CompletionHandler;

public final class NativeBridge {

    public static void openPage(JSONObject args, NavCallback callback) {
        if (args == null) {
            return;
        }
        String url = args.optString(StringDecoder.decode(""));
        String id = args.optString(StringDecoder.decode(""));
        boolean needCallback = args.optBoolean(StringDecoder.decode(""));

        // Null args or an empty url end the call silently. Routing then tries, in order, the
        // direct URI router for URLs holding a marker substring, CommonPageService's own launch,
        // its ARouter shell activity, and last a plain URI navigation.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (url.contains(StringDecoder.decode(""))) {
                UriRouter.routeUrl(url);
                return;
            }
            PageService pageService = new CommonPageService();
            if(pageService.doLaunch(url)) return;
            if (pageService.checkLaunchARouterShellActivity(url)) {
                pageService.launchARouterShellActivity(url);
                return;
            }

            // The callback is passed on only when the page asked for it with the needCallback
            // flag; a missing flag reads as false, so null is passed.
            UriRouter.navigateFromUri(Uri.parse(url), !needCallback ? null : callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String readStoredString(JSONObject args){
        String name = args.optString(StringDecoder.decode("") );
        String defval = args.optString(StringDecoder.decode(""),  "");
        // The stored key is a fixed prefix plus the requested name; defval is returned when the
        // key is absent and is empty if the page gave none.
        return KeyValueStore.getInstance().getPrefs(StringDecoder.decode(""))
                .getString(StringDecoder.decode("")+ name, defval);
    }

    public static void logEvent(JSONObject args){
        String event = args.optString(StringDecoder.decode(""));
        String msg = args.optString(StringDecoder.decode(""));
        // The whole args object, not just event and msg, is written after a fixed prefix.
        FileLogger.write(CommonApp.getInstance().getContext(), StringDecoder.decode("")  +args.toString() );
    }

    public static String getNetworkStateJson() {
        String networkState = "";
        // When disconnected, or when the type has no case below, networkState stays empty and the
        // JSON carries an empty string.
        if (NetworkUtils.isConnected()) {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_ETHERNET:
                    networkState = StringDecoder.decode("");
                    break;
                case NETWORK_WIFI:
                    networkState = StringDecoder.decode("");
                    break;
                case NETWORK_4G:
                    networkState = StringDecoder.decode("");
                    break;
                case NETWORK_3G:
                    networkState = StringDecoder.decode("");
                    break;
                case NETWORK_2G:
                    networkState = StringDecoder.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    networkState = StringDecoder.decode("");
                    break;
            }
        }
        JSONObject signJson = new JSONObject();
        try {
            signJson.put(StringDecoder.decode(""), networkState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return signJson.toString();
    }

    public static void completeEmpty(final Context context, final JSONObject args, final CompletionHandler handler) {
        String callback = args.optString(StringDecoder.decode(""));

        JSONObject jo = new JSONObject();
        // Always completes with an empty JSON object, "{}".
        handler.complete(jo.toString());
    }
    public static void handleNoop(final Context context, final CompletionHandler handler) {
    }
    public static boolean storeValue(JSONObject args){
        String name = args.optString(StringDecoder.decode(""));
        String value = args.optString(StringDecoder.decode(""));
        FileLogger.write(CommonApp.getInstance().getContext(), StringDecoder.decode("")+args.toString() );
        KeyValueStore.getInstance().getPrefs(StringDecoder.decode("")).putString(StringDecoder.decode("")+ name, value);
        // Returns true regardless of the write's outcome.
        return true;
    }

}
