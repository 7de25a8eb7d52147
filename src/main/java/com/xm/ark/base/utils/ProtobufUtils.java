/*
 * Turns null strings into empty ones; other strings pass through unchanged.
 */
package com.xm.ark.base.utils;

public class ProtobufUtils {

    /** Protobuf setters refuse null: null becomes "". */
    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
