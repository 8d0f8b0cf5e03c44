// Stand-in for AndroidX Room (androidx.room.migration.AutoMigrationSpec), under the name the
// callers use: the spec of an automatic migration.
package I2;

public interface a_2 {
    default void onPostMigrate(N2.g_2 db) {
    }
}
