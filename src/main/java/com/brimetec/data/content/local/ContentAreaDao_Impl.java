/*
 * Stores content areas in the content_area table and reads them back as ContentAreaEntity rows.
 * Writes are plain calls and reads are RxJava Single or Observable. Each write goes through write,
 * which keeps it off the main thread and inside one transaction. Each read goes through read,
 * which builds an entity per cursor row. Because values and read map the same columns in opposite
 * directions, a column added to one must be added to the other.
 */
package com.brimetec.data.content.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The content area queries as Room would generate them; every value goes in as a parameter.
 * Inserts replace an area with the same areaId.
 */
public final class ContentAreaDao_Impl implements ContentAreaDao {
    private static final String TABLE = "content_area";
    /**
     * Rows are sorted by ascending order value, ties in no set order. The column is quoted because
     * ORDER is an SQL keyword.
     */
    private static final String SELECT_ALL = "SELECT * FROM content_area ORDER BY `order`";

    private final RoomDatabase __db;

    public ContentAreaDao_Impl(RoomDatabase db) {
        __db = db;
    }

    /**
     * No column needs a type converter: each one is read and written as a string or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        write(() -> db().delete(TABLE, null, null));
    }

    @Override
    public int deleteOutdated(List<String> ids, String promoZoneId) {
        StringBuilder where = new StringBuilder("promoZoneId = ? AND areaId NOT IN (");
        String[] args = new String[ids.size() + 1];
        args[0] = promoZoneId;
        // For ids ["a", "b"] this builds "promoZoneId = ? AND areaId NOT IN (?,?)" with args
        // [promoZoneId, "a", "b"]. Only areas of that promo zone absent from the list are deleted.
        // The closing bracket is appended just before the delete runs, and the result is the
        // number of rows removed.
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i + 1] = ids.get(i);
        }
        return write(() -> db().delete(TABLE, where.append(")").toString(), args));
    }

    @Override
    public Single<List<ContentAreaEntity>> getAll() {
        return Single.fromCallable(() -> read(SELECT_ALL, new Object[0]));
    }

    @Override
    public Single<ContentAreaEntity> getAreaById(String areaId) {
        return Single.fromCallable(() -> {
            List<ContentAreaEntity> found = read("SELECT * FROM content_area WHERE areaId = ?", new Object[]{areaId});
            // A missing id reaches the subscriber as an error of the Single, never as a null
            // value.
            if (found.isEmpty()) throw new IllegalStateException("Query returned empty result set: " + areaId);
            return found.get(0);
        });
    }

    @Override
    public Single<List<String>> getTypes() {
        return Single.fromCallable(() -> {
            List<String> types = new ArrayList<>();
            // DISTINCT gives each type once; with no ORDER BY, the order of the list is up to
            // SQLite.
            try (Cursor cursor = __db.query("SELECT DISTINCT type FROM content_area", new Object[0])) {
                while (cursor.moveToNext()) types.add(cursor.getString(0));
            }
            return types;
        });
    }

    @Override
    public List<Long> insert(List<ContentAreaEntity> entities) {
        return write(() -> {
            List<Long> ids = new ArrayList<>();
            for (ContentAreaEntity entity : entities) {
                // Each entry is the row id from SQLiteDatabase, or -1 when the row could not be
                // inserted, in the order of the given entities.
                ids.add(db().insertWithOnConflict(TABLE, null, values(entity), SQLiteDatabase.CONFLICT_REPLACE));
            }
            return ids;
        });
    }

    @Override
    public Observable<List<ContentAreaEntity>> observeAreas() {
        return Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(TABLE) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    // Each change re-reads the whole table, not just the changed rows, and skips
                    // the query once the subscriber has gone.
                    if (!emitter.isDisposed()) emitter.onNext(read(SELECT_ALL, new Object[0]));
                }
            };
            // Registering before the initial read below means a change landing between the two
            // still triggers a fresh emission. The cancellable unregisters the observer on
            // dispose, so the tracker keeps no dead emitter.
            __db.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(read(SELECT_ALL, new Object[0]));
        });
    }

    @Override
    public int update(List<ContentAreaEntity> entities) {
        return write(() -> {
            int count = 0;
            for (ContentAreaEntity entity : entities) {
                // An entity whose areaId matches no row adds 0, so three entities with one unknown
                // id return 2.
                count += db().update(TABLE, values(entity), "areaId = ?", new String[]{entity.getAreaId()});
            }
            return count;
        });
    }

    private SQLiteDatabase db() {
        return __db.getOpenHelper().getWritableDatabase().getDatabase();
    }

    /**
     * The statements run off the main thread in one Room transaction, so a list insert or update
     * is stored whole or, if a statement throws, not at all.
     */
    private <T> T write(Callable<T> statement) {
        __db.assertNotMainThread();
        return __db.runInTransaction(statement);
    }

    private static ContentValues values(ContentAreaEntity entity) {
        ContentValues values = new ContentValues();
        values.put("areaId", entity.getAreaId());
        values.put("uuid", entity.getUuid());
        values.put("promoZoneId", entity.getPromoZoneId());
        values.put("name", entity.getName());
        values.put("`order`", entity.getOrder());
        values.put("type", entity.getType());
        values.put("tag", entity.getTag());
        values.put("image", entity.getImage());
        values.put("image16x9", entity.getImage16x9());
        // Booleans are stored as 1 or 0, and read maps any non-zero value back to true.
        values.put("pinProtected", entity.getPinProtected() ? 1 : 0);
        values.put("pinValidated", entity.getPinValidated() ? 1 : 0);
        values.put("landing", entity.getLanding());
        values.put("is_match_center", entity.isMatchCenter() ? 1 : 0);
        values.put("not_in_menu", entity.getNotInMenu() ? 1 : 0);
        return values;
    }

    private List<ContentAreaEntity> read(String sql, Object[] args) {
        List<ContentAreaEntity> result = new ArrayList<>();
        try (Cursor c = __db.query(sql, args)) {
            while (c.moveToNext()) {
                result.add(new ContentAreaEntity(
                        c.getString(c.getColumnIndexOrThrow("areaId")),
                        c.getString(c.getColumnIndexOrThrow("uuid")),
                        c.getString(c.getColumnIndexOrThrow("promoZoneId")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("order")),
                        c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("tag")),
                        c.getString(c.getColumnIndexOrThrow("image")),
                        c.getString(c.getColumnIndexOrThrow("image16x9")),
                        c.getInt(c.getColumnIndexOrThrow("pinProtected")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("pinValidated")) != 0,
                        c.getString(c.getColumnIndexOrThrow("landing")),
                        c.getInt(c.getColumnIndexOrThrow("is_match_center")) != 0,
                        c.getInt(c.getColumnIndexOrThrow("not_in_menu")) != 0));
            }
        }
        return result;
    }
}
