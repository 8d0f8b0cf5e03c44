package pagination

import com.brimetec.util.pagination.PaginationRange
import kotlin.math.sign

/**
 * Pages of a list loaded both ways from a first load in its middle. The first load starts at
 * [initialPage] (the use case sets it and [currentOffset], the first offset's remainder by
 * [pageSize]); page p then starts at (p - sign(currentOffset)) * pageSize + currentOffset, so a
 * shifted start leaves a short page 0 in front. Pages before the first loaded one are there while
 * page 0 is not loaded; pages after the last one until a page comes back short.
 */
class PaginationManager(firstPage: Int = 0, val pageSize: Int = 20) {
    /** The first request loads this many items (two pages). */
    val initialLoadSize: Int get() = pageSize * 2

    var currentOffset: Int = 0

    private var firstLoaded = firstPage
    private var lastLoaded = firstPage - 1
    private var endReached = false

    var initialPage: Int = firstPage
        set(value) {
            field = value
            firstLoaded = value
            lastLoaded = value - 1
            endReached = false
        }

    val nextPage: Int get() = lastLoaded + 1
    val previousPage: Int get() = firstLoaded - 1

    fun hasNextPage(): Boolean = !endReached

    fun hasPrevPage(): Boolean = previousPage >= 0

    fun getNextPaginationRange(): PaginationRange = rangeOf(nextPage)

    fun getPrevPaginationRange(): PaginationRange = rangeOf(previousPage)

    /** Records [count] items received for [page] (a first load may span several pages). */
    fun updateManager(count: Int, page: Int) {
        if (page < firstLoaded) {
            firstLoaded = page
            return
        }
        val pages = maxOf(1, (count + pageSize - 1) / pageSize)
        lastLoaded = maxOf(lastLoaded, page + pages - 1)
        endReached = count == 0 || count % pageSize != 0
    }

    private fun rangeOf(page: Int): PaginationRange {
        val shift = currentOffset.sign
        val end = (page - shift + 1) * pageSize + currentOffset
        val start = maxOf(0, (page - shift) * pageSize + currentOffset)
        return PaginationRange(offset = start, limit = end - start)
    }
}
