package com.brimetec.data.search.local;

import N2.g_2;
import N2.h_2;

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
    private volatile SearchHistoryDao _searchHistoryDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "search_history");
    }

    @Override
    protected h_2 createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(g_2 db) {
                db.t("CREATE TABLE IF NOT EXISTS `search_history` (`uuid` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `purchased` INTEGER NOT NULL, `type` TEXT NOT NULL, `provider` TEXT, `imageUrl` TEXT, `timeAdded` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `userId`))");
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(g_2 db) {
                db.t("DROP TABLE IF EXISTS `search_history`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onDestructiveMigration(db);
                }
            }

            @Override
            public void onCreate(g_2 db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onCreate(db);
                }
            }

            @Override
            public void onOpen(g_2 db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(g_2 db) {
                J2.b_2.b(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(g_2 db) {
                HashMap<String, J2.f_2.a_2> columns = new HashMap<>(8);
                columns.put("uuid", new J2.f_2.a_2("uuid", "TEXT", true, 1, null, 1));
                columns.put("userId", new J2.f_2.a_2("userId", "TEXT", true, 2, null, 1));
                columns.put("name", new J2.f_2.a_2("name", "TEXT", true, 0, null, 1));
                columns.put("purchased", new J2.f_2.a_2("purchased", "INTEGER", true, 0, null, 1));
                columns.put("type", new J2.f_2.a_2("type", "TEXT", true, 0, null, 1));
                columns.put("provider", new J2.f_2.a_2("provider", "TEXT", false, 0, null, 1));
                columns.put("imageUrl", new J2.f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
                columns.put("timeAdded", new J2.f_2.a_2("timeAdded", "INTEGER", true, 0, null, 1));
                J2.f_2 expected = new J2.f_2("search_history", columns, new HashSet<>(0), new HashSet<>(0));
                J2.f_2 found = J2.f_2.a(db, "search_history");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history.\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        h_2.b_2 configuration = h_2.b_2.a(config.context).d(config.name).c(openHelper).b();
        return config.sqliteOpenHelperFactory.a(configuration);
    }

    @Override
    public void clearAllTables() {
        runInTransaction(() -> getOpenHelper().getWritableDatabase().t("DELETE FROM `search_history`"));
    }

    @Override
    public SearchHistoryDao getDao() {
        if (_searchHistoryDao == null) {
            synchronized (this) {
                if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDao_Impl(this);
            }
        }
        return _searchHistoryDao;
    }

    private static final String IDENTITY_HASH = "5f0c6a2d6b1e4a4c9d3e8f7a1b2c3d4e";
}
