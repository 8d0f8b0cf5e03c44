package recommendation

import app.group.GroupItem
import com.ixdezo.tv.R
import recommendation.api.RecommendContentApi
import com.ixdezo.android.domain.model.recommendation.RecommendationContentGroup
import io.reactivex.rxjava3.core.Completable

class RecommendationContentLoader(
        private val recommendContentApi: RecommendContentApi
) {
    /**
     * Items are added only after the group is created, because each item needs the returned id. A
     * failure in either call fails the returned Completable.
     */
    fun updateContentGroup(contentGroup: RecommendationContentGroup, isDefault: Boolean): Completable {
        // Create the group
        return recommendContentApi.createGroup(contentGroup.uuid, contentGroup.name, "", R.drawable.ic_recommendation_group, isDefault)
                // Fill it under the returned group id
                .flatMap { groupId -> fetchGroupAssets(contentGroup, groupId) }
                .ignoreElement()
    }

    /**
     * Map assets of the content group to items of the created group and add them
     */
    private fun fetchGroupAssets(group: RecommendationContentGroup, groupId: Long) =
            recommendContentApi.addGroupItems(group.assets.map {
                // Each asset becomes one item with the new group id, so no assets means an empty
                // item list.
                GroupItem(
                        it.id,
                        groupId,
                        it.name,
                        it.description,
                        it.logoUrl,
                        it.type
                )
            }, groupId)
}
