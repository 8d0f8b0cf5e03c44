/*
 * Builds an AssetViewTracker from an AssetRepository and an AnalyticsEventTracker through
 * DomainModule.provideAssetDetailsAnalyticsUseCase.
 */
package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import app.assetdetails.AssetViewTracker;
import com.brimetec.domain.asset.AssetRepository;

public abstract class AnalyticsTrackerProvider implements dagger.internal.Factory {
    public static AssetViewTracker provide(DomainModule instance, AssetRepository assetRepository,
                                     AnalyticsEventTracker analyticsEventTracker) {
        // The null check runs before the cast, so a null result ends in NullPointerException and
        // never reaches the caller as a null tracker.
        return (AssetViewTracker) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetDetailsAnalyticsUseCase(assetRepository, analyticsEventTracker));
    }
}
