/*
 * Describes the menu database's schema and opens it. The schema is version 1, with the tables
 * menu_stack and menu_order. RoomOpenHelper drives the steps on open: it creates the tables on a
 * fresh file, checks the stored identity hash, and runs onValidateSchema against the live tables.
 * The two DAOs share this database instance. TABLES is the one list that the invalidation tracker,
 * dropAllTables and clearAllTables all walk.
 */
package tv.oneplusone.ui.menu.data.db

import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import tv.oneplusone.ui.menu.data.db.dao.MenuOrderDao
import tv.oneplusone.ui.menu.data.db.dao.MenuOrderDao_Impl
import tv.oneplusone.ui.menu.data.db.dao.MenuStackDao
import tv.oneplusone.ui.menu.data.db.dao.MenuStackDao_Impl

/** The menu database as Room would generate it: tables menu_stack and menu_order. */
class MenuDB_Impl : MenuDB() {
    /**
     * Each DAO is built lazily on first access and then reused for the database's lifetime.
     */
    private val stackDao by lazy { MenuStackDao_Impl(this) }
    private val orderDao by lazy { MenuOrderDao_Impl(this) }

    /**
     * Tracks changes to both tables; the empty maps declare no shadow tables and no views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // AUTOINCREMENT makes ids grow with each insert, and the stack DAO relies on this
                // when it takes the largest id as the top.
                db.execSQL("CREATE TABLE IF NOT EXISTS `menu_stack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `areaId` TEXT NOT NULL)")
                // areaId is the key, so each area has at most one stored position.
                db.execSQL("CREATE TABLE IF NOT EXISTS `menu_order` (`areaId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`areaId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Room checks this hash on later opens; INSERT OR REPLACE keeps a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the database before the tracker is set up, so callbacks' onOpen runs with
                // tracking ready.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(db)
            }

            // Each column is compared by name, type, not-null flag and primary-key position; here
            // id and areaId are keys (position 1) and the rest are not (0).
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val tables = mapOf(
                    "menu_stack" to hashMapOf(
                        "id" to TableInfo.Column("id", "INTEGER", true, 1, null, 1),
                        "areaId" to TableInfo.Column("areaId", "TEXT", true, 0, null, 1),
                    ),
                    "menu_order" to hashMapOf(
                        "areaId" to TableInfo.Column("areaId", "TEXT", true, 1, null, 1),
                        "position" to TableInfo.Column("position", "INTEGER", true, 0, null, 1),
                    ),
                )
                for ((table, columns) in tables) {
                    // No foreign keys or indices are expected, so an index found on the device's
                    // table fails validation.
                    val expected = TableInfo(table, columns, HashSet<Any>(0), HashSet<Any>(0))
                    val found = TableInfo.read(db, table)
                    if (expected != found) {
                        // The first mismatching table fails the open, reporting both the expected
                        // and the found layout.
                        return RoomOpenHelper.ValidationResult(false, "$table.\n Expected:\n$expected\n Found:\n$found")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // Opens the file under the configured name, with RoomOpenHelper as the callback that
        // handles creation and upgrades.
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun clearAllTables() {
        // Rows are deleted but the tables are kept. SQLite does not reset the autoincrement
        // counter on DELETE, so new stack ids keep growing after a clear.
        runInTransaction(Runnable { TABLES.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") } })
    }

    override fun menuStackDao(): MenuStackDao = stackDao

    override fun menuOrderDao(): MenuOrderDao = orderDao

    private companion object {
        /**
         * Adding a table means adding it here, in createAllTables and in onValidateSchema.
         */
        val TABLES = arrayOf("menu_stack", "menu_order")
        const val IDENTITY_HASH = "3b9e1f0c7a2d4e6f8a1c5b7d9e0f2a4c"
    }
}
