/*
 * Supplies a NasnagaWarningBannerDelegate from
 * AreaBannersModule.provideNasnagaWarningBannerBinder, apart from the Nasnaga banner provider; the
 * module builds the delegate, and the result goes through check before it is returned.
 */
package app.binders.di;

import app.banner.promo.NasnagaWarningBannerDelegate;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class NasnagaWarningBannerDelegateProvider implements Provider<NasnagaWarningBannerDelegate> {
    /**
     * Returns {@link NasnagaWarningBannerDelegate} provided by delegates.
     */
    public static NasnagaWarningBannerDelegate provide(AreaBannersModule areaBannersModule) {
        return check(areaBannersModule.provideNasnagaWarningBannerBinder());
    }
}
