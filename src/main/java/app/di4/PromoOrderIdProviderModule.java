/*
 * Returns TvServicesModule's PromoOrderIdProvider through providePlaybackRepository;
 * Preconditions.checkNotNull throws a NullPointerException if the module yields null.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import promo.PromoOrderIdProvider;

public abstract class PromoOrderIdProviderModule implements Provider {

    public static PromoOrderIdProvider providePlaybackRepository(TvServicesModule tvServicesModule) {
        return Preconditions.checkNotNull(tvServicesModule.providePromoOrderIdProvider());
    }
}
