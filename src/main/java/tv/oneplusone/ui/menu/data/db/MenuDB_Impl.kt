package tv.oneplusone.ui.menu.data.db

import N2.g_2
import N2.h_2
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import tv.oneplusone.ui.menu.data.db.dao.MenuOrderDao
import tv.oneplusone.ui.menu.data.db.dao.MenuOrderDao_Impl
import tv.oneplusone.ui.menu.data.db.dao.MenuStackDao
import tv.oneplusone.ui.menu.data.db.dao.MenuStackDao_Impl

/** The menu database as Room would generate it: tables menu_stack and menu_order. */
class MenuDB_Impl : MenuDB() {
    private val stackDao by lazy { MenuStackDao_Impl(this) }
    private val orderDao by lazy { MenuOrderDao_Impl(this) }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun createOpenHelper(config: DatabaseConfiguration): h_2 {
        val openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: g_2) {
                db.t("CREATE TABLE IF NOT EXISTS `menu_stack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `areaId` TEXT NOT NULL)")
                db.t("CREATE TABLE IF NOT EXISTS `menu_order` (`areaId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`areaId`))")
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: g_2) {
                TABLES.forEach { db.t("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: g_2) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: g_2) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: g_2) {
                J2.b_2.b(db)
            }

            override fun onValidateSchema(db: g_2): RoomOpenHelper.ValidationResult {
                val tables = mapOf(
                    "menu_stack" to hashMapOf(
                        "id" to J2.f_2.a_2("id", "INTEGER", true, 1, null, 1),
                        "areaId" to J2.f_2.a_2("areaId", "TEXT", true, 0, null, 1),
                    ),
                    "menu_order" to hashMapOf(
                        "areaId" to J2.f_2.a_2("areaId", "TEXT", true, 1, null, 1),
                        "position" to J2.f_2.a_2("position", "INTEGER", true, 0, null, 1),
                    ),
                )
                for ((table, columns) in tables) {
                    val expected = J2.f_2(table, columns, HashSet<Any>(0), HashSet<Any>(0))
                    val found = J2.f_2.a(db, table)
                    if (expected != found) {
                        return RoomOpenHelper.ValidationResult(false, "$table.\n Expected:\n$expected\n Found:\n$found")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = h_2.b_2.a(config.context).d(config.name).c(openHelper).b()
        return config.sqliteOpenHelperFactory.a(configuration)
    }

    override fun clearAllTables() {
        runInTransaction(Runnable { TABLES.forEach { openHelper.writableDatabase.t("DELETE FROM `$it`") } })
    }

    override fun menuStackDao(): MenuStackDao = stackDao

    override fun menuOrderDao(): MenuOrderDao = orderDao

    private companion object {
        val TABLES = arrayOf("menu_stack", "menu_order")
        const val IDENTITY_HASH = "3b9e1f0c7a2d4e6f8a1c5b7d9e0f2a4c"
    }
}
