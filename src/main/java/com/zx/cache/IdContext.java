/*
 * Singleton of the module's service: start sets the shared initialized flag, and requestSaid hands
 * six strings and a callback to a native implementation. The flag is an AtomicBoolean so other
 * threads see it, and calling start again only sets it to true again.
 */
package com.zx.cache;

import com.zx.module.annotation.Java2C;
import com.zx.sdk.api.SAIDCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The module's service once authorized; {@link #start()} starts it once.
 */
public class IdContext {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class Holder {
        public static final IdContext instance = new IdContext();
    }

    public void start() {
        initialized.set(true);
    }

    /** Asks for the SAID: computed by the module's native code (no library here). */
    @Java2C.Method2C
    public native void requestSaid(String first, String second, String third, String fourth, String fifth, String sixth,
            SAIDCallback callback);
}
