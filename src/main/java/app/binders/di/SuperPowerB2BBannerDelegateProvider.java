/*
 * Supplies the SuperPowerB2BBannerDelegate from AreaBannersModule.provideSuperPowerB2BBannerBinder
 * on each call. It is one of the twelve delegates that TvAreaBannerWidgetProvider hands on to
 * build the banner row.
 */
package app.binders.di;

import app.banner.promo.SuperPowerB2BBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class SuperPowerB2BBannerDelegateProvider implements Provider<SuperPowerB2BBannerDelegate> {
    /**
     * Returns {@link SuperPowerB2BBannerDelegate} provided by delegates.
     */
    public static SuperPowerB2BBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideSuperPowerB2BBannerBinder());
    }
}
