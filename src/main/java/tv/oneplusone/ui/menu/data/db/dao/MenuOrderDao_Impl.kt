/*
 * Reads and empties menu_order on the IO dispatcher, through the shared menu database.
 */
package tv.oneplusone.ui.menu.data.db.dao

import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The menu order queries as Room would generate them. */
internal class MenuOrderDao_Impl(private val db: RoomDatabase) : MenuOrderDao {
    override suspend fun getAreaIds(): List<String> = withContext(Dispatchers.IO) {
        // Returns area ids in ascending position; an empty table gives an empty list.
        db.query("SELECT areaId FROM menu_order ORDER BY position", arrayOf()).use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0)) }
        }
    }

    override suspend fun clear() = withContext(Dispatchers.IO) {
        // Deletes every row inside one transaction; the table itself stays.
        db.runInTransaction(Runnable { db.openHelper.writableDatabase.execSQL("DELETE FROM menu_order") })
    }
}
