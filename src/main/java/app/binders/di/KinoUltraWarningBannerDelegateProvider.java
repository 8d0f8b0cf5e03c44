/*
 * Supplies a KinoUltraWarningBannerDelegate from
 * AreaBannersModule.provideKinoUltraWarningBannerBinder, apart from the KinoUltraBannerDelegate
 * provider, so each banner delegate is bound on its own; the result goes through check.
 */
package app.binders.di;

import app.banner.promo.KinoUltraWarningBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class KinoUltraWarningBannerDelegateProvider implements Provider<KinoUltraWarningBannerDelegate> {
    /**
     * Returns {@link KinoUltraWarningBannerDelegate} provided by delegates.
     */
    public static KinoUltraWarningBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideKinoUltraWarningBannerBinder());
    }
}
