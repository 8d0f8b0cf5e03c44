/*
 * Builds the area-banner widget for the TV grid. Each provide method creates one banner binder
 * around its own new BannerViewHolderFactory. provideAreaBannerRowGroup then collects all twelve
 * binders into one list for TvAreaBannerWidget. No method keeps or reuses an instance, so the
 * binders share no state and every call returns new objects. The binders must exist before the
 * widget, because provideAreaBannerRowGroup takes them as parameters instead of creating them.
 */
package app.binders.di

import app.banner.promo.BannerViewHolderFactory
import app.banner.promo.BlockedBannerDelegate as BlockedBannerBinder
import app.banner.promo.AuthBannerDelegate as CatfishBannerBinder
import app.banner.promo.KinoUltraBannerDelegate as KinoUltraBannerBinder
import app.banner.promo.KinoUltraWarningBannerDelegate as KinoUltraWarningBannerBinder
import app.banner.promo.LightStartBannerDelegate as LightStartBannerBinder
import app.banner.promo.NasnagaBannerDelegate as NasnagaBannerBinder
import app.banner.promo.NasnagaWarningBannerDelegate as NasnagaWarningBannerBinder
import app.banner.promo.SuperPowerB2BBannerDelegate as SuperPowerB2BBannerBinder
import app.banner.promo.SuperPowerBannerDelegate as SuperPowerBannerBinder
import app.banner.promo.SuperPowerPlusBannerDelegate as SuperPowerPlusBannerBinder
import app.banner.promo.SuperPowerWarningBannerDelegate as SuperPowerPlusWarningBannerBinder
import app.banner.promo.SuperPowerState2BannerDelegate as SuperPowerState2BannerBinder
import app.grid.widget.TvAreaBannerWidget
import widget.BaseItemDelegate

/**
 * Has no fields, so nothing built here is cached between calls.
 */
internal class AreaBannersModule {

    /**
     * Each binder type is an import alias, so SuperPowerPlusBannerBinder is really
     * SuperPowerPlusBannerDelegate. Changing an import line changes which delegate the widget
     * receives.
     */
    fun provideSuperPowerPlusBannerBinder(): SuperPowerPlusBannerBinder =
        SuperPowerPlusBannerBinder(BannerViewHolderFactory())

    fun provideSuperPowerBannerBinder(): SuperPowerBannerBinder =
        SuperPowerBannerBinder(BannerViewHolderFactory())

    fun provideLightStartBannerBinder(): LightStartBannerBinder = LightStartBannerBinder(BannerViewHolderFactory())

    /**
     * CatfishBannerBinder is the alias of AuthBannerDelegate, so this method's name does not match
     * the name of the class it builds.
     */
    fun provideCatfishBannerBinder(): CatfishBannerBinder = CatfishBannerBinder(BannerViewHolderFactory())

    /**
     * SuperPowerPlusWarningBannerBinder is an alias of SuperPowerWarningBannerDelegate, which has
     * no Plus in its own name.
     */
    fun provideSuperPowerPlusWarningBannerBinder(): SuperPowerPlusWarningBannerBinder =
        SuperPowerPlusWarningBannerBinder(BannerViewHolderFactory())

    fun provideSuperPowerState2BannerBinder(): SuperPowerState2BannerBinder =
        SuperPowerState2BannerBinder(BannerViewHolderFactory())

    fun provideSuperPowerB2BBannerBinder(): SuperPowerB2BBannerBinder =
        SuperPowerB2BBannerBinder(BannerViewHolderFactory())

    fun provideBlockedBannerBinder(): BlockedBannerBinder =
        BlockedBannerBinder(BannerViewHolderFactory())

    fun provideKinoUltraBannerBinder(): KinoUltraBannerBinder =
        KinoUltraBannerBinder(BannerViewHolderFactory())

    fun provideKinoUltraWarningBannerBinder(): KinoUltraWarningBannerBinder =
        KinoUltraWarningBannerBinder(BannerViewHolderFactory())

    fun provideNasnagaBannerBinder(): NasnagaBannerBinder =
        NasnagaBannerBinder(BannerViewHolderFactory())

    fun provideNasnagaWarningBannerBinder(): NasnagaWarningBannerBinder =
        NasnagaWarningBannerBinder(BannerViewHolderFactory())

    // Every banner binder is handed to the widget as the shared area-banner binder type.
    fun provideAreaBannerRowGroup(
        superPowerPlusBannerBinder: SuperPowerPlusBannerBinder,
        superPowerBannerBinder: SuperPowerBannerBinder,
        lightStartBannerBinder: LightStartBannerBinder,
        catfishBannerBinder: CatfishBannerBinder,
        superPowerPlusWarningBannerBinder: SuperPowerPlusWarningBannerBinder,
        superPowerState2BannerBinder: SuperPowerState2BannerBinder,
        superPowerB2BBannerBinder: SuperPowerB2BBannerBinder,
        blockedBannerBinder: BlockedBannerBinder,
        kinoUltraBannerBinder: KinoUltraBannerBinder,
        kinoUltraWarningBannerBinder: KinoUltraWarningBannerBinder,
        nasnagaBannerBinder: NasnagaBannerBinder,
        nasnagaWarningBannerBinder: NasnagaWarningBannerBinder,
    ): TvAreaBannerWidget = TvAreaBannerWidget(
        listOf(
            superPowerPlusBannerBinder,
            superPowerBannerBinder,
            lightStartBannerBinder,
            catfishBannerBinder,
            superPowerPlusWarningBannerBinder,
            superPowerState2BannerBinder,
            superPowerB2BBannerBinder,
            blockedBannerBinder,
            kinoUltraBannerBinder,
            kinoUltraWarningBannerBinder,
            nasnagaBannerBinder,
            nasnagaWarningBannerBinder,
        ).map {
            // `as` is a checked runtime cast. A binder that is not a BaseItemDelegate throws
            // ClassCastException when the widget is built, not at compile time. map keeps the
            // order of listOf, so the widget receives the binders in parameter order.
            it as BaseItemDelegate
        },
    )
}
