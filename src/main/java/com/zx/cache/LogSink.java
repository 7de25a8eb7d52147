/*
 * Entry point for log records; Logger writes to a LogPrinter through it.
 */
package com.zx.cache;

/**
 * Takes the module's log entries: level, tag, message and the failure, if any.
 */
public interface LogSink {
    void log(int level, String tag, String message, Throwable throwable);
}
