package app.di3;

import inject.NullChecks;
import inject.Provider;
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer;

public abstract class BannersRemoteConfigProvider implements Provider {
    /**
     * DataModule.provideCatfishBannerNameIdTransformer takes no arguments, and the result is
     * null-checked and cast.
     */
    public static PromoCatfishBannerNameIdTransformer provide(DataModule dataModule) {
        return (PromoCatfishBannerNameIdTransformer) NullChecks.checkNotNull(dataModule.provideCatfishBannerNameIdTransformer());
    }
}
