// Stand-in for AndroidX Room (androidx.room.RoomOpenHelper): the open helper callback of a Room
// database. It creates the tables through the generated delegate, migrates (or, when allowed,
// drops and recreates them) on a version change, and on open checks the schema's identity hash.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.Migration;
import android.database.Cursor;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final DatabaseConfiguration mConfiguration;
    private final Delegate mDelegate;
    private final String mIdentityHash;
    private final String mLegacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        mConfiguration = configuration;
        mDelegate = delegate;
        mIdentityHash = identityHash;
        mLegacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Room validates only a pre-packaged, non-empty database and also writes the identity hash
        // to room_master_table; this stub validates every new database and writes no hash.
        mDelegate.createAllTables(db);
        ValidationResult result = mDelegate.onValidateSchema(db);
        if (!result.isValid) throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.expectedFoundMsg);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    private void migrate(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a single migration from exactly oldVersion to newVersion is used, whereas Room can
        // chain several migrations into a path.
        Migration migration = mConfiguration.findMigration(oldVersion, newVersion);
        if (migration != null) {
            mDelegate.onPreMigrate(db);
            migration.migrate(db);
            ValidationResult result = mDelegate.onValidateSchema(db);
            if (!result.isValid) throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
            mDelegate.onPostMigrate(db);
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + mIdentityHash + "')");
            return;
        }
        if (mConfiguration.requireMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
        }
        mDelegate.dropAllTables(db);
        mDelegate.createAllTables(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        String found = null;
        try (Cursor c = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1")) {
            if (c.moveToFirst()) found = c.getString(0);
        } catch (RuntimeException e) {
            found = null;
        }
        // A missing room_master_table passes here, while Room then validates the schema instead.
        if (found != null && !mIdentityHash.equals(found) && !mLegacyHash.equals(found)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but "
                    + "forgot to update the version number. Expected identity hash: " + mIdentityHash + ", found: " + found);
        }
        mDelegate.onOpen(db);
    }

    /** The schema work of a generated database. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onOpen(SupportSQLiteDatabase db);

        public void onPreMigrate(SupportSQLiteDatabase db) {
        }

        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
