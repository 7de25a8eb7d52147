/*
 * Stand-in for MMKV's MMKVLogLevel (com.tencent:mmkv). MMKV is served, but its native library can't load on the
 * JVM, so the project's MMKV stand-in keeps the log level only.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
