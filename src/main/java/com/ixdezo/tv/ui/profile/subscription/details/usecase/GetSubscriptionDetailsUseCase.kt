/*
 * Assembles the details screen model for one subscription. invoke pairs the product's content
 * areas with the balance result from BalanceUseCase. It then fills the info header, the
 * unsubscribe items, the description, the sorted content-area summaries and the footer items from
 * the subscription's own fields. The payment and cancel buttons in both item lists come from the
 * shared buildPaymentItem, so the two lists agree on which of them appears.
 */
package com.ixdezo.tv.ui.profile.subscription.details.usecase

import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.tv.model.payment.Subscription
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.util.extension.nonBlankOrNull
import com.ixdezo.tv.util.extension.nonEmptyOrNull
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import he.ProductDescription
import he.SelectedProduct
import io.reactivex.Single
import vl.ContentAreaSummary
import vl.DescriptionItem
import vl.DetailItem
import vl.SubscriptionDetails
import vl.SubscriptionInfo
import resources.ResourceProvider
import xl.SubscriptionId

class GetSubscriptionDetailsUseCase(
    private val repository: SubscriptionContentAreaRepository,
    private val balanceUseCase: BalanceUseCase,
    private val resourceProvider: ResourceProvider
) {
    operator fun invoke(subscription: Subscription): Single<SubscriptionDetails> {
        // The predicate passed to combineWithBalance ignores its argument and is false only when
        // the subscription is both promoted and changeable; for example isPromoted=false with
        // isChangeable=true gives true, and isChangeable=false gives true whatever isPromoted is.
        return balanceUseCase.combineWithBalance(
            repository.getProductContentArea(subscription.productId)
        ) { _ ->
            subscription.isPromoted.not() && subscription.isChangeable ||
                subscription.isChangeable.not()
        }.map { (contentArea, balance) ->
            SubscriptionDetails(
                subscriptionInfo = buildSubscriptionInfo(subscription, balance?.subscriptionId),
                items = getUnsubscribeItems(subscription),
                packageDescription = mapDescription(subscription.selectedProduct.description),
                perks = buildContentAreaItems(contentArea),
                footerItems = getDetailItems(subscription)
            )
        }
    }

    /**
     * Yields the selected product only when the order status is AVAILABLE, and null for every
     * other status.
     */
    private fun getAvailableSubscription(subscription: Subscription): SelectedProduct? {
        return subscription.takeIf { it.status == Order.Status.AVAILABLE }?.selectedProduct
    }

    /**
     * Footer items appear in a fixed order: payment or cancel button, about payment, package
     * details, promo. Each is added only when its source value survives nonBlankOrNull or
     * nonEmptyOrNull, so an empty list is possible.
     */
    private fun getDetailItems(subscription: Subscription): List<DetailItem> = buildList {
        subscription.contentAreaId.nonBlankOrNull()?.let { contentAreaId ->
            buildPaymentItem(
                contentAreaId,
                subscription.price,
                subscription
            )?.let { add(it) }
        }

        subscription.aboutPaymentLink.nonEmptyOrNull()?.let {
            add(
                DetailItem.AboutPayment(
                    resourceProvider.getString(R.string.subscription_details_about_payment_btn),
                    it
                )
            )
        }

        subscription.packageDetailsLink.nonEmptyOrNull()?.let {
            add(
                DetailItem.PackageDetails(
                    resourceProvider.getString(R.string.subscription_details_about_package_btn),
                    it
                )
            )
        }

        subscription.promoDetailsLink.nonEmptyOrNull()?.let {
            add(
                DetailItem.Promo(
                    resourceProvider.getString(R.string.subscription_details_promo_details_btn),
                    it
                )
            )
        }
    }

    /**
     * canCancel needs a Cancellable state whose own canCancel flag is true, while canUnsubscribe
     * needs only the Cancellable state; subscriptionId is wrapped only when the balance supplied
     * one, and stays null otherwise.
     */
    private fun buildSubscriptionInfo(
        subscription: Subscription,
        subscriptionId: String?
    ): SubscriptionInfo = with(subscription) {
        SubscriptionInfo(
            subscriptionName = name,
            productCode = paymentCode,
            paymentMethod = paymentMethod,
            checkMarker = checkMarker,
            price = priceText,
            canCancel = state is Subscription.State.Cancellable && state.canCancel,
            canUnsubscribe = state is Subscription.State.Cancellable,
            isDefaultProduct = state == Subscription.State.Default,
            paymentStatus = paymentStatus,
            isAutoRenew = isAutoRenew,
            isAvailable = isAvailable,
            isPromoted = isPromoted,
            subscriptionId = subscriptionId?.let(::SubscriptionId)
        )
    }

    /**
     * Shares its first two steps with getDetailItems, then adds the unsubscribe FAQ entry only for
     * Cancellable states, carrying the selected product.
     */
    private fun getUnsubscribeItems(subscription: Subscription): List<DetailItem> = buildList {
        subscription.contentAreaId.nonBlankOrNull()?.let { contentAreaId ->
            buildPaymentItem(
                contentAreaId,
                subscription.price,
                subscription
            )?.let { add(it) }
        }

        subscription.aboutPaymentLink.nonEmptyOrNull()?.let {
            add(
                DetailItem.AboutPayment(
                    resourceProvider.getString(R.string.subscription_details_about_payment_btn),
                    it
                )
            )
        }

        if (subscription.state is Subscription.State.Cancellable) {
            add(
                DetailItem.UnsubscribeFaq(
                    resourceProvider.getString(R.string.subscription_details_unsubscribe_faq_btn),
                    subscription.selectedProduct
                )
            )
        }
    }

    /**
     * id is the content area id. A Cancellable state gives a Cancelled item, or null when its
     * canCancel flag is false; every other state gives a Payment item whose product is set only
     * when the order is AVAILABLE.
     */
    private fun buildPaymentItem(
        id: String,
        price: String,
        subscription: Subscription
    ) = if (subscription.state is Subscription.State.Cancellable) {
        // The button is hidden if the subscription can't be cancelled
        if (subscription.state.canCancel) DetailItem.Cancelled(id, price) else null
    } else {
        DetailItem.Payment(
            id,
            price,
            getAvailableSubscription(subscription)
        )
    }

    /**
     * A null description, or one whose text is blank or only whitespace, yields no description
     * item.
     */
    fun mapDescription(description: ProductDescription?): DescriptionItem? = when {
        description == null || description.text.isBlank() -> null
        else -> DescriptionItem(description.text)
    }

    /**
     * Areas are sorted ascending by getOrder and only the first after sorting is marked selected;
     * an empty list gives no summaries.
     */
    private fun buildContentAreaItems(contentAreas: List<ContentArea>): List<ContentAreaSummary> {
        return contentAreas.sortedBy { it.getOrder() }
            .mapIndexed { index, it ->
                ContentAreaSummary(
                    id = it.id,
                    label = it.name,
                    selected = index == 0
                )
            }
    }
}
