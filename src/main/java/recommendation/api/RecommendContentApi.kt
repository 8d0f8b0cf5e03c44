package recommendation.api

import app.group.GroupItem
import com.ixdezo.tv.App
import io.reactivex.rxjava3.core.Single
import km.RecommendationItem

/** Where the app publishes its recommendation groups (home-screen channels of the TV). */
interface RecommendContentApi {
    /** Creates (or finds) the group for an external id and gives its internal id. */
    fun createGroup(externalId: String, name: String, description: String, logoRes: Int, isDefault: Boolean): Single<Long>

    /** Replaces the items of the group with the given internal id; gives how many were added. */
    fun addGroupItems(items: List<GroupItem>, groupId: Long): Single<Int>

    /** The older manager's call (RecommendationsManager): a category is a group (no description), its logo given by resource name. */
    fun addCategory(name: String, id: String, categoryId: String, appLogoUrl: String, adultOnly: Boolean): io.reactivex.Single<Long> =
        io.reactivex.Single.fromPublisher(
            createGroup(id, name, "", App.context.resources.getIdentifier(appLogoUrl, null, null), adultOnly).toFlowable(),
        )

    /** The older manager's call: its items become the group's items. */
    fun addItems(items: List<RecommendationItem>, categoryId: Long): io.reactivex.Single<Int> =
        io.reactivex.Single.fromPublisher(
            addGroupItems(items.map { GroupItem(it.id, categoryId, it.title, "", it.imageUrl, it.type) }, categoryId).toFlowable(),
        )
}
