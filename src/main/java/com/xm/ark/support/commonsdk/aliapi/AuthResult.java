/*
 * Turns the key-value map returned by an authorization call into typed fields. The constructor
 * first copies three map entries into resultStatus, result and memo. It then splits result into
 * pieces and fills alipayOpenId, userId, authCode and resultCode from the pieces whose prefixes
 * match, using cutString to drop the prefix and removeBrackets to optionally trim the surrounding
 * markers. All parsing happens once at construction, and the getters only return the stored
 * fields.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    private String alipayOpenId;
    private String authCode;
    private String userId;
    private String resultCode;

    /**
     * A null map returns at once and leaves every field null. Each key is compared with three
     * decoded names, and only the matching entries are kept; any other key is ignored.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }

        // 提取result中的用户信息
        String[] resultValue = result.split(StringDecoder.decode(""));
        // The result entry must have been present in the map: if it was absent, result is still
        // null and the split just above throws NullPointerException. Each piece is tested against
        // the prefixes in order and continue stops at the first match, so a later piece with the
        // same prefix overwrites an earlier value.
        for (String value : resultValue) {
            if (value.startsWith(StringDecoder.decode(""))) {
                // cutString gets the same decoded prefix that startsWith just checked, so it
                // removes exactly the matched characters.
                alipayOpenId = removeBrackets(cutString(StringDecoder.decode(""), value), removeBrackets);
                continue;
            }
            if (value.startsWith(StringDecoder.decode(""))) {
                userId = removeBrackets(cutString(StringDecoder.decode(""), value), removeBrackets);
                continue;
            }
            if (value.startsWith(StringDecoder.decode(""))) {
                authCode = removeBrackets(cutString(StringDecoder.decode(""), value), removeBrackets);
                continue;
            }
            if (value.startsWith(StringDecoder.decode(""))) {
                resultCode = removeBrackets(cutString(StringDecoder.decode(""), value), removeBrackets);
                continue;
            }
        }
    }

    /**
     * Acts only when the flag is set and the value is non-empty; otherwise the input, including
     * null, is returned unchanged. replaceFirst treats the decoded leading marker as a regular
     * expression, while the trailing step drops exactly one character, so a 10-character value
     * ending in the marker becomes its first 9 characters.
     */
    private String removeBrackets(String value, boolean removeBrackets) {
        if (removeBrackets && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoder.decode(""))) {
                value = value.replaceFirst(StringDecoder.decode(""), "");
            }
            if (value.endsWith(StringDecoder.decode(""))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    /**
     * Drops the first substring.length() characters without checking them and relies on the
     * caller's startsWith test; for a 6-character prefix and a 20-character value it returns the
     * last 14 characters.
     */
    private String cutString(String substring, String value) {
        String removeSubStr = value.substring(substring.length(), value.length());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return removeSubStr;
    }

    /**
     * @return the alipay_open_id
     */
    public String getAlipayOpenId() {
        String id = alipayOpenId;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return id;
    }

    /**
     * @return the auth code
     */
    public String getAuthCode() {
        String code = authCode;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return code;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        String memoStr = memo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return memoStr;
    }

    /**
     * @return the result
     */
    public String getResult() {
        String resultStr = result;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return resultStr;
    }

    /**
     * @return the result_code
     */
    public String getResultCode() {
        String code = resultCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return code;
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        String status = resultStatus;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return status;
    }

    /**
     * @return the user_id
     */
    public String getUserId() {
        String id = userId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id;
    }

    /**
     * Includes only authCode, resultStatus, memo and result, each set between decoded separators;
     * StringBuilder writes a null field as the text null.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(authCode)
                .append(StringDecoder.decode(""))
                .append(resultStatus)
                .append(StringDecoder.decode(""))
                .append(memo)
                .append(StringDecoder.decode(""))
                .append(result)
                .append(StringDecoder.decode(""))
                .toString();
    }
}
