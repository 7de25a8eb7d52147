package com.zx.cache;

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
}
