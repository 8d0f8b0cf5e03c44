package app.di3;

import subscription.mapper.SubscriptionGroupMapper;

public abstract class ProvideFdFactory implements Pf.d_2 {
    /**
     * The group mapper needs only the DataModule; no other dependencies.
     */
    public static SubscriptionGroupMapper provide(final DataModule domainModule) {
        return (SubscriptionGroupMapper) Pf.c_2.c(domainModule.provideSubscriptionGroupMapper());
    }
}
