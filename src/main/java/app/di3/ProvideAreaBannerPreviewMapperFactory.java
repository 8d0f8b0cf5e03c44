/*
 * Supplies an AreaBannerPreviewMapper that DataModule.provideTariffUiMapper builds from a
 * ResourceProvider.
 */
package app.di3;

import banner.mapping2.AreaBannerPreviewMapper;
import resources.ResourceProvider;

public abstract class ProvideAreaBannerPreviewMapperFactory implements dagger.internal.Factory {
    /**
     * resourceProvider goes to provideTariffUiMapper.
     */
    public static AreaBannerPreviewMapper provide(final DataModule domainModule, final ResourceProvider resourceProvider) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // no null mapper reaches callers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideTariffUiMapper(resourceProvider));
    }
}
