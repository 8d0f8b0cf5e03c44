/*
 * Builds the TV area's banner row widget from twelve banner delegates. The graph supplies each
 * delegate through its own provider, for example SuperPowerBannerDelegateProvider and
 * SuperPowerB2BBannerDelegateProvider. provide hands all twelve to
 * AreaBannersModule.provideAreaBannerRowGroup, and the result passes through ProvisionChecks.check
 * before it is returned.
 */
package app.binders.di;

import app.banner.promo.AuthBannerDelegate;
import app.banner.promo.BlockedBannerDelegate;
import app.banner.promo.KinoUltraBannerDelegate;
import app.banner.promo.KinoUltraWarningBannerDelegate;
import app.banner.promo.LightStartBannerDelegate;
import app.banner.promo.NasnagaBannerDelegate;
import app.banner.promo.NasnagaWarningBannerDelegate;
import app.banner.promo.SuperPowerB2BBannerDelegate;
import app.banner.promo.SuperPowerBannerDelegate;
import app.banner.promo.SuperPowerPlusBannerDelegate;
import app.banner.promo.SuperPowerState2BannerDelegate;
import app.banner.promo.SuperPowerWarningBannerDelegate;
import javax.inject.Provider;
import app.grid.widget.TvAreaBannerWidget;

import static inject.ProvisionChecks.check;

/**
 * Every parameter has its own type, so each delegate is resolved from its own binding. A new
 * delegate has to be added both as a parameter here and as an argument of the call below.
 */
public abstract class TvAreaBannerWidgetProvider implements Provider<TvAreaBannerWidget> {
    /**
     * Returns {@link TvAreaBannerWidget} provided by delegates.
     */
    public static TvAreaBannerWidget provide(AreaBannersModule areaBannersModule,
                                             SuperPowerPlusBannerDelegate superPowerPlusBannerDelegate, SuperPowerBannerDelegate superPowerBannerDelegate,
                                             LightStartBannerDelegate lightStartBannerDelegate, AuthBannerDelegate authBannerDelegate,
                                             SuperPowerWarningBannerDelegate superPowerWarningBannerDelegate, SuperPowerState2BannerDelegate superPowerState2BannerDelegate,
                                             SuperPowerB2BBannerDelegate superPowerB2BBannerDelegate, BlockedBannerDelegate blockedBannerDelegate,
                                             KinoUltraBannerDelegate kinoUltraBannerDelegate, KinoUltraWarningBannerDelegate kinoUltraWarningBannerDelegate,
                                             NasnagaBannerDelegate nasnagaBannerDelegate, NasnagaWarningBannerDelegate nasnagaWarningBannerDelegate) {
        // The delegates are forwarded in exactly the order of provide's parameters, and nothing is
        // built or filtered here. The module therefore receives the same instances the graph
        // injected.
        return check(areaBannersModule.provideAreaBannerRowGroup(
                superPowerPlusBannerDelegate,
                superPowerBannerDelegate,
                lightStartBannerDelegate,
                authBannerDelegate,
                superPowerWarningBannerDelegate,
                superPowerState2BannerDelegate,
                superPowerB2BBannerDelegate,
                blockedBannerDelegate,
                kinoUltraBannerDelegate,
                kinoUltraWarningBannerDelegate,
                nasnagaBannerDelegate,
                nasnagaWarningBannerDelegate));
    }
}
