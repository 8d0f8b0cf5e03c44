/*
 * Supplies the data module's SubscriptionGroupMapper and takes no other input; Dagger throws
 * NullPointerException if it is null.
 */
package app.di3;

import subscription.mapper.SubscriptionGroupMapper;

public abstract class ProvideSubscriptionGroupMapperFactory implements dagger.internal.Factory {
    public static SubscriptionGroupMapper provide(final DataModule domainModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSubscriptionGroupMapper());
    }
}
