// Stand-in for AndroidX Room (androidx.room.DatabaseConfiguration): what a database is built
// with: the context, the file name (null: in memory), the open helper factory, callbacks and
// migrations.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.Migration;
import android.content.Context;

import java.util.List;

public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final List<RoomDatabase.Callback> callbacks;
    public final boolean allowMainThreadQueries;
    public final boolean requireMigration;
    public final List<Migration> migrations;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
            List<RoomDatabase.Callback> callbacks, boolean allowMainThreadQueries, boolean requireMigration,
            List<Migration> migrations) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.requireMigration = requireMigration;
        this.migrations = migrations;
    }

    /** The migration from one version to the other, if one was added. */
    Migration findMigration(int from, int to) {
        for (Migration m : migrations) if (m.startVersion == from && m.endVersion == to) return m;
        return null;
    }
}
