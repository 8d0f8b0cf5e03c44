/*
 * Returns the PromoErrorMessages that DataModule.provideSubscriptionPresenceProvider builds from a
 * ResourceProvider, and rejects a null result with NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.promo.PromoErrorMessages;
import resources.ResourceProvider;

public abstract class PromoErrorMessagesProvider implements Provider {
    public static PromoErrorMessages provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return (PromoErrorMessages) Preconditions.checkNotNull(dataModule.provideSubscriptionPresenceProvider(resourceProvider));
    }
}
