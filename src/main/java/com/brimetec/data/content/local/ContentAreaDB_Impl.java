package com.brimetec.data.content.local;

import N2.g_2;
import N2.h_2;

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

public final class ContentAreaDB_Impl extends ContentAreaDB {
    /**
     * Volatile, so the lazily created DAO is seen fully built by other threads.
     */
    private volatile ContentAreaDao _contentAreaDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views; invalidation tracks only content_area.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "content_area");
    }

    @Override
    protected h_2 createOpenHelper(DatabaseConfiguration config) {
        // Schema version 14. Any schema change needs a new version, new hashes and matching
        // validation below, or opening an existing database fails.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
            @Override
            public void createAllTables(g_2 db) {
                // These columns must match the expected map in onValidateSchema exactly. `order`
                // is quoted because ORDER is an SQL keyword.
                db.t("CREATE TABLE IF NOT EXISTS `content_area` (`areaId` TEXT NOT NULL, `uuid` TEXT, `promoZoneId` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `tag` TEXT, `image` TEXT, `image16x9` TEXT, `pinProtected` INTEGER NOT NULL, `pinValidated` INTEGER NOT NULL, `landing` TEXT NOT NULL, `is_match_center` INTEGER NOT NULL, `not_in_menu` INTEGER NOT NULL, PRIMARY KEY(`areaId`))");
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash lets Room detect a schema change on open. It must equal the
                // first hash passed to the open helper below.
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c541946633cb016c5bbe7c9d3edf6c74')");
            }

            @Override
            public void dropAllTables(g_2 db) {
                db.t("DROP TABLE IF EXISTS `content_area`");
                // mCallbacks is null when no callbacks were registered, hence the check before
                // iterating.
                if (ContentAreaDB_Impl.this.mCallbacks != null) {
                    Iterator it = ContentAreaDB_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(g_2 db) {
                if (ContentAreaDB_Impl.this.mCallbacks != null) {
                    Iterator it = ContentAreaDB_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(g_2 db) {
                // The database is stored before the invalidation tracker and user callbacks run,
                // so they see the open handle.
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
            public void onPostMigrate(g_2 db) {
            }

            @Override
            public void onPreMigrate(g_2 db) {
                J2.b_2.b(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(g_2 db) {
                // 14 expected columns. areaId is the only primary key column, at position 1, and
                // the nullability flags mirror the NOT NULL clauses in the CREATE statement.
                HashMap hashMap = new HashMap(14);
                hashMap.put("areaId", new J2.f_2.a_2("areaId", "TEXT", true, 1, null, 1));
                hashMap.put("uuid", new J2.f_2.a_2("uuid", "TEXT", false, 0, null, 1));
                hashMap.put("promoZoneId", new J2.f_2.a_2("promoZoneId", "TEXT", true, 0, null, 1));
                hashMap.put("name", new J2.f_2.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("order", new J2.f_2.a_2("order", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new J2.f_2.a_2("type", "TEXT", true, 0, null, 1));
                hashMap.put("tag", new J2.f_2.a_2("tag", "TEXT", false, 0, null, 1));
                hashMap.put("image", new J2.f_2.a_2("image", "TEXT", false, 0, null, 1));
                hashMap.put("image16x9", new J2.f_2.a_2("image16x9", "TEXT", false, 0, null, 1));
                hashMap.put("pinProtected", new J2.f_2.a_2("pinProtected", "INTEGER", true, 0, null, 1));
                hashMap.put("pinValidated", new J2.f_2.a_2("pinValidated", "INTEGER", true, 0, null, 1));
                hashMap.put("landing", new J2.f_2.a_2("landing", "TEXT", true, 0, null, 1));
                hashMap.put("is_match_center", new J2.f_2.a_2("is_match_center", "INTEGER", true, 0, null, 1));
                hashMap.put("not_in_menu", new J2.f_2.a_2("not_in_menu", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected. Adding either to the table without
                // updating these sets fails validation.
                J2.f_2 expected = new J2.f_2("content_area", hashMap, new HashSet(0), new HashSet(0));
                J2.f_2 found = J2.f_2.a(db, "content_area");
                // A mismatch is reported as a failed result carrying both descriptions rather than
                // thrown here.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_area(com.brimetec.data.content.local.ContentAreaEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c541946633cb016c5bbe7c9d3edf6c74", "7c7b27796dd1851739532cf56fa269a5");
        h_2.b_2 configuration = h_2.b_2.a(config.context).d(config.name).c(openHelper).b();
        return config.sqliteOpenHelperFactory.a(configuration);
    }

    @Override
    public void clearAllTables() {
        // Clearing does disk I/O, so calls from the main thread are refused.
        super.assertNotMainThread();
        g_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so all rows vanish together.
            super.beginTransaction();
            writableDatabase.t("DELETE FROM `content_area`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if DELETE throws. Without setTransactionSuccessful, the
            // delete is rolled back.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file. The returned cursor
            // is closed straight away.
            writableDatabase.G0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM reclaims the space freed by the delete and cannot run inside a transaction.
            if (!writableDatabase.S0()) {
                writableDatabase.t("VACUUM");
            }
        }
    }

    @Override
    public ContentAreaDao getDao() {
        ContentAreaDao contentAreaDao;
        // Once the DAO exists, this fast path skips the lock.
        if (this._contentAreaDao != null) {
            return this._contentAreaDao;
        }
        // The second check under the database monitor ensures only one DAO instance is ever
        // created.
        synchronized (this) {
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
        // The DAO lists the type converters it needs, keyed by its class.
        hashMap.put(ContentAreaDao.class, ContentAreaDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set<Class<? extends I2.a_2>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so version changes depend on
        // what the database builder configures.
        return new HashSet();
    }

    @Override
    public List<I2.b_2> getAutoMigrations(Map<Class<? extends I2.a_2>, I2.a_2> map) {
        return new ArrayList();
    }
}
