/*
 * Supplies a SubscriptionItemMapper that the DataModule assembles from a group mapper and a
 * package mapper.
 */
package app.di3;

import subscription.mapper.SubscriptionGroupMapper;
import subscription.mapper.SubscriptionItemMapper;
import subscription.mapper.SubscriptionPackageMapper;

public abstract class ProvideSubscriptionItemMapperFactory implements dagger.internal.Factory {
    /**
     * Group mapper precedes package mapper, matching provideSubscriptionMapper; both are forwarded
     * unchanged, result via checkNotNullFromProvides.
     */
    public static SubscriptionItemMapper provide(
		    final DataModule domainModule,
		    final SubscriptionGroupMapper subscriptionGroupMapper,
		    final SubscriptionPackageMapper subscriptionPackageMapper) {
        // The two inputs are the types returned by ProvideSubscriptionGroupMapperFactory and
        // ProvideSubscriptionPackageMapperFactory, so both must be available before this call. A
        // null result throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSubscriptionMapper(
                subscriptionGroupMapper, subscriptionPackageMapper));
    }
}
