// Stand-in for AndroidX SQLite (androidx.sqlite.db.SupportSQLiteOpenHelper): opens (creating or
// upgrading) the database its Configuration names, through the framework's SQLiteOpenHelper; a
// Factory makes one.
package androidx.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A concrete class here, whereas AndroidX declares SupportSQLiteOpenHelper as an interface whose
 * implementations a Factory makes.
 */
public class SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper mHelper;
    private final Callback mCallback;
    private SupportSQLiteDatabase mWrapped;

    public SupportSQLiteOpenHelper(Configuration configuration) {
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

    private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
        if (mWrapped == null || mWrapped.getDatabase() != db) mWrapped = new SupportSQLiteDatabase(db);
        return mWrapped;
    }

    public String getDatabaseName() {
        return mHelper.getDatabaseName();
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return wrap(mHelper.getWritableDatabase());
    }

    public SupportSQLiteDatabase getReadableDatabase() {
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

        public void onConfigure(SupportSQLiteDatabase db) {
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            throw new android.database.sqlite.SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    /** The configuration of an open helper: builder(context) begins one. */
    public static final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context mContext;
            private String mName;
            private Callback mCallback;

            Builder(Context context) {
                mContext = context;
            }

            public Builder name(String name) {
                mName = name;
                return this;
            }

            public Builder callback(Callback callback) {
                mCallback = callback;
                return this;
            }

            public Configuration build() {
                if (mCallback == null) throw new IllegalArgumentException("Must set a callback to create the configuration.");
                return new Configuration(mContext, mName, mCallback);
            }
        }
    }

    /** Makes the open helper of a configuration. */
    public interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
