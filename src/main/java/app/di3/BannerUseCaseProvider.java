/*
 * Exposes AreaBannerDataSourceImpl as the AreaBannerDataSource interface through
 * PromoBannerModule.bindAreaBannerRepository; DataSourceProviderFactory takes that interface type
 * to build an AreaBannerProducer.
 */
package app.di3;

import app.banner.datasource.AreaBannerDataSource;
import app.banner.datasource.AreaBannerDataSourceImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class BannerUseCaseProvider implements Provider {
       public static AreaBannerDataSource provideBannerUseCase(PromoBannerModule instance, AreaBannerDataSourceImpl areaBannerDataSourceImpl) {
              // A null result throws NullPointerException.
              return Preconditions.checkNotNull(instance.bindAreaBannerRepository(areaBannerDataSourceImpl));
           }

}
