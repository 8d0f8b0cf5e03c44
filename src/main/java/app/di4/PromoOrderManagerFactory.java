/*
 * Builds the PromoOrderManager through TvServicesModule from a resource provider and a
 * PromoOrderIdProvider, the type PromoOrderIdProviderModule returns; a null result throws a
 * NullPointerException.
 */
package app.di4;

import promo.PromoOrderIdProvider;
import resources.ResourceProvider;
import subscription.info.PromoOrderManager;

public abstract class PromoOrderManagerFactory implements dagger.internal.Factory {
  public static PromoOrderManager provide(TvServicesModule instance, ResourceProvider resourceProvider,
      PromoOrderIdProvider orderIdProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePromoOrderManager(resourceProvider, orderIdProvider));
  }
}
