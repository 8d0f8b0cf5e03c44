// Stand-in for AndroidX Room (androidx.room.migration.Migration), under the name the callers use:
// the steps that take a database from one schema version to the next.
package I2;

public abstract class b_2 {
    public final int startVersion;
    public final int endVersion;

    public b_2(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(N2.g_2 db);
}
