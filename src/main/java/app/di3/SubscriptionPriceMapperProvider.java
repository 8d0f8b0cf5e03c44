/*
 * Supplies a PriceMapper that needs only a ResourceProvider, the same input that
 * DurationLabelMapperProvider and PromoErrorMessagesProvider take.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceProvider;
import subscription.mapper.PriceMapper;

public abstract class SubscriptionPriceMapperProvider implements Provider {
    /**
     * The mapper comes from DataModule.provideSubscriptionPriceMapper and goes through
     * Preconditions.checkNotNull.
     */
    public static PriceMapper provide(DataModule dataModule, ResourceProvider resourceProvider) {
        // A null mapper throws NullPointerException here rather than being injected.
        return Preconditions.checkNotNull(dataModule.provideSubscriptionPriceMapper(resourceProvider));
    }
}
