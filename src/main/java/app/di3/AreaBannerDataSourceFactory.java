/*
 * Binds the AreaBannerDataSource interface to an injected AreaBannerDataSourceImpl by passing it
 * through the promo banner module's bind method.
 */
package app.di3;

import areabanner.AreaBannerDataSource;
import areabanner.AreaBannerDataSourceImpl;

public abstract class AreaBannerDataSourceFactory implements dagger.internal.Factory {
    public static AreaBannerDataSource provideAreaBannerDataSource(PromoBannerModule promoBannerModule, AreaBannerDataSourceImpl areaBannerDataSourceImpl) {
        // A null result from the module throws NullPointerException; the cast then fixes the
        // static type to the interface.
        return (AreaBannerDataSource) dagger.internal.Preconditions.checkNotNullFromProvides(
                promoBannerModule.bindAreaBannerDataSource(areaBannerDataSourceImpl)
        );
    }
}
