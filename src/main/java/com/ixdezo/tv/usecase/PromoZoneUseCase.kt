/*
 * Loads a promo zone's promotions, orders them by position and maps them to previews, giving an
 * empty list for an empty id or on any failure.
 */
package com.ixdezo.tv.usecase

import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.util.extension.applyIoMainSchedulers
import io.reactivex.Single
import asset.mapper.ContentPreviewMapper
import promozone.PromotionItem
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview

class PromoZoneUseCase(
    private val vodRepository: ContentFetcher,
    private val vodMapper: ContentPreviewMapper
) {

    fun loadPromoZone(promoZoneId: String): Single<List<VodPromotionPreview>> {
        // An empty id never reaches the fetcher.
        return if (promoZoneId.isEmpty()) {
            Single.just(emptyList())
        } else {
            vodRepository.getPromoZone(promoZoneId)
                .applyIoMainSchedulers()
                .subscribeOn(Schedulers.io())
                .map { sortPromoList(it) }
                .onErrorReturn { emptyList() }
        }
    }

    private fun sortPromoList(promoList: List<PromotionItem>) =
        vodMapper.createPromotionPreviews(promoList.sortedWith(PromoComparator()))

    private class PromoComparator : Comparator<PromotionItem> {
        // sortedWith is stable, so promotions with equal positions keep their fetched order.
        override fun compare(o1: PromotionItem, o2: PromotionItem) =
            compareValues(o1.position, o2.position)
    }

}
