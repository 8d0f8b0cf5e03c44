/*
 * Runs the search history database on SQLite through Room. It builds the open helper that creates,
 * drops and checks the one search_history table. It also sets up change tracking for that table
 * and creates a single DAO on first request. Registered callbacks are passed on when the database
 * is created, opened or destructively migrated. clearAllTables empties the table inside a
 * transaction.
 */
package com.brimetec.data.search.local;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The search history database as Room would generate it: one table, search_history, keyed by asset
 * and user.
 */
public final class SearchTvHistoryDB_Impl extends SearchTvHistoryDB {
    /**
     * getDao creates this at most once. It is volatile so that other threads see the DAO fully
     * built after the double-checked lock.
     */
    private volatile SearchHistoryDao _searchHistoryDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only search_history is tracked, with no shadow tables or views, so observers are told
        // when that table changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "search_history");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 matches the @Database version; RoomOpenHelper compares it with the
        // stored version to decide whether a migration runs.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The composite key (uuid, userId) lets one asset appear once per user, and a
                // second row with the same pair conflicts. Only provider and imageUrl may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`uuid` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `purchased` INTEGER NOT NULL, `type` TEXT NOT NULL, `provider` TEXT, `imageUrl` TEXT, `timeAdded` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare with IDENTITY_HASH.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The callbacks run after the drop, so they see the table already gone.
                db.execSQL("DROP TABLE IF EXISTS `search_history`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onDestructiveMigration(db);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is kept before the tracker and callbacks run, so both can use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration step touches the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 8 matches the eight columns created in createAllTables.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
                // Key positions 1 for uuid and 2 for userId follow the PRIMARY KEY order; 0 marks
                // a column outside the key.
                columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                columns.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, 1));
                columns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columns.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, 1));
                columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                columns.put("timeAdded", new TableInfo.Column("timeAdded", "INTEGER", true, 0, null, 1));
                // Both sets are empty, so no foreign keys and no indices are expected, and any
                // index found on the table fails the check.
                TableInfo expected = new TableInfo("search_history", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, "search_history");
                // A difference in any column's type, nullability or key position fails validation,
                // and the message shows both layouts.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history.\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The platform helper is opened under the configured name with RoomOpenHelper as its
        // callback, so the delegate above handles create, open and upgrade.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Deletes rows instead of dropping the table, so the schema and stored hash stay; the
        // transaction keeps the delete all-or-nothing.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `search_history`"));
    }

    @Override
    public SearchHistoryDao getDao() {
        // The check without the lock skips locking once the DAO exists; the second check inside
        // the lock stops two threads from each creating one.
        if (_searchHistoryDao == null) {
            synchronized (this) {
                if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDao_Impl(this);
            }
        }
        return _searchHistoryDao;
    }

    /**
     * Passed to RoomOpenHelper as both identity hashes and written into room_master_table by
     * createAllTables.
     */
    private static final String IDENTITY_HASH = "5f0c6a2d6b1e4a4c9d3e8f7a1b2c3d4e";
}
