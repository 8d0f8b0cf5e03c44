package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import app.assetdetails.AssetViewTracker;
import assets.AssetRepository;

public abstract class AnalyticsTrackerProvider implements Pf.d_2 {
    public static AssetViewTracker provide(DomainModule instance, AssetRepository assetRepository,
                                     AnalyticsEventTracker analyticsEventTracker) {
        // Yields the AssetViewTracker from provideAssetDetailsAnalyticsUseCase, built over the
        // asset repository and the event tracker.
        return (AssetViewTracker) Pf.c_2.c(instance.provideAssetDetailsAnalyticsUseCase(assetRepository, analyticsEventTracker));
    }
}
