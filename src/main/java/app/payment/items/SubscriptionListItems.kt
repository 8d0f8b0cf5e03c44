package app.payment.items

import androidx.annotation.StringRes
import com.ixdezo.tv.model.payment.SubscriptionItem

/** A subscription's card in the subscription list, with the label of its section when it opens one. */
data class ProductItem(val subscription: SubscriptionItem, @StringRes val labelRes: Int? = null)

/** The list's placeholder while its subscriptions load. */
data object LoadingItem
