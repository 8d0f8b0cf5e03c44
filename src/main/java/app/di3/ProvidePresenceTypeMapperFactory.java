package app.di3;

import promo.PromoOrderIdProvider;
import subscription.mapper.PresenceTypeMapper;

public abstract class ProvidePresenceTypeMapperFactory implements dagger.internal.Factory {
    /**
     * promoOrderIdProvider is forwarded to providePresenceTypeMapper; result passes through
     * Pf.c_2.c.
     */
    public static PresenceTypeMapper provide(final DataModule domainModule, final PromoOrderIdProvider promoOrderIdProvider) {
        return (PresenceTypeMapper) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSubscriptionHelper(promoOrderIdProvider));
    }
}
