/*
 * Implements the menu stack's queries over menu_stack with plain SQL and ContentValues. Every read
 * and write runs on the IO dispatcher. Every write runs inside a transaction. observeStack hooks
 * into the database's invalidation tracker, so any change to the table produces a fresh full list.
 */
package tv.oneplusone.ui.menu.data.db.dao

import android.content.ContentValues
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import entities.MenuStackEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/** The menu stack queries as Room would generate them; every value goes in as a parameter. */
internal class MenuStackDao_Impl(private val db: RoomDatabase) : MenuStackDao {
    /**
     * Emits the current list first, then a full re-read each time the tracker reports menu_stack
     * changed.
     */
    override fun observeStack(): Flow<List<MenuStackEntry>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(TABLE) {
            override fun onInvalidated(tables: Set<String>) {
                // onInvalidated cannot suspend, so the list is offered with trySend rather than
                // send.
                trySend(read())
            }
        }
        db.invalidationTracker.addObserver(observer)
        // The observer is registered before this first read, so a change made in between is not
        // missed.
        send(read())
        // Unregisters the observer once the collector stops.
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }.flowOn(Dispatchers.IO)

    override suspend fun deleteAll() = write { delete(TABLE, null, null) }

    /**
     * The entry with the largest id is the newest one, which is the top of the stack.
     */
    override suspend fun getTop(): MenuStackEntry? = withContext(Dispatchers.IO) { read(" ORDER BY id DESC LIMIT 1").firstOrNull() }

    override suspend fun getEntries(): List<MenuStackEntry> = withContext(Dispatchers.IO) { read() }

    override suspend fun insert(entry: MenuStackEntry) {
        val values = ContentValues()
        // An id of 0 lets SQLite assign the next id. A nonzero id with CONFLICT_REPLACE overwrites
        // the row that already holds it.
        if (entry.id != 0) values.put("id", entry.id)
        values.put("areaId", entry.areaId)
        write { insertWithOnConflict(TABLE, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE) }
    }

    override suspend fun clear() = write { delete(TABLE, null, null) }

    override suspend fun deleteById(id: Int) = write { delete(TABLE, "id = ?", arrayOf(id.toString())) }

    private suspend fun write(statement: android.database.sqlite.SQLiteDatabase.() -> Any) {
        withContext(Dispatchers.IO) {
            db.runInTransaction(Runnable { db.openHelper.writableDatabase.database.statement() })
        }
    }

    /**
     * The tail is appended to the query as given; by default, rows come oldest first.
     */
    private fun read(tail: String = " ORDER BY id"): List<MenuStackEntry> =
        db.query("SELECT * FROM menu_stack$tail", arrayOf()).use { c ->
            buildList {
                while (c.moveToNext()) {
                    add(MenuStackEntry(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("areaId"))))
                }
            }
        }

    private companion object {
        const val TABLE = "menu_stack"
    }
}
