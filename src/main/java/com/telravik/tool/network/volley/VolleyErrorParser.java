/*
 * Never returns null parts: code is "-1" when there is no error or no network response, else the
 * status as text, e.g. "500".
 */
package com.telravik.tool.network.volley;

import android.util.Pair;

import com.android.volley.VolleyError;

/**
 * Turns a Volley error into (code, message): the HTTP status when there is one, else the error's kind.
 */
public class VolleyErrorParser {

    public static Pair<String, String> parseError(VolleyError error) {
        if (error == null) {
            return new Pair<>("-1", "");
        }
        String code = error.networkResponse != null
                ? String.valueOf(error.networkResponse.statusCode) : "-1";
        // Without a message the class name stands in, e.g. "TimeoutError", so msg is never null.
        String msg = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new Pair<>(code, msg);
    }
}
