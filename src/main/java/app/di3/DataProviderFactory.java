/*
 * Binds PromoCatfishBannerCreatorImpl to the CatfishBannerCreator interface through
 * PromoBannerModule, so injection sites that depend on the interface get what the module returns
 * for it.
 */
package app.di3;

import app.banner.catfish.CatfishBannerCreator;
import app.banner.catfish.PromoCatfishBannerCreatorImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class DataProviderFactory implements Provider {
       public static CatfishBannerCreator provideDataProvider(PromoBannerModule instance, PromoCatfishBannerCreatorImpl promoCatfishBannerCreatorImpl) {
              // A null result throws NullPointerException.
              return Preconditions.checkNotNull(instance.bindPromoCatfishBannerCreator(promoCatfishBannerCreatorImpl));
           }

}
