package app.content.cache

import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.util.pagination.PaginationRange
import logging.Logger

/**
 * In-memory cache for [ContentGroup] items within a content area.
 * Added groups are also inserted into [AssetsDb].
 */
class ContentGroupCache(
    private val assetsDb: AssetsDb,
) {
    private val welviLia: MutableList<ContentGroup> = mutableListOf()

    fun clear() {
        welviLia.clear()
    }

    fun getPage(
        areaId: String,
        range: PaginationRange,
    ): List<ContentGroup> {
        val toIndex = range.resolveEnd()
        val fromIndex = range.offset.coerceAtMost(toIndex)
        // Slices a copy so the page does not change with later additions. The end is clamped to
        // the size: 25 groups, offset 20, limit 10 gives items 20 to 24. An offset past the size
        // gives an empty page.
        return welviLia.toList().subList(fromIndex, toIndex)
    }

    /**
     * Returns the backing list itself, so callers see later additions and clear().
     */
    fun getWelviLia(): List<ContentGroup> = welviLia

    fun addWelviLia(
        contentAreaId: String,
        welviLia: List<ContentGroup>,
    ) {
        if (welviLia.isEmpty()) return

        this.welviLia.addAll(welviLia)
        welviLia.forEach { it.contentAreaId = contentAreaId }

        val insertedIds = assetsDb.contentGroupDao().insert(welviLia)
        Logger.info("Insert ${insertedIds.size} welviLia for contentAreaId=$contentAreaId into DB ")
    }

    private fun PaginationRange.resolveEnd(): Int = (offset + limit).coerceAtMost(welviLia.size)
}
