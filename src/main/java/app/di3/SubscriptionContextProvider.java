/*
 * Builds the SubscriptionsUseCase from a ProductRepository and a CacheInvalidationListener through
 * DomainModule.provideSubscriptionProductUseCase.
 */
package app.di3;

import com.brimetec.domain.subscription.ProductRepository;
import app.cache.listener.CacheInvalidationListener;
import subscriptions.SubscriptionsUseCase;

public abstract class SubscriptionContextProvider implements dagger.internal.Factory {
    public static SubscriptionsUseCase provide(DomainModule instance, ProductRepository productRepository,
                                               CacheInvalidationListener cacheInvalidationListener) {
        // The result is an input of GetSubscriptionListDataUseCaseProvider. A null from the module
        // throws NullPointerException here, before the cast.
        return (SubscriptionsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionProductUseCase(productRepository, cacheInvalidationListener));
    }
}
