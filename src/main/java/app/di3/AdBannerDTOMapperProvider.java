/*
 * Supplies the AdBannerDTOMapper that DataModule.provideAdBannerMapper builds, and throws
 * NullPointerException if that method returns null.
 */
package app.di3;

import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper;

public abstract class AdBannerDTOMapperProvider implements dagger.internal.Factory {
    public static AdBannerDTOMapper provide(DataModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAdBannerMapper());
    }
}
