/*
 * Supplies a BlockedBannerDelegate from AreaBannersModule.provideBlockedBannerBinder; any change
 * to how the delegate is built belongs in that module method, not here.
 */
package app.binders.di;

import app.banner.promo.BlockedBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class BlockedBannerDelegateProvider implements Provider<BlockedBannerDelegate> {
    /**
     * Returns {@link BlockedBannerDelegate} provided by delegates.
     */
    public static BlockedBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideBlockedBannerBinder());
    }
}
