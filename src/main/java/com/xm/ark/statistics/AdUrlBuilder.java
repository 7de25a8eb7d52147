package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdPath;

/**
 * Appends the activity entrance and source of a {@link SceneAdPath} to an ad URL as query parameters.
 */
public class AdUrlBuilder {

    public static String appendAdParams(String adUrl, SceneAdPath path) {
        if (TextUtils.isEmpty(adUrl)) {
            return adUrl;
        }
        Uri uri = Uri.parse(adUrl);

        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), path.getActivitySource());

        return builder.toString();
    }
}
