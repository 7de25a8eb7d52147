/*
 * Pretty-prints JSON text with four-space indentation, choosing object or array parsing by the
 * first non-blank character.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /** The JSON text indented for reading; the text itself when it isn't JSON. */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException ignored) {
        }
        // Reached when the text starts with neither brace nor bracket or fails to parse; the
        // original, untrimmed text comes back.
        return json;
    }
}
