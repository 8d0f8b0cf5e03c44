// Stand-in for AndroidX Room (androidx.room.RoomDatabase): the base of an app's database. Room
// builds the generated subclass, which opens the SQLite file through its open helper; the base
// keeps the callbacks, the open database and the invalidation tracker, and runs transactions.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper mOpenHelper;
    private InvalidationTracker mInvalidationTracker;
    private boolean mAllowMainThreadQueries;

    /**
     * Room's init also sets up the query and transaction executors and write-ahead logging; this
     * stub keeps only these four values.
     */
    public void init(DatabaseConfiguration configuration) {
        mCallbacks = configuration.callbacks;
        mAllowMainThreadQueries = configuration.allowMainThreadQueries;
        mInvalidationTracker = createInvalidationTracker();
        mOpenHelper = createOpenHelper(configuration);
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        mInvalidationTracker.internalInit(db);
    }

    public InvalidationTracker getInvalidationTracker() {
        return mInvalidationTracker;
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = mDatabase;
        return db != null && db.isOpen();
    }

    public void close() {
        if (mOpenHelper != null) mOpenHelper.close();
        mDatabase = null;
    }

    public void assertNotMainThread() {
        if (mAllowMainThreadQueries) return;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Room binds each argument by type through SimpleSQLiteQuery; this stub binds each as its
     * String form, keeping null as null.
     */
    public Cursor query(String sql, Object[] args) {
        assertNotMainThread();
        String[] strings = null;
        if (args != null) {
            strings = new String[args.length];
            for (int i = 0; i < args.length; i++) strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return mOpenHelper.getWritableDatabase().query(sql, strings);
    }

    /**
     * Room also syncs the invalidation tracker's triggers before the transaction begins; this stub
     * does not.
     */
    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SupportSQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) mInvalidationTracker.refreshVersionsAsync();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public <V> V runInTransaction(Callable<V> body) {
        beginTransaction();
        try {
            V result = body.call();
            setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            endTransaction();
        }
    }

    /** Told when the database is created, opened, or dropped for want of a migration. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;
        private final List<Callback> mCallbacks = new ArrayList<>();
        private final List<Migration> mMigrations = new ArrayList<>();
        private boolean mAllowMainThreadQueries;
        private boolean mRequireMigration = true;
        private SupportSQLiteOpenHelper.Factory mFactory;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mDatabaseClass = klass;
            mName = name;
        }

        public Builder<T> addCallback(Callback callback) {
            mCallbacks.add(callback);
            return this;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            Collections.addAll(mMigrations, migrations);
            return this;
        }

        public Builder<T> allowMainThreadQueries() {
            mAllowMainThreadQueries = true;
            return this;
        }

        public Builder<T> fallbackToDestructiveMigration() {
            mRequireMigration = false;
            return this;
        }

        public Builder<T> openHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
            mFactory = factory;
            return this;
        }

        /** Makes the generated subclass (Name_Impl beside the declared class) and opens it. */
        public T build() {
            String implName = mDatabaseClass.getName().replace('$', '_') + "_Impl";
            if (mDatabaseClass.getPackage() != null && mDatabaseClass.getEnclosingClass() != null) {
                implName = mDatabaseClass.getPackage().getName() + "." + mDatabaseClass.getName()
                        .substring(mDatabaseClass.getPackage().getName().length() + 1).replace('$', '_') + "_Impl";
            }
            T database;
            try {
                database = mDatabaseClass.cast(Class.forName(implName, true, mDatabaseClass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + mDatabaseClass.getCanonicalName() + ". " + implName + " does not exist", e);
            }
            // Without a factory this stub constructs SupportSQLiteOpenHelper itself, where Room
            // defaults to FrameworkSQLiteOpenHelperFactory.
            SupportSQLiteOpenHelper.Factory factory = mFactory != null ? mFactory : SupportSQLiteOpenHelper::new;
            database.init(new DatabaseConfiguration(mContext, mName, factory, mCallbacks.isEmpty() ? null : mCallbacks,
                    mAllowMainThreadQueries, mRequireMigration, mMigrations));
            return database;
        }
    }
}
