/*
 * Holds small null-and-emptiness checks used before building or sending request data; the methods
 * are independent and keep no state.
 */
package com.telravik.tool.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Checks on request data: empty lists, values with nothing in them, parameters with nothing to send.
 */
public class WebBridge {

    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.isEmpty();
    }

    /** A value that carries nothing: an empty text, collection or map. */
    public static boolean isInvalid(Object value) {
        // Null matches none of the instanceof checks and so counts as valid, as does any non-empty
        // value or any other type, such as a number.
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    /** Nothing to send. */
    public static boolean shouldBlock(Map<?, ?> params) {
        return params == null || params.isEmpty();
    }
}
