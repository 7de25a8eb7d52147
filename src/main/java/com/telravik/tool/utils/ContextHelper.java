/*
 * init stores the application context when there is one, else the given context; getContext
 * returns null until init runs.
 */
package com.telravik.tool.utils;

import android.content.Context;

/**
 * Holds the application context for the tool classes.
 */
public class ContextHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
