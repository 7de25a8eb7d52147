/*
 * Logs a failure at error level through Logger, using the built location text as the message.
 */
package com.zx.cache;

/**
 * Reports a failure of the module's tasks with where it happened.
 */
public class ErrorReporter {

    public static void report(Throwable throwable, StringBuilder where) {
        Logger.error(where.toString(), throwable);
    }
}
