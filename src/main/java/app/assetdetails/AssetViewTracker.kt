/*
 * Wraps two AssetRepository calls: loading an asset, which sends an analytics view event only when
 * the load succeeds, and reading its status unchanged.
 */
package app.assetdetails

import com.ixdezo.tv.analytics.AnalyticsEventTracker
import io.reactivex.Single
import com.brimetec.domain.asset.AssetRepository

class AssetViewTracker(
    private val assetRepository: AssetRepository,
    private val analyticsManager: AnalyticsEventTracker
) {
    fun trackAssetView(assetId: String): Single<*> {
        return assetRepository
            .loadAsset(assetId)
            .doOnSuccess { analyticsManager.trackAssetViewed(assetId) }
    }

    fun loadAssetStatus(assetId: String): Single<*> {
        return assetRepository.getAssetStatus(assetId)
    }
}
