/*
 * Supplies a PresenceTypeMapper that DataModule.provideSubscriptionHelper builds from a
 * PromoOrderIdProvider.
 */
package app.di3;

import promo.PromoOrderIdProvider;
import subscription.mapper.PresenceTypeMapper;

public abstract class ProvidePresenceTypeMapperFactory implements dagger.internal.Factory {
    /**
     * promoOrderIdProvider is forwarded to provideSubscriptionHelper; result passes through
     * checkNotNullFromProvides.
     */
    public static PresenceTypeMapper provide(final DataModule domainModule, final PromoOrderIdProvider promoOrderIdProvider) {
        // The mapper returned here has the type that ProvideSubscriptionPackageMapperFactory takes
        // as one of its inputs.
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSubscriptionHelper(promoOrderIdProvider));
    }
}
