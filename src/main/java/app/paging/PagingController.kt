/*
 * Tracks how many pages of a list have loaded and whether the last page has come in, with each
 * page's size supplied by subclasses through getPageSize. updateManager records each arriving
 * page. paginationRange turns the count into an offset, which is the sum of the loaded page sizes,
 * and the size of the next page. clear and restoreState reset or restore the counters.
 */
package app.paging

import com.brimetec.util.pagination.PaginationRange

abstract class PagingController(initialPage: Int = 0) {
    private var loadedPages: Int = 0
    private var lastPageReached: Boolean = false

    protected var initialPage: Int = initialPage
        private set

    /**
     * This is also true while the count still equals initialPage, so a controller that has not
     * loaded anything reports itself finished.
     */
    val isFinished: Boolean
        get() = lastPageReached || isOnInitialPage()

    val nextPage: Int
        get() = loadedPages + 1

    val paginationRange: PaginationRange
        get() = PaginationRange(totalLoadedItems(), getCurrentPageSize())

    /**
     * With page sizes of 20 and loadedPages equal to 2, this sums getPageSize(0) and
     * getPageSize(1), giving an offset of 40.
     */
    private fun totalLoadedItems(): Int {
        if (loadedPages == 0) return 0
        var sum = 0
        for (i in 0 until loadedPages) {
            sum += getPageSize(i)
        }
        return sum
    }

    /**
     * The page index is the count of loaded pages, so this is the size of the page that would be
     * requested next.
     */
    protected fun getCurrentPageSize(): Int = getPageSize(loadedPages)

    abstract fun getPageSize(page: Int): Int

    fun isNearEnd(visibleItemCount: Int, offset: Int): Boolean {
        return visibleItemCount >= paginationRange.offset - offset && isFinished
    }

    open fun restoreState(lastPageReached: Boolean, loadedPages: Int) {
        this.lastPageReached = lastPageReached
        this.loadedPages = loadedPages
    }

    open fun clear(initialPage: Int? = null) {
        initialPage?.let { this.initialPage = it }
        loadedPages = this.initialPage
    }

    private fun incrementPage() {
        loadedPages++
    }

    protected fun isOnInitialPage(): Boolean {
        return loadedPages == initialPage
    }

    private fun updateLastPageFlag(pageSize: Int) {
        lastPageReached = pageSize == getCurrentPageSize()
    }

    open fun updateManager(pageSize: Int, page: Int = loadedPages + 1) {
        // A page number that has already been counted is ignored. With initialPage 0 and
        // loadedPages 2, page 2 is dropped, while any page is accepted while the count still
        // equals initialPage.
        if (page <= loadedPages && loadedPages != initialPage) return
        updateLastPageFlag(pageSize)
        incrementPage()
    }
}
