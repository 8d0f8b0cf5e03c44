/*
 * Declares a three-level subscription content lookup (product to content areas, area to groups,
 * group to assets), each returned as a Single.
 */
package com.brimetec.data.repository

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import io.reactivex.Single

interface SubscriptionContentAreaRepository {
    fun getProductContentArea(productId: String): Single<List<ContentArea>>
    fun getContentAreaGroups(contentAreaId: String): Single<List<ContentGroup>>
    /**
     * Overrides inherit these defaults, so a bare call asks for every asset from offset 0.
     */
    fun getAssets(
        groupId: String,
        offset: Int = 0,
        limit: Int = Int.MAX_VALUE
    ): Single<List<Asset>>
}
