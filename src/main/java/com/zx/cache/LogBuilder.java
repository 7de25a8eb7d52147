/*
 * Starts a mutable log line from the given text, such as the location ErrorReporter takes.
 */
package com.zx.cache;

/**
 * Builds the module's log lines.
 */
public class LogBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
