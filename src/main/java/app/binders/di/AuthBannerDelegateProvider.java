/*
 * Supplies an AuthBannerDelegate from AreaBannersModule.provideCatfishBannerBinder, so the
 * delegate is set up in that module method; the result goes through check before it is returned.
 */
package app.binders.di;

import app.banner.promo.AuthBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class AuthBannerDelegateProvider implements Provider<AuthBannerDelegate> {
    /**
     * Returns {@link AuthBannerDelegate} provided by delegates.
     */
    public static AuthBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideCatfishBannerBinder());
    }
}
