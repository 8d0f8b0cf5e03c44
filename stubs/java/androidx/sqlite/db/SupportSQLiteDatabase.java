// Stand-in for AndroidX SQLite (androidx.sqlite.db.SupportSQLiteDatabase): an open SQLite database.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A final class wrapping the framework database here, whereas AndroidX declares
 * SupportSQLiteDatabase as an interface.
 */
public final class SupportSQLiteDatabase {
    private final SQLiteDatabase mDb;

    public SupportSQLiteDatabase(SQLiteDatabase db) {
        mDb = db;
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public Cursor query(String sql) {
        return mDb.rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public int getVersion() {
        return mDb.getVersion();
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }
}
