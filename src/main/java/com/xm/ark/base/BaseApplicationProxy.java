/*
 * A static Application slot filled by init. getContext returns null until init runs, and a later
 * init replaces the stored instance.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context of its own.
 */
public class BaseApplicationProxy {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
