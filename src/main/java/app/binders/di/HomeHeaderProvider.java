/*
 * Injection factory for a header banner delegate. It obtains the area banners module's super power
 * state 2 banner binder and passes it through check.
 */
package app.binders.di;

import app.banner.promo.SuperPowerWarningBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class HomeHeaderProvider implements Provider<SuperPowerWarningBannerDelegate> {
    /**
     * Returns {@link SuperPowerWarningBannerDelegate} provided by delegates.
     */
    public static SuperPowerWarningBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideSuperPowerState2BannerBinder());
    }
}
