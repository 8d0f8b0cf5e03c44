/*
 * Builds an AssetReactionManager from the AssetRepository and an AnalyticsEventTracker through
 * DomainModule.provideAssetAnalyticsUseCase.
 */
package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.brimetec.domain.asset.AssetRepository;
import app.assetdetails.AssetReactionManager;

public abstract class SubscriptionStateProvider implements dagger.internal.Factory {
    public static AssetReactionManager provide(DomainModule instance, AssetRepository assetRepository,
                                               AnalyticsEventTracker analyticsEventTracker) {
        // The repository goes first and the tracker second. A null result throws
        // NullPointerException before the cast.
        return (AssetReactionManager) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetAnalyticsUseCase(assetRepository, analyticsEventTracker));
    }
}
