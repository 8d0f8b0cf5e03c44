/*
 * Injection factory for a footer banner delegate. It asks the area banners module for its super
 * power plus warning banner binder and returns it after check.
 */
package app.binders.di;

import app.banner.promo.SuperPowerPlusBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class HomeFooterProvider implements Provider<SuperPowerPlusBannerDelegate> {
    /**
     * Returns {@link SuperPowerPlusBannerDelegate} provided by delegates.
     */
    public static SuperPowerPlusBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideSuperPowerPlusWarningBannerBinder());
    }
}
