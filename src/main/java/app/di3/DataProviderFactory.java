package app.di3;

import app.banner.catfish.CatfishBannerCreator;
import app.banner.catfish.PromoCatfishBannerCreatorImpl;
import app.di.internal.NullChecks;
import app.di.internal.Provider;

public abstract class DataProviderFactory implements Provider {
       /**
        * Binds PromoCatfishBannerCreatorImpl as the CatfishBannerCreator through
        * bindPromoCatfishBannerCreator; no other wiring happens here.
        */
       public static CatfishBannerCreator provideDataProvider(PromoBannerModule instance, PromoCatfishBannerCreatorImpl promoCatfishBannerCreatorImpl) {
              return NullChecks.checkNotNull(instance.bindPromoCatfishBannerCreator(promoCatfishBannerCreatorImpl));
           }

}
