/*
 * Supplies the SuperPowerBannerDelegate from AreaBannersModule.provideSuperPowerBannerBinder on
 * each call, through ProvisionChecks.check. TvAreaBannerWidgetProvider takes it as one of its
 * twelve banner delegates.
 */
package app.binders.di;

import app.banner.promo.SuperPowerBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class SuperPowerBannerDelegateProvider implements Provider<SuperPowerBannerDelegate> {
    /**
     * Returns {@link SuperPowerBannerDelegate} provided by delegates.
     */
    public static SuperPowerBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideSuperPowerBannerBinder());
    }
}
