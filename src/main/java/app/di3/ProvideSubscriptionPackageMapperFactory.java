/*
 * Supplies a SubscriptionPackageMapper through DataModule.provideSubscriptionPackageUiDataMapper.
 * It combines resources, presence-type mapping, promo order management, and price and duration
 * mapping.
 */
package app.di3;

import subscription.info.PromoOrderManager;
import resources.ResourceProvider;
import subscription.mapper.DurationMapper2;
import subscription.mapper.PresenceTypeMapper;
import subscription.mapper.PriceMapper;
import subscription.mapper.SubscriptionPackageMapper;

public abstract class ProvideSubscriptionPackageMapperFactory implements dagger.internal.Factory {
    /**
     * Five dependencies go to provideSubscriptionPackageUiDataMapper in declaration order; price
     * comes before duration mapper.
     */
    public static SubscriptionPackageMapper provide(
		    final DataModule domainModule,
		    final ResourceProvider resourceProvider,
		    final PresenceTypeMapper presenceTypeMapper,
		    final PromoOrderManager promoOrderManager,
		    final PriceMapper priceMapper,
		    final DurationMapper2 durationMapper) {
        // The PresenceTypeMapper input is the type that ProvidePresenceTypeMapperFactory returns,
        // and this method's result is an input of ProvideSubscriptionItemMapperFactory. A null
        // mapper throws a NullPointerException here instead of travelling down that chain.
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideSubscriptionPackageUiDataMapper(
                resourceProvider, presenceTypeMapper, promoOrderManager, priceMapper, durationMapper));
    }
}
