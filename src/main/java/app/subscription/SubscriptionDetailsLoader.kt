/*
 * Assembles the subscription details screen from one SubscriptionItem. loadSubscriptionState
 * fetches the product's content areas and lets BalanceUseCase add a balance subject to an
 * eligibility check. buildSubscriptionState then derives the card info, two button lists, the
 * campaign banner and the area tabs. The super-power grace-period check on the order decides both
 * the purchase button type and its title.
 */
package app.subscription

import com.ixdezo.android.domain.model.billing.Balance
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Campaign
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.util.extension.nullIfBlank
import com.ixdezo.tv.util.extension.nullIfHtmlEmpty
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionBanner
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionCardInfo
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionDetailsData
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import com.ixdezo.tv.ui.profile.subscription.details.model.PlanInfo
import io.reactivex.Single
import resources.ResourceProvider

class SubscriptionDetailsLoader(
    private val subscriptionContentAreaRepository: SubscriptionContentAreaRepository,
    private val balanceUseCase: BalanceUseCase,
    private val resourcesProvider: ResourceProvider,
) {

    /**
     * The result pair is destructured into the areas and a nullable balance; a null balance leaves
     * planInfo null on the card.
     */
    fun loadSubscriptionState(subscription: SubscriptionItem): Single<SubscriptionDetailsData> =
        balanceUseCase.withOptionalBalance(
            request = subscriptionContentAreaRepository.getProductContentArea(subscription.id),
            conditionToGetBalance = { isEligibleForAreas(subscription, it) },
        ).map { (areas, balance) ->
            buildSubscriptionState(subscription, areas, balance)
        }

    /**
     * The order is offered for purchase only while its status is AVAILABLE; any other status gives
     * a PurchaseButton with no order.
     */
    private fun findAvailableOrder(subscription: SubscriptionItem): AvailableOrder? =
        if (subscription.orderStatus == Order.Status.AVAILABLE) subscription.order else null

    /**
     * This is equivalent to !isRecurrent || !isExpired: non-recurrent items always qualify, and
     * recurrent ones qualify only until they expire.
     */
    private fun isEligibleForAreas(
        subscriptionItem: SubscriptionItem,
        areas: List<ContentArea>,
    ): Boolean =
        (!subscriptionItem.isExpired && subscriptionItem.isRecurrent) || !subscriptionItem.isRecurrent

    private fun buildSubscriptionState(
        item: SubscriptionItem,
        areas: List<ContentArea>,
        balance: Balance?,
    ): SubscriptionDetailsData {
        val order = item.order
        // The balance value is used as the plan name, and the banner comes from the order's
        // campaign, so a null campaign just leaves caroselItem null.
        return SubscriptionDetailsData(
            NavHeaderData = buildCardInfo(item, balance?.value),
            myPackagesButtons = buildMyPackagesItems(item),
            caroselItem = mapCampaignBanner(order.campaign),
            tabItems = buildAreaItems(areas),
            bullets = buildDetailItems(item),
        )
    }

    private fun isGracePeriodSuperPower(subscription: SubscriptionItem): Boolean =
        subscription.order.isSuperPowerState2WithGrace()

    /**
     * Rows appear in a fixed order: price action, payment method, renewal date, status. Each is
     * omitted when its text is blank or HTML-empty, so the list can be empty.
     */
    private fun buildDetailItems(item: SubscriptionItem): List<ButtonItem> =
        buildList {
            item.priceText.nullIfBlank()
                ?.let { priceText ->
                    buildPurchaseItem(item, priceText)
                        ?.let { button -> add(button) }
                }
            item.paymentMethod.nullIfHtmlEmpty()?.let {
                add(ButtonItem.ValueRow(resourcesProvider.getStringOrEmpty(R.string.dp_tv_right_columns_payment_method), it, item.id))
            }
            item.autoRenewalDate.nullIfHtmlEmpty()?.let {
                add(ButtonItem.DetailRow(resourcesProvider.getStringOrEmpty(R.string.dp_tv_right_columns_date_of_automatic_renewal), it, item.id))
            }
            item.statusText.nullIfHtmlEmpty()?.let {
                add(ButtonItem.TextRow(resourcesProvider.getStringOrEmpty(R.string.dp_tv_right_columns_status), it, item.id))
            }
        }

    /**
     * isFavorite is true only for renewable MyPackages items, and false for every other group;
     * status falls back to an empty string.
     */
    private fun buildCardInfo(item: SubscriptionItem, planName: String?): SubscriptionCardInfo =
        SubscriptionCardInfo(
            title = item.productInfo.title,
            description = item.productInfo.description,
            priceUI = item.productInfo.price,
            durationUI = item.productInfo.duration,
            logo = item.productInfo.logo,
            isFavorite = (item.group as? SubscriptionItem.Group.MyPackages)?.let { it.isRenewable } ?: false,
            isMyPackage = (item.group is SubscriptionItem.Group.MyPackages),
            isSpecialOffer = (item.group == SubscriptionItem.Group.SpecialOffer),
            endDate = item.endDate,
            isPrepaid = item.isPrepaid,
            isActivePackage = item.isActive,
            isExpired = item.isExpired,
            planInfo = planName?.let { PlanInfo(it) },
            status = item.statusText.orEmpty(),
        )

    /**
     * Shares the purchase and payment rows with buildDetailItems and adds a cancel button carrying
     * the order, but only for MyPackages items.
     */
    private fun buildMyPackagesItems(item: SubscriptionItem): List<ButtonItem> =
        buildList {
            item.priceText.nullIfBlank()
                ?.let { buildPurchaseItem(item, it)?.let { button -> add(button) } }
            item.paymentMethod.nullIfHtmlEmpty()?.let {
                val paymentTitle = resourcesProvider.getStringOrEmpty(R.string.dp_tv_right_columns_payment_method)
                add(ButtonItem.ValueRow(paymentTitle, it, item.id))
            }
            if (item.group is SubscriptionItem.Group.MyPackages) {
                add(ButtonItem.MyPackagesButton(resourcesProvider.getStringOrEmpty(R.string.dp_tv_left_column_cancel), item.order))
            }
        }

    /**
     * MyPackages renewable in grace gives a SubscribeButton with the order; MyPackages renewable
     * otherwise gives an ActionButton; MyPackages not renewable gives null, so no row is added.
     * Any other group gives a PurchaseButton that carries the order only if it is AVAILABLE.
     */
    private fun buildPurchaseItem(item: SubscriptionItem, text: String): ButtonItem? {
        val title = resolveTitle(item, text)
        return when (val group = item.group) {
            is SubscriptionItem.Group.MyPackages -> if (group.isRenewable) {
                if (isGracePeriodSuperPower(item)) {
                    ButtonItem.SubscribeButton(title, item.productId, item.order)
                } else {
                    ButtonItem.ActionButton(title, productId = item.productId)
                }
            } else {
                null
            }

            else -> ButtonItem.PurchaseButton(
                title = title,
                productId = item.productId,
                availablePurchase = findAvailableOrder(item),
            )
        }
    }

    /**
     * During the super-power grace period, the price text is replaced by the prolong-subscription
     * string, so the caller's text only shows outside that period.
     */
    private fun resolveTitle(
        item: SubscriptionItem,
        text: String,
    ): String =
        if (isGracePeriodSuperPower(item)) {
            resourcesProvider.getStringOrEmpty(R.string.dp_game_controller_state_4_access_card_button_text_prolong_subscribe)
        } else {
            text
        }

    /**
     * Sorts areas by their order value; sortedWith is stable, so equal values keep the
     * repository's order. Only the first tab is selected, and none is when the list is empty.
     */
    private fun buildAreaItems(areas: List<ContentArea>): List<TabItem> =
        areas
            .sortedWith(ContentAreaOrderComparator())
            .mapIndexed { index, area ->
                TabItem(
                    contentAreaId = area.areaId,
                    title = area.label,
                    isSelected = index == 0,
                )
            }

    private class ContentAreaOrderComparator : Comparator<ContentArea> {
        override fun compare(o1: ContentArea, o2: ContentArea): Int =
            compareValues(o1.order, o2.order)
    }

    /**
     * A null campaign and a blank bannerUrl both yield no banner.
     */
    fun mapCampaignBanner(campaign: Campaign?): SubscriptionBanner? =
        campaign
            ?.takeIf { it.bannerUrl.isNotBlank() }
            ?.let { SubscriptionBanner(it.bannerUrl) }
}
