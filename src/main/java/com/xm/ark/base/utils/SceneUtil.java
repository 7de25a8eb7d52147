/*
 * Makes random ids: an int from one shared Random, and a UUID-based string.
 */
package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

public class SceneUtil {
    private static final Random sRandom = new Random();

    /** A random positive id. */
    public static int newRandomIdInt() {
        return sRandom.nextInt(Integer.MAX_VALUE);
    }

    /** A new unique id for one ad session. */
    public static String newSessionId() {
        // With the dashes removed, 32 hex characters remain.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
