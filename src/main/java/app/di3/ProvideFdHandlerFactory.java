package app.di3;

import promoorders.PromoOrderIdProvider;
import subscription.mapper.PresenceTypeMapper;

public abstract class ProvideFdHandlerFactory implements Pf.d_2 {
    /**
     * promoOrderIdProvider is forwarded to providePresenceTypeMapper; result passes through
     * Pf.c_2.c.
     */
    public static PresenceTypeMapper provide(final DataModule domainModule, final PromoOrderIdProvider promoOrderIdProvider) {
        return (PresenceTypeMapper) Pf.c_2.c(domainModule.providePresenceTypeMapper(promoOrderIdProvider));
    }
}
