/*
 * Publishes a content group as a recommendation category, then adds its items under the category
 * id the API returns. The two calls run in sequence, and only completion or error reaches the
 * caller.
 */
package com.ixdezo.tv.ui.recommendations

import android.content.res.Resources
import com.ixdezo.tv.R
import recommendation.api.RecommendContentApi
import km.RecommendationItem
import lm.CGJellyfin
import io.reactivex.Completable

class RecommendationsManager(
    private val api: RecommendContentApi,
    private val resources: Resources
) {

    /**
     * isRequired is sent as the adultOnly flag, and the category is always sent with an empty
     * categoryId.
     */
    fun addOrUpdateContentGroup(contentGroup: CGJellyfin, isRequired: Boolean): Completable =
        api.addCategory(
            name = contentGroup.title,
            id = contentGroup.id,
            categoryId = "",
            appLogoUrl = resources.getResourceName(R.mipmap.ic_launcher_round),
            adultOnly = isRequired
        ).flatMap { categoryId ->
            val recommendationItems = contentGroup.items.map { item ->
                RecommendationItem(item.id, categoryId, item.title, item.imageUrl, item.type, item.parentId)
            }
            api.addItems(recommendationItems, categoryId)
        }.ignoreElement()
}
