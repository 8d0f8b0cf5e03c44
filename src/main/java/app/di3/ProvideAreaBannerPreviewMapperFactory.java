package app.di3;

import banner.mapping2.AreaBannerPreviewMapper;
import resources.ResourceProvider;

public abstract class ProvideAreaBannerPreviewMapperFactory implements dagger.internal.Factory {
    /**
     * resourceProvider goes to provideTariffUiMapper; the result is cast to
     * AreaBannerPreviewMapper.
     */
    public static AreaBannerPreviewMapper provide(final DataModule domainModule, final ResourceProvider resourceProvider) {
        return (AreaBannerPreviewMapper) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideTariffUiMapper(resourceProvider));
    }
}
