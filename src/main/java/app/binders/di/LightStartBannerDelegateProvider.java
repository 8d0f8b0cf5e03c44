/*
 * Supplies a LightStartBannerDelegate from AreaBannersModule.provideLightStartBannerBinder on each
 * provide call, with no caching here; the delegate is built in that module method, and check runs
 * on the result.
 */
package app.binders.di;

import app.banner.promo.LightStartBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class LightStartBannerDelegateProvider implements Provider<LightStartBannerDelegate> {
    /**
     * Returns {@link LightStartBannerDelegate} provided by delegates.
     */
    public static LightStartBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideLightStartBannerBinder());
    }
}
