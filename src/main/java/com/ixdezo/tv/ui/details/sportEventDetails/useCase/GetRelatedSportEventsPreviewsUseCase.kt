package com.ixdezo.tv.ui.details.sportEventDetails.useCase

import com.ixdezo.tv.cache.ContentFetcher

/**
 * Use case for receiving related sport events previews in selected sport.
 *
 * @property vodRepository Provide available assets data from the app's data layer.
 */
class GetRelatedSportEventsPreviewsUseCase(
    private val vodRepository: ContentFetcher
) {
    /**
     * Returns List<Any>; the interactor casts it to EventContractPreview elements.
     */
    fun getRelatedPreviews(assetId: String): List<Any> {
        return emptyList()
    }
}
