/*
 * Provides closeQuietly, which closes a resource and swallows any exception from close.
 */
package com.zx.cache;

import java.io.Closeable;

/**
 * Small helpers of the module's HTTP layer.
 */
public class ImmutableLists {

    public static void closeQuietly(Closeable closeable) {
        // Null is allowed, so a resource that was never opened can be passed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
