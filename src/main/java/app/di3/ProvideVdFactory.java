/*
 * Builds the SubscriptionItemLoader through the domain module's provideSubscriptionsUseCase from a
 * SubscriptionsUseCase and a SubscriptionItemMapper. Dagger's check throws NullPointerException on
 * a null result, and the value is then cast to SubscriptionItemLoader.
 */
package app.di3;

import subscription.mapper.SubscriptionItemMapper;
import app.subscription.SubscriptionItemLoader;
import subscriptions.SubscriptionsUseCase;

public abstract class ProvideVdFactory implements dagger.internal.Factory {
    public static SubscriptionItemLoader provide(
            final DomainModule domainModule,
            final SubscriptionsUseCase subscriptionsUseCase,
            final SubscriptionItemMapper subscriptionItemMapper) {
        return (SubscriptionItemLoader) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideSubscriptionsUseCase(subscriptionsUseCase, subscriptionItemMapper));
    }
}
