/*
 * Holds a season paging manager with an optional integer identifier, exposing only the manager.
 */
package manager.wrapper

import manager.SeasonPagingManager

class ManagerWrapper(
    private var identifier: Int?,
    private val manager: SeasonPagingManager
) {
    val managerRef get() = manager
}
