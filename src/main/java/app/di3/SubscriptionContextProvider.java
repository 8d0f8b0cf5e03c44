package app.di3;

import products.ProductRepository;
import app.cache.listener.CacheInvalidationListener;
import subscriptions.SubscriptionsUseCase;

public abstract class SubscriptionContextProvider implements Pf.d_2 {
    public static SubscriptionsUseCase provide(DomainModule instance, ProductRepository productRepository,
                                               CacheInvalidationListener cacheInvalidationListener) {
        // SubscriptionsUseCase is built by provideSubscriptionProductUseCase from the product
        // repository and a CacheInvalidationListener.
        return (SubscriptionsUseCase) Pf.c_2.c(instance.provideSubscriptionProductUseCase(productRepository, cacheInvalidationListener));
    }
}
