package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.promo.order.PromoOrderIdProvider;
import tv.oneplusone.feature.banners.banner_provider.BannerProvider;

public abstract class BannerProviderFactory implements Provider {
       /**
        * PromoBannerModule builds the BannerProvider around the promo order id provider; this
        * method does nothing else.
        */
       public static BannerProvider provideBannerProvider(PromoBannerModule instance, PromoOrderIdProvider promoOrderIdProvider) {
              return NullChecks.checkNotNull(instance.providePromoBannerProvider(promoOrderIdProvider));
           }

}
