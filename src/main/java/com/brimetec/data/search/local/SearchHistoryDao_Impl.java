/*
 * Reads and writes each user's search history in the search_history table through Room. Reads go
 * through read, which maps each cursor row to a SearchHistoryEntity. Writes go through write,
 * which keeps them off the main thread and inside a transaction. The LiveData variants rerun the
 * plain getHistory queries whenever Room's invalidation tracker reports a change to the table.
 */
package com.brimetec.data.search.local;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.ixdezo.android.domain.model.search.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The search history queries as Room would generate them; every value goes in as a parameter.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    private static final String TABLE = "search_history";
    /**
     * Both getHistory variants share this query, so results belong to one user and come newest
     * first by timeAdded. The limited variant appends a bound LIMIT, so limit 5 returns the five
     * newest.
     */
    private static final String SELECT = "SELECT * FROM search_history WHERE userId = ? ORDER BY timeAdded DESC";

    private final RoomDatabase __db;

    public SearchHistoryDao_Impl(RoomDatabase db) {
        __db = db;
    }

    @Override
    public int getCount(String userId) {
        try (Cursor cursor = __db.query("SELECT COUNT(*) FROM search_history WHERE userId = ?", new Object[]{userId})) {
            // COUNT(*) yields one row here; the 0 only covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @Override
    public int deleteOutdated(long timeStamp) {
        // Removes entries of every user, and only those strictly older than timeStamp, so an entry
        // added exactly at timeStamp stays.
        return write(() -> __db.getOpenHelper().getWritableDatabase().getDatabase()
                .delete(TABLE, "timeAdded < ?", new String[]{String.valueOf(timeStamp)}));
    }

    @Override
    public List<SearchHistoryEntity> getHistory(String userId, int limit) {
        return read(SELECT + " LIMIT ?", new Object[]{userId, limit});
    }

    @Override
    public List<SearchHistoryEntity> getHistory(String userId) {
        return read(SELECT, new Object[]{userId});
    }

    @Override
    public LiveData<List<SearchHistoryEntity>> observeHistory(String userId, int limit) {
        // The query reruns on any change to search_history, including changes to other users'
        // rows.
        return __db.getInvalidationTracker().createLiveData(new String[]{TABLE}, false, () -> getHistory(userId, limit));
    }

    @Override
    public LiveData<List<SearchHistoryEntity>> observeHistory(String userId) {
        return __db.getInvalidationTracker().createLiveData(new String[]{TABLE}, false, () -> getHistory(userId));
    }

    @Override
    public long insert(SearchHistoryEntity entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        values.put("userId", entity.getUserId());
        values.put("name", entity.getName());
        values.put("purchased", entity.getPurchased() ? 1 : 0);
        values.put("type", entity.getType());
        values.put("provider", entity.getProvider());
        values.put("imageUrl", entity.getImageUrl());
        values.put("timeAdded", entity.getTimeAdded());
        // insertOrThrow throws an SQLException on a failed insert instead of returning -1;
        // otherwise the result is the new row id.
        return write(() -> __db.getOpenHelper().getWritableDatabase().getDatabase().insertOrThrow(TABLE, null, values));
    }

    @Override
    public int updateTimestamp(long timeStamp, String assetId, String userId) {
        ContentValues values = new ContentValues();
        // Only timeAdded changes, which moves that asset to the top of the user's history. A
        // result of 0 means the user has no entry for the asset.
        values.put("timeAdded", timeStamp);
        return write(() -> __db.getOpenHelper().getWritableDatabase().getDatabase()
                .update(TABLE, values, "uuid = ? AND userId = ?", new String[]{assetId, userId}));
    }

    /**
     * Fails on the main thread unless the database allows it; otherwise runs the statement in one
     * Room transaction.
     */
    private <T> T write(Callable<T> statement) {
        __db.assertNotMainThread();
        return __db.runInTransaction(statement);
    }

    private List<SearchHistoryEntity> read(String sql, Object[] args) {
        List<SearchHistoryEntity> result = new ArrayList<>();
        try (Cursor cursor = __db.query(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(new SearchHistoryEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("userId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("purchased")) != 0,
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("provider")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timeAdded"))));
            }
        }
        return result;
    }
}
