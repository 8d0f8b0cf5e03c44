package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import assets.AssetRepository;
import app.assetdetails.AssetReactionManager;

public abstract class SubscriptionStateProvider implements Pf.d_2 {
    public static AssetReactionManager provide(DomainModule instance, AssetRepository assetRepository,
                                               AnalyticsEventTracker analyticsEventTracker) {
        // The AssetReactionManager comes from provideAssetAnalyticsUseCase, built over the asset
        // repository and the event tracker.
        return (AssetReactionManager) Pf.c_2.c(instance.provideAssetAnalyticsUseCase(assetRepository, analyticsEventTracker));
    }
}
