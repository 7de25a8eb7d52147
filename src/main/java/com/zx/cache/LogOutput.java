/*
 * Final output step: receives a formatted line with its Log level and tag.
 */
package com.zx.cache;

/**
 * Prints a finished log line.
 */
public interface LogOutput {
    void print(int level, String tag, String message);
}
