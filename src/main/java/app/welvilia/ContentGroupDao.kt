/*
 * Declares queries, counts, observers and inserts for content group rows. Implementations supply
 * every method except findAdjacentItems, which is built on getIndexById, findItemIds and
 * queryItemsAt. It finds the current position and then joins one to three queryItemsAt windows
 * into a single list of neighbouring rows.
 */
package app.welvilia

import com.ixdezo.android.domain.model.asset.AssetsWelviLia
import com.ixdezo.android.domain.model.content.ContentGroup
import kotlinx.coroutines.flow.Flow

interface ContentGroupDao {

    fun findItems(type: String, contentGroupId: String): List<DBContentGroupWithStatus>

    fun findItemIds(type: String, contentGroupId: String): List<Byte>

    fun queryItemsAt(type: String, position: Int, limit: Int, contentGroupId: String): List<DBContentGroupWithStatus>

    fun getIndexById(id: String): Int

    fun countItems(type: String, contentGroupId: String): Int

    fun getContentGroup(groupId: String): ContentGroup

    fun observeGroup(contentGroupId: String): Flow<DBContentGroupWithStatus>

    fun observeGroups(type: String): Flow<List<DBContentGroupWithStatus>>

    fun getLastUpdateTime(contentGroupId: String): Long

    fun getCountByGroup(contentGroupId: String): Int

    fun countAll(): Int

    fun getTotalCount(): Int

    fun insert(asset: List<RawContentGroupItem>): List<Long>

    fun insertGroup(asset: AssetsWelviLia): Long

    fun saveAll(items: List<SaveItem>): List<Long>

    // Wraps around the ends of the list so that the first and the last items still get their neighbours.
    fun findAdjacentItems(type: String?, contentGroupId: String): List<DBContentGroupWithStatus> {
        // Without a type, the row at the group's index under type "Unknown" comes first, followed
        // by the first two rows, with no check on the ends.
        return if (type == null) {
            val index = getIndexById(contentGroupId)
            queryItemsAt("Unknown", index, 1, contentGroupId)
                .plus(queryItemsAt("Unknown", 0, 2, contentGroupId))
        } else {
            val ids = findItemIds(type, contentGroupId)
            val lastIndex = ids.lastIndex
            // The current item is the first one whose id byte equals 1, and its position chooses
            // the window below.
            val currentIndex = ids.indexOf(1)
            when (currentIndex) {
                // Example with five ids and the current item at 0: row 4, then rows 0 and 1.
                0 -> {
                    queryItemsAt(type, lastIndex, 1, contentGroupId)
                        .plus(queryItemsAt(type, currentIndex, 2, contentGroupId))
                }
                // In the same example with the current item at 4: rows 3 and 4, then row 0.
                lastIndex -> {
                    queryItemsAt(type, currentIndex - 1, 2, contentGroupId)
                        .plus(queryItemsAt(type, 0, 1, contentGroupId))
                }
                else -> {
                    // With the current item at 2, a single window returns rows 1, 2 and 3.
                    queryItemsAt(type, currentIndex - 1, 3, contentGroupId)
                }
            }
        }
    }
}
