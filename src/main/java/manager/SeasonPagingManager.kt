package manager

import app.paging.PagingController

/** One season's episode paging: pages of [pageSize] episodes, the first page loading at once. */
class SeasonPagingManager(private val pageSize: Int = 10) : PagingController() {
    override fun getPageSize(page: Int): Int = pageSize

    /** Records a page of [count] episodes received. */
    fun updateItemCount(count: Int) = updateManager(count)
}
