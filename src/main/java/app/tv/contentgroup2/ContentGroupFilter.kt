/*
 * Decides whether a content group should be hidden. A group is excluded when its id is in the
 * mutable id set or its type's enum name matches one of the fixed type names.
 */
package app.tv.contentgroup2

import com.ixdezo.android.domain.model.content.ContentGroup

class ContentGroupFilter {
    private val excludedTypeNames = listOf(
        "CONTINUE_WATCHING",
        "RECENTLY_WATCHED",
        "FAVORITES",
        "WATCH_LIST",
        "EVENT",
        "MATCH_CENTER",
        "PURCHASED",
        "ALL_WATCHING",
        "RECOMMENDATIONS",
    )

    private var excludedGroupIds = mutableSetOf<String>()

    fun removeExcludedGroup(groupId: String) {
        excludedGroupIds.remove(groupId)
    }

    fun isExcluded(groupId: String, type: ContentGroup.Type): Boolean {
        return groupId in excludedGroupIds || type.name in excludedTypeNames
    }
}
