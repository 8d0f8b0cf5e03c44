package menustack

import entities.MenuStackEntry
import kotlinx.coroutines.flow.Flow
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

/**
 * The stack of menu areas the user opened, kept across launches: the menu navigation pushes each
 * opened area, back pops it, sign-in and the landing page clear it.
 */
interface MenuStackDataRepository {
    /** The stack, oldest first, again on every change. */
    fun observeMenuStack(): Flow<List<MenuStackEntry>>

    /** Pushes the area the event opens. */
    suspend fun addItem(openMenuItemEvent: OpenMenuItemEvent)

    /** Pops the last area, but never the only one. */
    suspend fun popLastIfMoreThanOneAreas()

    /** Empties the stack. */
    suspend fun clear()

    /** Forgets the menu's stored order (before the content areas are loaded again after sign-in). */
    suspend fun clearMenuOrders()

    /** Drops the stacked areas the current menu no longer has (after the menu was loaded again). */
    suspend fun updateMenuStack()
}
