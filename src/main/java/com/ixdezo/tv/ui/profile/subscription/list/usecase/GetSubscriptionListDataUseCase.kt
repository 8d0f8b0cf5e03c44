package com.ixdezo.tv.ui.profile.subscription.list.usecase

import app.payment.items.ProductItem
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionButton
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
 * the first selected, the first card of each section labelled with it, and the package-advice
 * button.
 */
class GetSubscriptionListDataUseCase(
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val subscriptionMapper: SubscriptionItemMapper,
    private val resourcesProvider: ResourceProvider,
) {
    suspend fun getData(): SubscriptionListData {
        val sections = subscriptionsUseCase.getAvailableOrders().await()
            .map(subscriptionMapper::toSubscriptionItem)
            .groupBy { it.group.sectionLabelRes() }
            .toSortedMap(compareBy(SECTION_ORDER::indexOf))
        val tabs = sections.keys.mapIndexed { index, labelRes ->
            TabItem(labelRes.toString(), resourcesProvider.getStringOrEmpty(labelRes), index == 0)
        }
        val items = sections.flatMap { (labelRes, subscriptions) ->
            subscriptions.mapIndexed { index, item -> ProductItem(item, labelRes.takeIf { index == 0 }) }
        }
        return SubscriptionListData(R.string.settings_subscriptions, tabs, items, null, listOf(SubscriptionButton.PackageAdvice))
    }
}
