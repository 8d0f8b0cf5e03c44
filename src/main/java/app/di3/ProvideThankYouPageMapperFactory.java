package app.di3;

import billing.promo.ThankYouPageMapper;
import promo.PromoOrderIdProvider;

public abstract class ProvideThankYouPageMapperFactory implements dagger.internal.Factory {
    /**
     * Returns providePromoTrailerProvider's result through checkNotNullFromProvides, cast to ThankYouPageMapper.
     */
    public static ThankYouPageMapper provide(
		    final UiModule module, final PromoOrderIdProvider promoOrderIdProvider) {
        return (ThankYouPageMapper) dagger.internal.Preconditions.checkNotNullFromProvides(module.providePromoTrailerProvider(promoOrderIdProvider));
    }
}
