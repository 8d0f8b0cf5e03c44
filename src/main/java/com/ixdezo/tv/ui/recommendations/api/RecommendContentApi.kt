package com.ixdezo.tv.ui.recommendations.api

import io.reactivex.Single
import km.RecommendationItem

/** Where the recommendations manager publishes: categories (by content group) and their items. */
interface RecommendContentApi {
    /** Adds or finds the category for a content group; gives the category's id. */
    fun addCategory(name: String, id: String, categoryId: String, appLogoUrl: String, adultOnly: Boolean): Single<Long>

    /** Puts the items into the category; gives how many were added. */
    fun addItems(items: List<RecommendationItem>, categoryId: Long): Single<Int>
}
