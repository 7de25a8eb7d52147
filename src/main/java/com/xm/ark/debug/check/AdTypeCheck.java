/*
 * Reads version information for every CheckAdType constant and records the outcome with the root
 * check. For each constant, loadStaticFields reads two static fields of the class named by its
 * file name. A found class is recorded with its version name as an addResult entry. A missing
 * class is recorded through reportResult, and its key is also collected in a comma-separated list.
 * One coded result then summarises the run: code 0x64 when nothing was missing, or -1 with the
 * list of missing keys.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdConfigLoader;

import java.util.Arrays;
import java.util.List;

class AdTypeCheck extends BaseDebugCheck {
    /**
     * Fixed at construction; the loop visits the constants in their declaration order.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    AdTypeCheck(BaseDebugCheck parent) {
        super(parent);
    }

    @Override
    String getName() {
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
        return null;
    }

    @Override
    public void check(Context context) {
        StringBuilder sb = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            AdConfigLoader.SdkVersionInfo adInfo = loadStaticFields(adType.getFileName());
            String mapKey = adType.getName() + StringDecoder.decode("");
            // Null covers both a missing class and fields that could not be read or cast, so both
            // count as missing.
            if (null == adInfo) {
                reportResult(mapKey);
                sb.append(StringDecoder.decode(""))
                        .append(mapKey)
                        .append(',');
                continue;
            } else
                addResult(mapKey, adInfo.getName());
        }

        // The list is empty only when every type was found; otherwise the substring drops just the
        // trailing comma left by the last appended key.
        if (TextUtils.isEmpty(sb)) {
            addCodedResult(StringDecoder.decode(""), 0x64, StringDecoder.decode(""));
        } else
            addCodedResult(StringDecoder.decode(""), -1,
                    sb.substring(0, sb.length() - 1));
        if (Build.BRAND.equals("") && java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            java.lang.System.out.println("code to eat roast chicken");
        }
    }
}
