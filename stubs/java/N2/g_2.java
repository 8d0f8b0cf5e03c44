// Stand-in for AndroidX SQLite (androidx.sqlite.db.SupportSQLiteDatabase), under the name the
// callers use: an open SQLite database. t runs a statement, G0 runs a query, S0 tells whether a
// transaction is open.
package N2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class g_2 {
    private final SQLiteDatabase mDb;

    public g_2(SQLiteDatabase db) {
        mDb = db;
    }

    public void t(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public Cursor G0(String sql) {
        return mDb.rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    public boolean S0() {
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
