/*
 * Fills payment product cards from a package's UI data and picks each card's type. Products and
 * subscriptions share the text and price setters. A when over the group type then chooses the
 * style, and the branch order settles cases where expiry, grace, promo or temporary states
 * overlap. Promotional cards get the same text plus purchased state and a promo label, but no
 * type.
 */
package app.payment.ui

import app.payment.state.PaymentState
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.tv.common.widget.productcard.PaymentProductCard
import com.ixdezo.tv.common.widget.productcard.PromotionalProductCard
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.profile.subscription.payment.model.SubscriptionPackageUIData

class SubscriptionCardBinder {

    /**
     * A null purchaseOption skips setPurchaseInfo, so the card keeps its current purchase info;
     * bindProduct always passes null.
     */
    private fun bindCommonFields(
        card: PaymentProductCard,
        data: SubscriptionPackageUIData,
        purchaseOption: Boolean?
    ) {
        card.setTitle(data.title)
        card.setSubTitle(data.subTitle)
        card.setDescription(data.description)
        card.setPromo(data.promo)
        card.setPricing(data.price, data.period.duration, data.currency.symbol)
        purchaseOption?.let { card.setPurchaseInfo(data.purchaseInfo, it) }
    }

    /**
     * Mirrors bindCommonFields for promotional cards and adds the purchased flag and promo label;
     * no type is ever set on these cards.
     */
    private fun bindPromotionalFields(
        card: PromotionalProductCard,
        data: SubscriptionPackageUIData,
        promoLabelVisible: Boolean,
        purchaseOption: Boolean?,
        isPurchased: Boolean
    ) {
        card.setTitle(data.title)
        card.setSubTitle(data.subTitle)
        card.setDescription(data.description)
        card.setPromo(data.promo)
        card.setPricing(data.price, data.period.duration, data.currency.symbol)
        card.setPurchased(isPurchased)
        card.setPromoLabelVisible(promoLabelVisible)
        purchaseOption?.let { card.setPurchaseInfo(data.purchaseInfo, it) }
    }

    fun bindProduct(card: PaymentProductCard, product: PaymentState.Product) {
        bindCommonFields(card, product.packageData, null)

        val type = when (product.groupType) {
            // Checked in order: expiry, then grace, then promo. An order with status EXPIRED and
            // gracePeriod true gets PAYMENT_AWAIT; gracePeriod true with promo true gets GRACE.
            ProductGroupType.ADDITIONAL, ProductGroupType.REGULAR -> when {
                product.order.status == Order.Status.EXPIRED -> {
                    PaymentProductCard.Type.PAYMENT_AWAIT
                }
                product.order.gracePeriod -> PaymentProductCard.Type.GRACE
                product.promo -> PaymentProductCard.Type.PROMO
                else -> PaymentProductCard.Type.DEFAULT
            }
            // Special offers always show PROMO. Any other group type throws
            // IllegalArgumentException, so a new ProductGroupType needs a branch here.
            ProductGroupType.SPECIAL_OFFER -> PaymentProductCard.Type.PROMO

            else -> throw IllegalArgumentException(
                "Unsupported subscription type: ${product.groupType}"
            )
        }
        card.setType(type)
    }

    fun bindSubscription(card: PaymentProductCard, subscription: SubscriptionItem) {
        bindCommonFields(card, subscription.packageData, subscription.purchaseOption)

        // No else is needed because the branches are type checks covering the
        // SubscriptionItem.Group subtypes. A special offer here is DEFAULT, unlike PROMO in
        // bindProduct.
        val type = when (val group = subscription.group) {
            is SubscriptionItem.Group.Additional, is SubscriptionItem.Group.Regular -> when {
                subscription.promo -> PaymentProductCard.Type.PROMO
                else -> PaymentProductCard.Type.DEFAULT
            }
            is SubscriptionItem.Group.SpecialOffer -> PaymentProductCard.Type.DEFAULT
            is SubscriptionItem.Group.MyPackages -> when {
                // awaitingPayment wins over isTemporary, so a temporary package awaiting payment
                // shows PAYMENT_AWAIT.
                group.awaitingPayment -> PaymentProductCard.Type.PAYMENT_AWAIT
                subscription.isTemporary -> PaymentProductCard.Type.TEMPORARY_ACTIVE
                else -> PaymentProductCard.Type.ACTIVE
            }
            is SubscriptionItem.Group.MyGracePackages -> PaymentProductCard.Type.GRACE
        }
        card.setType(type)
    }

    fun bindPromoProduct(promoCard: PromotionalProductCard, product: PaymentState.Product) {
        // The promo flag drives label visibility; purchase info is never set for products.
        bindPromotionalFields(promoCard, product.packageData, product.promo, null, product.purchased)
    }

    fun bindPromoSubscription(promoCard: PromotionalProductCard, subscription: SubscriptionItem) {
        bindPromotionalFields(
            promoCard,
            subscription.packageData,
            subscription.promo,
            subscription.purchaseOption,
            subscription.purchased
        )
    }
}
