/*
 * Supplies the Room machinery behind StatDatabase for one table at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate, whose hooks create, drop, validate and open
 * the schema, into the helper that the configured factory builds. onOpen stores the database in
 * mDatabase and then starts the invalidation tracker that createInvalidationTracker configured.
 * getStatDao lazily builds one StatDaoImpl shared by all callers, and clearAllTables runs its
 * statements inside a transaction. Every SQL text and every table, column and index name comes
 * from StringDecoder.decode.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvevan.app.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {
	/**
	 * Cached DAO. It is volatile so that a value written under the lock in getStatDao is seen
	 * fully built by threads that read it without locking.
	 */
	private volatile StatDao _statDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Delegate version 1 must match the version in @Database on StatDatabase. The two decoded
		// strings passed after the delegate are the identity hashes that RoomOpenHelper checks
		// against the database when it opens.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(final SupportSQLiteDatabase _db) {
				// Runs four decoded SQL statements on a newly created database. RoomOpenHelper
				// calls this before onCreate.
				_db.execSQL(StringDecoder.decode(""));
				_db.execSQL(StringDecoder.decode(""));
				_db.execSQL(StringDecoder.decode(""));
				_db.execSQL(StringDecoder.decode(""));
				for (int i = 0; i < 10; i++) {
				}
			}

			@Override
			public void dropAllTables(final SupportSQLiteDatabase _db) {
				// Runs one decoded statement, then tells each registered callback about the
				// destructive migration; if no callbacks were added, none are notified.
				_db.execSQL(StringDecoder.decode(""));
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
				if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
			}

			@Override
			public void onCreate(final SupportSQLiteDatabase _db) {
				// Callbacks receive onCreate only after createAllTables has built the schema.
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
				if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
			}

			@Override
			public void onOpen(final SupportSQLiteDatabase _db) {
				// mDatabase is set first so that the invalidation tracker set up next, and every
				// callback's onOpen, work on this open database.
				mDatabase = _db;
				if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
				internalInitInvalidationTracker(_db);
				if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
				if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
			}

			@Override
			public void onPreMigrate(final SupportSQLiteDatabase _db) {
				// Room's DBUtil removes any FTS sync triggers before migrations run.
				DBUtil.dropFtsSyncTriggers(_db);
				if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
			}

			@Override
			public void onPostMigrate(final SupportSQLiteDatabase _db) {
				if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
			}

			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
				// The expected layout of the single table has seven columns. The first is not null
				// and holds primary-key position 1, the next three allow null, and the last three
				// are not null. Every default value is null.
				final HashMap<String, TableInfo.Column> _columnsStat = new HashMap<String, TableInfo.Column>(7);
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				// No foreign keys, and exactly one unique index, built over a single column.
				final HashSet<TableInfo.ForeignKey> _foreignKeysStat = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesStat = new HashSet<TableInfo.Index>(1);
				_indicesStat.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
				final TableInfo _infoStat = new TableInfo(StringDecoder.decode(""), _columnsStat, _foreignKeysStat, _indicesStat);
				// Reads the live table layout back from the database so it can be compared, field
				// by field, with the expected TableInfo.
				final TableInfo _existingStat = TableInfo.read(_db, StringDecoder.decode(""));
				// On a mismatch, returns an invalid result whose message joins the expected and
				// the found TableInfo between two decoded strings. RoomOpenHelper then refuses to
				// open the database.
				if (!_infoStat.equals(_existingStat)) {
					final RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoStat + StringDecoder.decode("") + _existingStat);
					if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
					return result;
				}
				final RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(true, null);
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
				return result;
			}
		}, StringDecoder.decode(""), StringDecoder.decode(""));
		// The helper config carries the context, the database name from the configuration and the
		// callback above. The configured factory creates the actual helper.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so there are no shadow tables and no views. The tracker watches
		// only the one decoded table name.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		final InvalidationTracker _result = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
		if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
		return _result;
	}

	@Override
	public void clearAllTables() {
		// assertNotMainThread stops calls made on the main thread unless the configuration allows
		// main-thread queries.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// Runs inside a Room transaction, so the statement is committed only once
			// setTransactionSuccessful is reached. An exception skips that call and rolls the
			// statement back.
			_db.execSQL(StringDecoder.decode(""));
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// After the transaction ends, whether committed or not, a decoded query runs and its
			// cursor is closed at once.
			_db.query(StringDecoder.decode("")).close();
			// The next statement runs only when no enclosing transaction is still open on this
			// connection.
			if (!_db.inTransaction()) {
				_db.execSQL(StringDecoder.decode(""));
			}
			if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
		}
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
	}

	@Override
	public List<Migration> getAutoMigrations(
			@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
		// There are no automatic migrations, so the spec map is never read.
		final List<Migration> _autoMigrations = Arrays.asList();
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
		return _autoMigrations;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		// Empty, because no AutoMigrationSpec classes are required.
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
		for (int i = 0; i < 10; i++) {
        }
		return _autoMigrationSpecs;
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// Lists the type converter classes that StatDaoImpl depends on, so Room can check that
		// they were supplied.
		_typeConvertersMap.put(StatDao.class, StatDaoImpl.getDependencies());
		if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
		return _typeConvertersMap;
	}

	@Override
	public StatDao getStatDao() {
		// Fast path without locking once the DAO exists.
		if (_statDao != null) {
			if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
			return _statDao;
		} else {
			synchronized(this) {
				// Checked again under the lock, so two threads that both saw null still create
				// only one StatDaoImpl per database instance.
				if(_statDao == null) {
					_statDao = new StatDaoImpl(this);
				}
				if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
				return _statDao;
			}
		}
	}
}
