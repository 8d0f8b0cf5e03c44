package com.ixdezo.tv.usecase

import com.brimetec.domain.model.content.PromoAsset

class PromoAssetPositionComparator : Comparator<PromoAsset> {
    /**
     * Sorts by position, lowest first. Because sortedWith is stable, equal positions keep their
     * fetched order.
     */
    override fun compare(p0: PromoAsset, p1: PromoAsset): Int = compareValues(p0.position, p1.position)
}
