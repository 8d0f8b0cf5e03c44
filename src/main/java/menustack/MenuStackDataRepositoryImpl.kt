/*
 * Keeps the menu stack through MenuDB's DAOs, and prunes the stacked areas that the stored menu
 * order no longer holds.
 */
package menustack

import entities.MenuStackEntry
import kotlinx.coroutines.flow.Flow
import tv.oneplusone.ui.menu.data.db.MenuDB
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

/** The menu stack kept in MenuDB: one entry per opened area, the newest last. */
class MenuStackDataRepositoryImpl(private val menuDB: MenuDB) : MenuStackDataRepository {
    private val stackDao get() = menuDB.menuStackDao()

    override fun observeMenuStack(): Flow<List<MenuStackEntry>> = stackDao.observeStack()

    override suspend fun addItem(openMenuItemEvent: OpenMenuItemEvent) {
        // With clearBackStack set, the stack is emptied before the insert, so the opened area
        // becomes its only entry.
        if (openMenuItemEvent.clearBackStack) stackDao.clear()
        stackDao.insert(MenuStackEntry(areaId = openMenuItemEvent.menuItemView.contentArea.areaId))
    }

    override suspend fun popLastIfMoreThanOneAreas() = stackDao.popLastIfMoreThanOne()

    override suspend fun clear() = stackDao.clear()

    override suspend fun clearMenuOrders() = menuDB.menuOrderDao().clear()

    override suspend fun updateMenuStack() {
        val areaIds = menuDB.menuOrderDao().getAreaIds().toSet()
        // With no stored order, pruning is skipped; otherwise every stacked entry would fail the
        // membership check and the whole stack would be deleted.
        if (areaIds.isEmpty()) return
        stackDao.getEntries().filter { it.areaId !in areaIds }.forEach { stackDao.deleteById(it.id) }
    }
}
