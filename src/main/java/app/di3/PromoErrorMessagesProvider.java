package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.promo.PromoErrorMessages;
import resources.ResourceProvider;

public abstract class PromoErrorMessagesProvider implements Provider {
    /**
     * DataModule.provideSubscriptionPresenceProvider builds the PromoErrorMessages from the
     * ResourceProvider.
     */
    public static PromoErrorMessages provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return (PromoErrorMessages) NullChecks.checkNotNull(dataModule.provideSubscriptionPresenceProvider(resourceProvider));
    }
}
