/*
 * Supplies a KinoUltraBannerDelegate from AreaBannersModule.provideKinoUltraBannerBinder on each
 * provide call; the warning counterpart has its own provider and module method, and the result
 * passes through check.
 */
package app.binders.di;

import app.banner.promo.KinoUltraBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class KinoUltraBannerDelegateProvider implements Provider<KinoUltraBannerDelegate> {
    /**
     * Returns {@link KinoUltraBannerDelegate} provided by delegates.
     */
    public static KinoUltraBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideKinoUltraBannerBinder());
    }
}
