/*
 * Joins code and message as "code: message", so 404 and "Not Found" give "404: Not Found".
 */
package com.zx.cache;

/**
 * Formats an error code and its message for the module's listener.
 */
public class ErrorFormatter {

    public static String format(int code, String message) {
        return code + ": " + message;
    }
}
