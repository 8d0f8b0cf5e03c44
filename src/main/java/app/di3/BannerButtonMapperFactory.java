/*
 * Supplies the BannerButtonMapper binding from the data module's provideAnimationMapper, rejecting
 * a null result with NullPointerException.
 */
package app.di3;

import banner.mapping.BannerButtonMapper;

public abstract class BannerButtonMapperFactory implements dagger.internal.Factory {
    public static BannerButtonMapper provideBannerButtonMapper(DataModule dataModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideAnimationMapper()
        );
    }
}
