/*
 * Turns an AreaBannerDataSource, the type BannerUseCaseProvider binds, into an AreaBannerProducer
 * via PromoBannerModule; a null producer raises NullPointerException.
 */
package app.di3;

import app.banner.datasource.AreaBannerDataSource;
import app.banner.producer.AreaBannerProducer;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class DataSourceProviderFactory implements Provider {
       public static AreaBannerProducer provideDataSource(PromoBannerModule instance, AreaBannerDataSource areaBannerDataSource) {
              return Preconditions.checkNotNull(instance.provideAreaBannerProducer(areaBannerDataSource));
           }

}
