/*
 * Supplies a ThankYouPageMapper that UiModule.providePromoTrailerProvider builds from a
 * PromoOrderIdProvider.
 */
package app.di3;

import billing.promo.ThankYouPageMapper;
import promo.PromoOrderIdProvider;

public abstract class ProvideThankYouPageMapperFactory implements dagger.internal.Factory {
    /**
     * Returns providePromoTrailerProvider's result through checkNotNullFromProvides.
     */
    public static ThankYouPageMapper provide(
		    final UiModule module, final PromoOrderIdProvider promoOrderIdProvider) {
        // ProvidePresenceTypeMapperFactory takes the same PromoOrderIdProvider type, but there it
        // goes to DataModule instead of UiModule.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePromoTrailerProvider(promoOrderIdProvider));
    }
}
