/*
 * Builds two profile objects: a payment receipt builder and a pinned menu item factory backed by
 * the local profile cache.
 */
package app.di3

import app.label.RentalPeriodFormatter as DurationPeriodMapper
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuItemsFactory
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentReceiptBuilder
import resources.ResourceProvider
import subscription.mapper.PriceMapper as PriceUIMapper
import subscription.mapper.DurationMapper2 as ProductDurationUIMapper
import app.profile.LocalCache

class ProfileProviders {
    /**
     * The parameter types are import aliases of PriceMapper, DurationMapper2 and
     * RentalPeriodFormatter, and they are passed on in the same order.
     */
    fun provideSubmitPaymentPresenter(
        priceUIMapper: PriceUIMapper,
        productDurationUIMapper: ProductDurationUIMapper,
        durationPeriodMapper: DurationPeriodMapper,
        resourcesProvider: ResourceProvider
    ): SubmitPaymentReceiptBuilder = SubmitPaymentReceiptBuilder(
        priceUIMapper,
        productDurationUIMapper,
        durationPeriodMapper,
        resourcesProvider
    )

    fun providePinnedMenuPresenter(profileStorage: LocalCache): PinnedMenuItemsFactory =
        PinnedMenuItemsFactory(profileStorage)
}
