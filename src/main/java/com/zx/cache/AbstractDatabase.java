/*
 * Base for a tagged, named database whose readable and writable handles come from the helper of an
 * attached DatabaseStore. The dbProvider field must be set before either getter is called, or both
 * throw a RuntimeException. Subclasses may override onVersionChanged, which does nothing by
 * default.
 */
package com.zx.cache;

import android.database.sqlite.SQLiteDatabase;

import com.calvevan.app.StringDecoder;

public abstract class AbstractDatabase {
	
	/** 获取数据库标记 */
	public abstract String getDatabaseTag();
	
	public abstract String getDatabaseName();
	
	public void onVersionChanged(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}
	
	public final SQLiteDatabase getReadableDb() {
		if (dbProvider == null) { throw new RuntimeException(LogBuilder.create(StringDecoder.decode("")).append(getDatabaseTag()).append(StringDecoder.decode(""))
				.toString()); }
		return dbProvider.getHelper().getReadableDatabase();
	}
	
	public final SQLiteDatabase getWritableDb() {
		if (dbProvider == null) { throw new RuntimeException(StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder
				.decode("")); }
		return dbProvider.getHelper().getWritableDatabase();
	}
	
	public DatabaseStore dbProvider;
}
