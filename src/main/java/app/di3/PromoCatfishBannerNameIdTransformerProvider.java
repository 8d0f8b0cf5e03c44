/*
 * Supplies the PromoCatfishBannerNameIdTransformer through the single DataModule call below.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer;

public abstract class PromoCatfishBannerNameIdTransformerProvider implements Provider {
    /**
     * DataModule.provideCatfishBannerNameIdTransformer takes no arguments, and the result is
     * null-checked.
     */
    public static PromoCatfishBannerNameIdTransformer provide(DataModule dataModule) {
        // Plain Preconditions.checkNotNull is used here rather than checkNotNullFromProvides, and
        // it throws NullPointerException when the module returns null.
        return Preconditions.checkNotNull(dataModule.provideCatfishBannerNameIdTransformer());
    }
}
