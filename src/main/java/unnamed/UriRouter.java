/*
 * Routes incoming URIs in two ways. launchWithJson reads query parameters, packs them into a
 * fastjson object and hands it with the top activity to LaunchDispatcher. navigate builds an
 * ARouter postcard for a fixed path, copies every query parameter onto it as a string or boolean
 * extra, may add a location permission type, and starts navigation. routeUrl and navigateFromUri
 * are entry points that feed these two.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.wifi.web.data.WebPermissionType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UriRouter {
    /**
     * Filled once in the static initializer; applyPermission checks extras against it.
     */
    private static final Set<String> whitelist = new HashSet<>();
    static {
        whitelist.add(StringDecoder.decode(""));
        whitelist.add(StringDecoder.decode(""));
    }

    public static void launchWithJson(Uri uri) {
        Map<String, String> uriParams = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        JSONObject jsonObject = new JSONObject();
        String extraValue = uriParams.get(StringDecoder.decode(""));
        String launchValue = uriParams.get(StringDecoder.decode(""));
        String rawJson = uriParams.get(StringDecoder.decode(""));
        jsonObject.put(StringDecoder.decode(""), launchValue);
        // The raw value is parsed and nested as a JSON object only when present and non-empty; the
        // launch value is put in every time, even if null.
        if (!TextUtils.isEmpty(rawJson)) {
            jsonObject.put(StringDecoder.decode(""), JSON.parseObject(rawJson));
        }
        // Dispatch goes to whatever activity is on top when the call runs.
        LaunchDispatcher.dispatchLaunch(ActivityUtils.getTopActivity(), jsonObject.toString());

        if (!TextUtils.isEmpty(extraValue)) {
            org.json.JSONObject iData = new org.json.JSONObject();
            try {
                iData.put(StringDecoder.decode(""), extraValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void navigate(Uri uri, Context context, NavigationCallback callback) {
        Map<String, String> params = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        // The fixed string extra is set before the query parameters are copied, so a parameter
        // with the same key replaces it in the extras bundle.
        Postcard postcard = ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""));

        if (params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Values that equal either of the two decoded strings, ignoring case, are stored
                // as booleans via Boolean.parseBoolean, which gives true only for "true" in any
                // case. All other values stay strings.
                if (value.toLowerCase().equals(StringDecoder.decode(""))
                        || value.toLowerCase().equals(StringDecoder.decode(""))) {
                    postcard.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    postcard.withString(key, value);
                }
            }
        }
        // Runs after the parameters are copied, so a value from the query can decide whether the
        // location permission type is added.
        applyPermission(postcard);
        postcard.navigation(context, callback);
    }

    private static Postcard applyPermission(Postcard postcard) {
        // The permission type is attached only when this extra is non-empty and listed in the
        // whitelist; otherwise the postcard is returned unchanged.
        String extra = postcard.getExtras().getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(extra) && whitelist.contains(extra)) {
            postcard.withSerializable(StringDecoder.decode(""), WebPermissionType.LOCATION);
        }
        return postcard;
    }

    public static void navigateFromUri(Uri uri, NavigationCallback callback) {
        // No context is passed, so ARouter must navigate without a caller-supplied context.
        navigate(uri, null, callback);
    }

    public static void routeUrl(String url) {
        // The string is parsed as a URI and takes the launchWithJson path, not ARouter navigation.
        launchWithJson(Uri.parse(url));
    }
}
