/*
 * Returns the promotional BannerProvider that PromoBannerModule creates from a
 * PromoOrderIdProvider.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import promo.PromoOrderIdProvider;
import tv.oneplusone.feature.banners.banner_provider.BannerProvider;

public abstract class BannerProviderFactory implements Provider {
       public static BannerProvider provideBannerProvider(PromoBannerModule instance, PromoOrderIdProvider promoOrderIdProvider) {
              // checkNotNull rejects a null provider with NullPointerException before it reaches
              // any consumer.
              return Preconditions.checkNotNull(instance.providePromoBannerProvider(promoOrderIdProvider));
           }

}
