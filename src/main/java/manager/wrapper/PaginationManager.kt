package manager.wrapper

import manager.SeasonPagingManager

/** The episode paging of each season of the series shown, by season number. */
class PaginationManager {
    private val managers = LinkedHashMap<Int, ManagerWrapper>()

    /** The season's paging, made on first use. */
    fun obtainSeasonManager(season: Int): SeasonPagingManager = managers.getOrPut(season) { ManagerWrapper(season, SeasonPagingManager()) }.managerRef

    fun seasonManagers(): Map<Int, ManagerWrapper> = managers
}
