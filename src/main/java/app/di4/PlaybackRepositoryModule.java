package app.di4;

import inject.NullChecks;
import inject.Provider;
import promo.PromoOrderIdProvider;

public abstract class PlaybackRepositoryModule implements Provider {

    /**
     * Returns the PromoOrderIdProvider from TvServicesModule and takes no other input.
     */
    public static PromoOrderIdProvider providePlaybackRepository(TvServicesModule tvServicesModule) {
        return NullChecks.checkNotNull(tvServicesModule.providePromoOrderIdProvider());
    }
}
