package app.binders.di

import app.banner.promo.BannerViewHolderFactory
import areabanner.BlockedBannerBinder
import areabanner.CatfishBannerBinder
import areabanner.KinoUltraBannerBinder
import areabanner.KinoUltraWarningBannerBinder
import areabanner.LightStartBannerBinder
import areabanner.NasnagaBannerBinder
import areabanner.NasnagaWarningBannerBinder
import areabanner.SuperPowerB2BBannerBinder
import areabanner.SuperPowerBannerBinder
import areabanner.SuperPowerPlusBannerBinder
import areabanner.SuperPowerPlusWarningBannerBinder
import areabanner.SuperPowerState2BannerBinder
import app.grid.widget.TvAreaBannerWidget
import com.ixdezo.tv.databinding.ItemAreaBannerViewBinding
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.area_banner.BaseAreaBannerItemBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.holders.item_holders.area_banner.BaseAreaBannerItemViewHolder
import tv.oneplusone.banner.model.TvAreaBannerPreview

/**
 * Every banner binder gets its own new BannerViewHolderFactory. All twelve binders use the same
 * holder factory class and differ only in their binder class.
 */
internal class AreaBannersModule {

    fun provideSuperPowerPlusBannerBinder(): SuperPowerPlusBannerBinder =
        SuperPowerPlusBannerBinder(BannerViewHolderFactory())

    fun provideSuperPowerBannerBinder(): SuperPowerBannerBinder =
        SuperPowerBannerBinder(BannerViewHolderFactory())

    fun provideLightStartBannerBinder(): LightStartBannerBinder = LightStartBannerBinder(BannerViewHolderFactory())

    fun provideCatfishBannerBinder(): CatfishBannerBinder = CatfishBannerBinder(BannerViewHolderFactory())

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
            // The type arguments are erased at runtime, so this cast only checks that each binder
            // is a BaseAreaBannerItemBinder. A mismatch in the preview or holder type would not
            // fail here; it would surface only when an item is bound. The list keeps the same
            // order as the parameters.
            it as BaseAreaBannerItemBinder<TvAreaBannerPreview, BaseAreaBannerItemViewHolder<ItemAreaBannerViewBinding>>
        },
    )
}
