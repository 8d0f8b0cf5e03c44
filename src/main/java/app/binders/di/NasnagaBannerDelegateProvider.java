/*
 * Supplies a NasnagaBannerDelegate from AreaBannersModule.provideNasnagaBannerBinder on each
 * provide call; the warning variant comes from a separate provider, and the result passes through
 * check.
 */
package app.binders.di;

import app.banner.promo.NasnagaBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class NasnagaBannerDelegateProvider implements Provider<NasnagaBannerDelegate> {
    /**
     * Returns {@link NasnagaBannerDelegate} provided by delegates.
     */
    public static NasnagaBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideNasnagaBannerBinder());
    }
}
