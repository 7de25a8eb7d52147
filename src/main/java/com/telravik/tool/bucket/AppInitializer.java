/*
 * Static holder filled by init, which sets ContextHelper's application context before storing the
 * delegate; getDelegate returns null until then, and a later init replaces both.
 */
package com.telravik.tool.bucket;

import android.app.Application;

import com.telravik.tool.utils.ContextHelper;

/**
 * Keeps the {@link AppDelegate} the app starts the tool library with.
 */
public class AppInitializer {
    private static AppDelegate delegate;

    public static void init(Application application, AppDelegate appDelegate) {
        ContextHelper.init(application);
        delegate = appDelegate;
    }

    public static AppDelegate getDelegate() {
        return delegate;
    }
}
