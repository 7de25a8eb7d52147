/*
 * Replaces every match of SEARCH_KEY in text with a reward-unit string. The unit comes from
 * AdCoreManager's scene params when they supply one; otherwise it is picked by the product id.
 * getRewardUnit caches a non-empty result in sCacheUnit and returns the cache on later calls
 * without rechecking the scene params.
 */
package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

public class StringReplaceUtils {
    /**
     * Used as a regular expression in replaceAll, not as literal text.
     */
    public static final String SEARCH_KEY = StringDecoder.decode("");

    public static final String UNIT_EMPTY = StringDecoder.decode("");
    public static String UNIT_GOLD = StringDecoder.decode("");
    public static String UNIT_CASH = StringDecoder.decode("");
    public static String UNIT_CASH_COIN = StringDecoder.decode("");
    public static String UNIT_COIN = StringDecoder.decode("");
    public static String UNIT_DEFAULT = StringDecoder.decode("");

    /**
     * Public and mutable, so other code can overwrite or reset the cached unit.
     */
    public static String sCacheUnit = null;

    public static void replaceInTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Only plain String text is rewritten, and any other CharSequence is left as it is.
        if (text instanceof String) {
            textView.setText(((String) text)
                    .replaceAll(SEARCH_KEY, getRewardUnit()));
        }
    }

    public static boolean isCodeInRange( ) {
        int codeNum = 0;
        try {
            // A null or non-numeric id throws NumberFormatException and gives false. For example,
            // "14250" gives true and "14500" gives false.
            codeNum = Integer.valueOf(AdCoreManager.getPrdid());
        } catch (NumberFormatException e) {
            return false;
        }
        return 14000 <= codeNum && codeNum <= 14499;
    }

    public static String getRewardUnit( ) {
        if (!TextUtils.isEmpty(sCacheUnit)) {
            return sCacheUnit;
        }

        String code = AdCoreManager.getPrdid();
        String resultUnit = StringDecoder.decode("");
        String rewardUnit = AdCoreManager.getSceneParams() != null
                ? AdCoreManager.getSceneParams().getRewardUnit() : "";

        // A non-empty scene unit always wins, and the product id is only compared when the scene
        // unit is empty.
        if (TextUtils.isEmpty(rewardUnit)) {
            if (StringDecoder.decode("").equals(code)) {
                resultUnit = StringDecoder.decode("");
            }
        } else {
            resultUnit = rewardUnit;
        }

        // Only a non-empty value ever short-circuits the cache check, so an empty result is
        // recomputed on each call.
        sCacheUnit = resultUnit;
        return resultUnit;
    }

    public static String replaceKeywords(String original) {
        // A null or empty input is returned unchanged.
        if (TextUtils.isEmpty(original)) {
            return original;
        }

        return original.replaceAll(SEARCH_KEY, getRewardUnit());
    }

}
