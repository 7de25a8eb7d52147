/*
 * Wraps the SQLiteOpenHelper passed in and returns the same instance; it opens no database itself.
 */
package com.zx.cache;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open helper of a module database.
 */
public class DatabaseStore {
    private final SQLiteOpenHelper helper;

    public DatabaseStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }
}
