// Stand-in for AndroidX Room (androidx.room.migration.AutoMigrationSpec): the spec of an automatic
// migration.
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface AutoMigrationSpec {
    default void onPostMigrate(SupportSQLiteDatabase db) {
    }
}
