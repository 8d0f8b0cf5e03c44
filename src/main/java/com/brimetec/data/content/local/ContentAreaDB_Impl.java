/*
 * Backs the content area Room database with one table, `content_area`, keyed by `areaId`. The open
 * helper built in createOpenHelper creates the table, validates its schema against the expected
 * column set and forwards create, open and destructive-migration events to the registered
 * callbacks. getDao lazily creates one shared DAO, and clearAllTables empties the table and then
 * compacts the file. The identity hash written into the master table must match the one handed to
 * the open helper, or opening fails.
 */
package com.brimetec.data.content.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose DAO instance is shared by every caller of getDao.
 */
public final class ContentAreaDB_Impl extends ContentAreaDB {
    /**
     * Volatile so the unlocked read in getDao sees a DAO that was fully built by another thread.
     */
    private volatile ContentAreaDao _contentAreaDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the database has no shadow tables and no views, so only
        // `content_area` is tracked for change notifications.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "content_area");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 14; when the stored version differs, Room runs migrations or a
        // destructive rebuild before the validation step below.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `order` is backtick-quoted because ORDER is an SQL keyword; flags such as
                // pinProtected and is_match_center are stored as NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_area` (`areaId` TEXT NOT NULL, `uuid` TEXT, `promoZoneId` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `tag` TEXT, `image` TEXT, `image16x9` TEXT, `pinProtected` INTEGER NOT NULL, `pinValidated` INTEGER NOT NULL, `landing` TEXT NOT NULL, `is_match_center` INTEGER NOT NULL, `not_in_menu` INTEGER NOT NULL, PRIMARY KEY(`areaId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash that Room compares with the hash passed at the
                // end of the delegate to detect schema drift.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c541946633cb016c5bbe7c9d3edf6c74')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table is dropped first, then callbacks learn of the destructive migration so
                // they can reseed data.
                db.execSQL("DROP TABLE IF EXISTS `content_area`");
                if (ContentAreaDB_Impl.this.mCallbacks != null) {
                    Iterator it = ContentAreaDB_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (ContentAreaDB_Impl.this.mCallbacks != null) {
                    Iterator it = ContentAreaDB_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker is initialised, because
                // the tracker installs its triggers through this connection.
                ContentAreaDB_Impl.this.mDatabase = db;
                ContentAreaDB_Impl.this.internalInitInvalidationTracker(db);
                if (ContentAreaDB_Impl.this.mCallbacks != null) {
                    Iterator it = ContentAreaDB_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers so that migration steps can alter tables freely; this
                // schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected column set: areaId is primary key position 1 and all other columns are
                // 0, and notNull mirrors each NOT NULL in the CREATE statement.
                HashMap hashMap = new HashMap(14);
                hashMap.put("areaId", new TableInfo.Column("areaId", "TEXT", true, 1, null, 1));
                hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
                hashMap.put("promoZoneId", new TableInfo.Column("promoZoneId", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                hashMap.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap.put("image16x9", new TableInfo.Column("image16x9", "TEXT", false, 0, null, 1));
                hashMap.put("pinProtected", new TableInfo.Column("pinProtected", "INTEGER", true, 0, null, 1));
                hashMap.put("pinValidated", new TableInfo.Column("pinValidated", "INTEGER", true, 0, null, 1));
                hashMap.put("landing", new TableInfo.Column("landing", "TEXT", true, 0, null, 1));
                hashMap.put("is_match_center", new TableInfo.Column("is_match_center", "INTEGER", true, 0, null, 1));
                hashMap.put("not_in_menu", new TableInfo.Column("not_in_menu", "INTEGER", true, 0, null, 1));
                // The two empty sets mean validation also expects no foreign keys and no indices
                // on the table.
                TableInfo expected = new TableInfo("content_area", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "content_area");
                // Any difference in names, types, nullability or key order fails opening, with
                // both the expected and the found layout in the message.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_area(com.brimetec.data.content.local.ContentAreaEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c541946633cb016c5bbe7c9d3edf6c74", "7c7b27796dd1851739532cf56fa269a5");
        // The database name from the config is passed through, and the supplied factory decides
        // how the helper is built.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so that observers are notified once when it
            // commits.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `content_area`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file so that the following VACUUM can
            // shrink it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it is skipped when the caller still
            // holds one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContentAreaDao getDao() {
        ContentAreaDao contentAreaDao;
        // Fast path that takes no lock once the DAO exists.
        if (this._contentAreaDao != null) {
            return this._contentAreaDao;
        }
        synchronized (this) {
            // The check is repeated under the lock so two threads racing past the first check
            // still create only one DAO.
            if (this._contentAreaDao == null) {
                this._contentAreaDao = new ContentAreaDao_Impl(this);
            }
            contentAreaDao = this._contentAreaDao;
        }
        return contentAreaDao;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Registers the type converters the DAO needs, so that Room can check that each one was
        // supplied when the database is built.
        hashMap.put(ContentAreaDao.class, ContentAreaDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto-migrations: version changes rely on manually added
        // migrations or destructive fallback.
        return new HashSet();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }
}
