package app.assetdetails

import com.ixdezo.tv.analytics.AnalyticsEventTracker
import qg.v_2
import repository.AssetRepository

class AssetViewTracker(
    private val assetRepository: AssetRepository,
    private val analyticsManager: AnalyticsEventTracker
) {
    /**
     * Loading the asset is chained through s to an analytics call for the same assetId.
     */
    fun trackAssetView(assetId: String): v_2<*> {
        return assetRepository
            .loadAsset(assetId)
            .s { analyticsManager.trackAssetLiked(assetId) }
    }

    fun loadAssetStatus(assetId: String): v_2<*> {
        return assetRepository.getAssetStatus(assetId)
    }
}
