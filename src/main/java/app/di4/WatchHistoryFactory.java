package app.di4;

import promo.PromoOrderIdProvider;
import resources.ResourceProvider;
import subscription.PromoOrderManager;

public abstract class WatchHistoryFactory implements Pf.d_2 {
  public static PromoOrderManager provide(TvServicesModule instance, ResourceProvider resourceProvider,
      PromoOrderIdProvider orderIdProvider) {
    // The ResourceProvider here is resources.ResourceProvider, not memory.ResourceProvider, and
    // the result must be a PromoOrderManager.
    return (PromoOrderManager) Pf.c_2.c(instance.providePromoOrderManager(resourceProvider, orderIdProvider));
  }
}
