package com.ixdezo.tv.ui.profile.subscription.list.usecase

import app.payment.items.ProductItem
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.PlanInfo
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionButton
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import com.ixdezo.tv.ui.profile.subscription.list.model.SECTION_ORDER
import com.ixdezo.tv.ui.profile.subscription.list.model.SubscriptionListData
import com.ixdezo.tv.ui.profile.subscription.list.model.sectionLabelRes
import kotlinx.coroutines.rx2.await
import resources.ResourceProvider
import subscription.mapper.SubscriptionItemMapper
import subscriptions.SubscriptionsUseCase

/**
 * Builds the subscription list from the subscriber's available orders: the cards grouped into
 * sections (my packages, special offers, additional, regular), one tab per section present with
 * the first selected, the first card of each section labelled with it, the account's balance as
 * the plan (when it loads), and the package-advice button with, beside a balance, the top-up one.
 */
class GetSubscriptionListDataUseCase(
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val balanceUseCase: BalanceUseCase,
    private val subscriptionMapper: SubscriptionItemMapper,
    private val resourcesProvider: ResourceProvider,
) {
    suspend fun getData(): SubscriptionListData {
        val (orders, balance) = with(balanceUseCase) { subscriptionsUseCase.getAvailableOrders().await().addOptionalBalance() }
        val sections = orders
            .map(subscriptionMapper::toSubscriptionItem)
            .groupBy { it.group.sectionLabelRes() }
            .toSortedMap(compareBy(SECTION_ORDER::indexOf))
        val tabs = sections.keys.mapIndexed { index, labelRes ->
            TabItem(labelRes.toString(), resourcesProvider.getStringOrEmpty(labelRes), index == 0)
        }
        val items = sections.flatMap { (labelRes, subscriptions) ->
            subscriptions.mapIndexed { index, item -> ProductItem(item, labelRes.takeIf { index == 0 }) }
        }
        val plan = balance?.let { PlanInfo(it.value) }
        val buttons = listOfNotNull(SubscriptionButton.PackageAdvice, SubscriptionButton.Dialog.takeIf { plan != null })
        return SubscriptionListData(R.string.settings_subscriptions, tabs, items, plan, buttons)
    }
}
