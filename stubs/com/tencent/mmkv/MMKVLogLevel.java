/*
 * Stand-in for MMKV's MMKVLogLevel (com.tencent:mmkv). MMKV is served, but its native library can't load on the
 * JVM, so the project's MMKV stand-in takes the level the project sets and writes no log.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    /**
     * Only LevelDebug here; MMKV's enum also has LevelInfo, LevelWarning, LevelError and
     * LevelNone.
     */
    LevelDebug
}
