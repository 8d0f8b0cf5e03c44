package manager.wrapper

import manager.Manager

/**
 * Only manager is exposed; identifier is held privately.
 */
class ManagerWrapper(
    private var identifier: Int?,
    private val manager: Manager
) {
    /**
     * Read-only access to the wrapped manager.
     */
    val managerRef get() = manager
}
