/*
 * Timeouts RealCall applies to each connection, ten seconds each by default.
 */
package com.zx.cache;

/**
 * The module's HTTP client settings.
 */
public class HttpClient2 {
    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;
}
