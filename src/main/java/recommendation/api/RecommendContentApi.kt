package recommendation.api

import app.group.GroupItem
import io.reactivex.rxjava3.core.Single

/** Where the app publishes its recommendation groups (home-screen channels of the TV). */
interface RecommendContentApi {
    /** Creates (or finds) the group for an external id and gives its internal id. */
    fun createGroup(externalId: String, name: String, description: String, logoRes: Int, isDefault: Boolean): Single<Long>

    /** Replaces the items of the group with the given internal id; gives how many were added. */
    fun addGroupItems(items: List<GroupItem>, groupId: Long): Single<Int>
}
