/*
 * Fetches the assets of a promo zone, sorts them by position and maps them to preview models.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.tv.util.extension.observeIO
import com.brimetec.data.asset.VodMapper
import com.brimetec.domain.asset.VodRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class PromoUseCase(
    private val vodRepository: VodRepository,
    private val vodMapper: VodMapper
) {
    /**
     * An empty zoneId returns an empty list without calling the repository. Any fetch or mapping
     * error also ends as an empty list, so callers never see a failure.
     */
    fun getPromoZonePreviewById(zoneId: String): Single<List<AssetPromotionPreview>> =
        if(zoneId.isEmpty()) Single.just(emptyList())
        else vodRepository.fetchPromoZone(zoneId).observeIO()
            .subscribeOn(Schedulers.io())
            .map { promoAssets -> vodMapper.toAssetPromotionPreview(
                promoAssets.sortedWith(PromoAssetPositionComparator())) }
            .onErrorReturn { emptyList() }

}
