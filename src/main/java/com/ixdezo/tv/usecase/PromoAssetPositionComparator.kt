/*
 * Orders promo assets by ascending position, compared with compareValues.
 */
package com.ixdezo.tv.usecase

import com.brimetec.domain.model.content.PromoAsset

class PromoAssetPositionComparator : Comparator<PromoAsset> {
    override fun compare(first: PromoAsset, second: PromoAsset): Int = compareValues(first.position, second.position)
}
