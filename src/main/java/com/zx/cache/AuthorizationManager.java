/*
 * Holds in memory whether the user was asked and what they answered, as loaded by AppState. record
 * updates these flags before persisting them, so shouldRequest and isAuthorized reflect the answer
 * even when the store is not open.
 */
package com.zx.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * The module's authorization gate: the service is refused until the user has authorized it.
 */
public class AuthorizationManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile so a write from the dialog's button callback is seen by readers on other threads.
     */
    private volatile boolean asked;
    private volatile boolean authorized;

    public static final class Holder {
        public static final AuthorizationManager instance = new AuthorizationManager();
    }

    void load(boolean wasAsked, boolean wasAuthorized) {
        asked = wasAsked;
        authorized = wasAuthorized;
    }

    /** The user has not been asked yet. */
    public boolean shouldRequest() {
        return !asked;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /** Records the user's answer. */
    public void record(boolean granted) {
        load(true, granted);
        AppState.saveAuthorization(granted);
    }
}
