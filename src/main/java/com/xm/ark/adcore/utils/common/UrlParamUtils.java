/*
 * Merges a map of query parameters into a URL. A key that already has a non-empty value in the URL
 * gets that value replaced in the URL text by a regex. A key that is missing, or present but
 * empty, is appended through Uri.Builder, so an empty key already present appears twice.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    private static String replaceParamValue(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The key is placed into the pattern unescaped, so regex metacharacters in a key act
            // as pattern syntax.
            String regex = StringDecoder.decode("") + key +
                    StringDecoder.decode("");
            return url.replaceAll(regex, key + StringDecoder.decode("") + value);
        }
        // An empty url or key leaves the URL untouched.
        return url;
    }

    public static String appendMissingParams(String url, Map<String, String> params) {
        // params must be non-null, or the loop below throws.
        Uri uri = Uri.parse(url);
        Map<String, String> appendNewParams = new HashMap<>();
        String newUrl = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Looks up the original URL, not newUrl, and an empty value here sends the key to the
            // append list.
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                appendNewParams.put(key, entry.getValue());
            } else {
                newUrl = replaceParamValue(newUrl, key, entry.getValue());
            }
        }
        // The URL is rebuilt only when something must be appended, so a replace-only merge keeps
        // the text produced by replaceParamValue.
        if (appendNewParams.size() > 0) {
            Uri.Builder builder = Uri.parse(newUrl).buildUpon();
            for (Map.Entry<String, String> entry : appendNewParams.entrySet()) {
                // Appended parameters follow HashMap iteration order, not the order of the input
                // map.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            newUrl = builder.toString();
        }
        return newUrl;
    }

}
