package com.ixdezo.tv.ui.details.sportEventDetails.useCase

import app.purchase.cache.AssetPurchaseInvalidator
import asset.mapper.ContentPreviewMapper
import com.brimetec.domain.asset.AssetRepository
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.SportEventResponse
import com.ixdezo.tv.common.model.vod.SportEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Use case for retrieving sport event information repository and model.
 *
 * @property assetRepositoryOld Provide asset related data.
 * @property eventModelMapper A mapper that is used for mapping the sport event response to [SportEventDetails].
 */
class GetSportEventInfoUseCase(
    private val assetRepositoryOld: AssetRepository,
    private val eventModelMapper: ContentPreviewMapper,
    private val assetsCacheCleaner: AssetPurchaseInvalidator
) {
    /**
     * The Rx await, cache invalidation and mapping all run on IO, off the caller's thread.
     */
    suspend fun requestEventInfo(assetId: String): SportEventDetails = withContext(Dispatchers.IO) {
        // An Rx error is rethrown here as an exception.
        val event = assetRepositoryOld.getAssetDetails(assetId, AssetType.SportEvent.name).await() as SportEventResponse

        // Invalidation runs on the raw response before mapping; if it throws, no details are
        // returned.
        assetsCacheCleaner.invalidateIfPurchaseChanged(event)

        eventModelMapper.createSportEventDetails(event)
    }
}
