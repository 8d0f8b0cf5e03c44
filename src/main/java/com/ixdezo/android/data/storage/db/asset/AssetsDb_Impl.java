/*
 * Builds and opens the assets database on Room's open-helper machinery and lends its DAOs a few
 * shared helpers. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and opens
 * the six tables, and each DAO getter builds its DAO once around this instance. The DAOs write
 * through write, update, delete and replace, which all run in a Room transaction off the main
 * thread. They read single numbers with firstLong and build rows with values.
 */
package com.ixdezo.android.data.storage.db.asset;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The assets database as Room would generate it: assets, channels, asset_groups, content_groups,
 * group_assets and programs. The DAOs share its write/count helpers; values go in as parameters.
 */
public final class AssetsDb_Impl extends AssetsDb {
    private static final String[] TABLES = {"assets", "channels", "asset_groups", "content_groups", "group_assets", "programs"};
    /**
     * In assets and channels the flag columns default to 0, which a replace falls back to when it
     * leaves them out. asset_groups, group_assets and programs use composite primary keys.
     */
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `assets` (`uuid` TEXT NOT NULL, `name` TEXT, `type` TEXT, `liked` INTEGER NOT NULL DEFAULT 0, `disliked` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `channels` (`uuid` TEXT NOT NULL, `name` TEXT, `number` INTEGER NOT NULL DEFAULT 0, `favorite` INTEGER NOT NULL DEFAULT 0, `programTitle` TEXT, `programDetails` TEXT, `programFinish` INTEGER, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `asset_groups` (`groupId` TEXT NOT NULL, `assetId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `assetId`))",
            "CREATE TABLE IF NOT EXISTS `content_groups` (`uuid` TEXT NOT NULL, `contentAreaId` TEXT, `name` TEXT, `type` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `group_assets` (`groupId` TEXT NOT NULL, `assetId` TEXT NOT NULL, PRIMARY KEY(`groupId`, `assetId`))",
            "CREATE TABLE IF NOT EXISTS `programs` (`id` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `finish` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `channelId` TEXT, `type` TEXT, PRIMARY KEY(`id`, `startTime`))"};
    /**
     * Written into room_master_table on create, and passed to RoomOpenHelper as both identity
     * hashes it checks an existing database against.
     */
    private static final String IDENTITY_HASH = "3c1d7e0a9b5f4e62a8d1c0b7e6f5a4d3";

    /**
     * Each DAO is built lazily by its synchronized getter and then reused; volatile makes the
     * stored reference visible to other threads.
     */
    private volatile AssetDaoImpl _assetDao;
    private volatile AssetGroupDaoImpl _assetGroupDao;
    private volatile ChannelDaoImpl _channelDao;
    private volatile ContentGroupDaoImpl _contentGroupDao;
    private volatile ProgramDaoImpl _programDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate declares schema version 1. RoomOpenHelper calls createAllTables for a new
        // database and dropAllTables before a destructive migration.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE) db.execSQL(sql);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash goes into the single row Room keeps it in, and INSERT OR REPLACE keeps
                // that row single.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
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
                // mDatabase is set first so that the invalidation tracker and the callbacks see
                // the opened database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without inspecting the tables.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        runInTransaction(() -> {
            // All six tables are emptied in one transaction, so a failure leaves every table as it
            // was.
            for (String table : TABLES) getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + table + "`");
        });
    }

    @Override
    public synchronized AssetDao assetDao() {
        if (_assetDao == null) _assetDao = new AssetDaoImpl(this);
        return _assetDao;
    }

    @Override
    public synchronized AssetGroupDao assetGroupDao() {
        if (_assetGroupDao == null) _assetGroupDao = new AssetGroupDaoImpl(this);
        return _assetGroupDao;
    }

    @Override
    public synchronized ChannelDao channelDao() {
        if (_channelDao == null) _channelDao = new ChannelDaoImpl(this);
        return _channelDao;
    }

    @Override
    public LiveChannelDao liveChannelDao() {
        // ChannelDaoImpl implements LiveChannelDao too, so this cast returns the same channel DAO
        // object.
        return (LiveChannelDao) channelDao();
    }

    @Override
    public synchronized ContentGroupDao contentGroupDao() {
        if (_contentGroupDao == null) _contentGroupDao = new ContentGroupDaoImpl(this);
        return _contentGroupDao;
    }

    @Override
    public synchronized ProgramDao programDao() {
        if (_programDao == null) _programDao = new ProgramDaoImpl(this);
        return _programDao;
    }

    SQLiteDatabase sqlite() {
        // The framework SQLiteDatabase behind the writable support database; the DAOs need its
        // update, delete, insertOrThrow and replaceOrThrow.
        return getOpenHelper().getWritableDatabase().getDatabase();
    }

    <T> T write(Callable<T> statement) {
        assertNotMainThread();
        // runInTransaction commits when the statement returns and rolls back when it throws. A
        // DAO's own write block that calls update, delete or replace nests inside it, and the
        // nested work commits only with the outer transaction.
        return runInTransaction(statement);
    }

    int update(String table, ContentValues values, String where, String... args) {
        return write(() -> sqlite().update(table, values, where, args));
    }

    int delete(String table, String where, String... args) {
        // A null where clause deletes every row of the table; the number of deleted rows is
        // returned.
        return write(() -> sqlite().delete(table, where, args));
    }

    long replace(String table, ContentValues values) {
        // INSERT OR REPLACE deletes any row with the same primary key and inserts a new one, so
        // columns left out of values take their defaults. It returns the new row id and throws on
        // a failed insert.
        return write(() -> sqlite().replaceOrThrow(table, null, values));
    }

    long firstLong(String sql, Object... args) {
        try (Cursor cursor = query(sql, args)) {
            // Reads column 0 of the first row. No row, or a NULL, gives 0, as with MIN over an
            // empty group, while COUNT(*) always yields a row.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        }
    }

    /**
     * Takes alternating column names and values; for example, values("favorite", true, "number",
     * 7) gives favorite=1 and number=7. Booleans become 1 or 0, every Number is stored as a long
     * (2.7 as 2), null becomes SQL NULL and anything else is stored as its toString. An odd number
     * of arguments fails on the missing last value.
     */
    static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value == null) values.putNull((String) pairs[i]);
            else if (value instanceof Boolean) values.put((String) pairs[i], (Boolean) value ? 1 : 0);
            else if (value instanceof Number) values.put((String) pairs[i], ((Number) value).longValue());
            else values.put((String) pairs[i], value.toString());
        }
        return values;
    }
}
