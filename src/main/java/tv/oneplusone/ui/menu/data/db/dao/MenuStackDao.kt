/*
 * Declares the storage operations for a stack of menu entries: observing them as a Flow, reading,
 * inserting and deleting. The pop operation is built from getEntries and deleteById.
 */
package tv.oneplusone.ui.menu.data.db.dao

import entities.MenuStackEntry
import kotlinx.coroutines.flow.Flow

internal interface MenuStackDao {
    fun observeStack(): Flow<List<MenuStackEntry>>

    suspend fun deleteAll()

    suspend fun getTop(): MenuStackEntry?

    suspend fun getEntries(): List<MenuStackEntry>

    suspend fun insert(entry: MenuStackEntry)

    suspend fun clear()

    suspend fun deleteById(id: Int)

    /**
     * Deletes the last entry of getEntries by id only when there are two or more entries, so one
     * entry always remains and an empty stack is left alone.
     */
    suspend fun popLastIfMoreThanOne() {
        getEntries().let {
            if (it.size > 1) it.lastOrNull()?.let { entry -> deleteById(entry.id) }
        }
    }
}
