package com.ixdezo.tv.ui.profile.subscription.list.model

import androidx.annotation.StringRes
import app.payment.items.ProductItem
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem
import com.ixdezo.tv.ui.profile.subscription.details.model.PlanInfo
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem

/**
 * What the subscription list shows: its title, one tab per section (a tab's id is its section
 * label's string resource), the subscription cards in section order, the subscriber's plan and the
 * buttons under the list.
 */
data class SubscriptionListData(
    @StringRes val titleRes: Int,
    val tabs: List<TabItem>,
    val items: List<ProductItem>,
    val plan: PlanInfo?,
    val buttons: List<ButtonItem>,
) {
    companion object {
        /** Nothing loaded yet. */
        val EMPTY = SubscriptionListData(R.string.settings_subscriptions, emptyList(), emptyList(), null, emptyList())

        fun empty() = EMPTY
    }
}

/** The label of the list section a subscription of this group is shown in; the sections go in the order of these labels. */
@StringRes
fun SubscriptionItem.Group.sectionLabelRes(): Int = when (this) {
    is SubscriptionItem.Group.MyPackages, SubscriptionItem.Group.MyGracePackages -> R.string.subscriptions_my_packages
    SubscriptionItem.Group.SpecialOffer -> R.string.special_offers
    is SubscriptionItem.Group.Additional -> R.string.subscriptions_additional
    is SubscriptionItem.Group.Regular -> R.string.regular
}

/** The section labels in the order the list shows them. */
val SECTION_ORDER = listOf(
    R.string.subscriptions_my_packages,
    R.string.special_offers,
    R.string.subscriptions_additional,
    R.string.regular,
)
