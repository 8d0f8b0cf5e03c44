// Stand-in for AndroidX SQLite (androidx.sqlite.db.SupportSQLiteOpenHelper), under the name the
// callers use: opens (creating or upgrading) the database its configuration names, through the
// framework's SQLiteOpenHelper; b_2 is its configuration and Factory makes one.
package N2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class h_2 {
    private final SQLiteOpenHelper mHelper;
    private final Callback mCallback;
    private g_2 mWrapped;

    public h_2(b_2 configuration) {
        mCallback = configuration.callback;
        mHelper = new SQLiteOpenHelper(configuration.context, configuration.name, null, configuration.callback.version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                mCallback.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                mCallback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                mCallback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                mCallback.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                mCallback.onOpen(wrap(db));
            }
        };
    }

    private synchronized g_2 wrap(SQLiteDatabase db) {
        if (mWrapped == null || mWrapped.getDatabase() != db) mWrapped = new g_2(db);
        return mWrapped;
    }

    public String getDatabaseName() {
        return mHelper.getDatabaseName();
    }

    public g_2 getWritableDatabase() {
        return wrap(mHelper.getWritableDatabase());
    }

    public g_2 getReadableDatabase() {
        return wrap(mHelper.getReadableDatabase());
    }

    public void close() {
        mHelper.close();
    }

    /** What the helper tells as it opens the database. */
    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(g_2 db) {
        }

        public abstract void onCreate(g_2 db);

        public abstract void onUpgrade(g_2 db, int oldVersion, int newVersion);

        public void onDowngrade(g_2 db, int oldVersion, int newVersion) {
            throw new android.database.sqlite.SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(g_2 db) {
        }
    }

    /** The configuration of an open helper: a(context) begins one, d names it, c gives its callback, b builds it. */
    public static final class b_2 {
        public final Context context;
        public final String name;
        public final Callback callback;

        b_2(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder a(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context mContext;
            private String mName;
            private Callback mCallback;

            Builder(Context context) {
                mContext = context;
            }

            public Builder d(String name) {
                mName = name;
                return this;
            }

            public Builder c(Callback callback) {
                mCallback = callback;
                return this;
            }

            public b_2 b() {
                if (mCallback == null) throw new IllegalArgumentException("Must set a callback to create the configuration.");
                return new b_2(mContext, mName, mCallback);
            }
        }
    }

    /** Makes the open helper of a configuration. */
    public interface Factory {
        h_2 a(b_2 configuration);
    }
}
