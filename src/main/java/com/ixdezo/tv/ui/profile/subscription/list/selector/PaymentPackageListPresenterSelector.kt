/*
 * Chooses the presenter for each item of the payment package list. Tab items get a tab presenter,
 * and check-marker responses get either a promo or a regular product card presenter depending on
 * the product type. Each presenter is built lazily and reused for every later item.
 */
package com.ixdezo.tv.ui.profile.subscription.list.selector

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.ixdezo.tv.model.payment.PaymentModel
import com.ixdezo.tv.ui.profile.subscription.list.presenter.PaymentPackageProductPresenter
import com.ixdezo.tv.ui.profile.subscription.list.presenter.PaymentPackagePromoPresenter
import com.ixdezo.tv.ui.profile.subscription.list.presenter.PaymentPackageTabPresenter
import resources.ResourceProvider
import subscriptions.CheckMarkerResponse
import subscriptions.TabItem

class PaymentPackageListPresenterSelector(
    private val onTabClick: (Any) -> Unit,
    private val onFocus: (Any) -> Unit,
    private val onClick: (Any) -> Unit,
    resourcesProvider: ResourceProvider
) : PresenterSelector() {

    private val tabSelector by lazy { PaymentPackageTabPresenter(onTabClick) }
    private val cardSelector by lazy { PaymentPackageProductPresenter(onFocus, onClick, resourcesProvider) }
    private val promoCardSelector by lazy { PaymentPackagePromoPresenter(onFocus, onClick, resourcesProvider) }


    /**
     * Any other item type, including a null item, throws an IllegalArgumentException whose message
     * names the item's class, or null.
     */
    override fun getPresenter(item: Any?): Presenter {
        return when (item) {
            is TabItem -> tabSelector
            is CheckMarkerResponse -> if (item.product.type == PaymentModel.Type.Promo.PROMO) {
                promoCardSelector
            } else {
                cardSelector
            }

            else -> throw IllegalArgumentException("There is no presenter for ${item?.let { it::class }}")
        }
    }

    override fun getPresenters(): Array<Presenter> = arrayOf(tabSelector, cardSelector, promoCardSelector)
}
