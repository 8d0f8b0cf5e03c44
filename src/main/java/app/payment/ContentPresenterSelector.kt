/*
 * Chooses the Leanback presenter for each row item by its runtime type, and gives special-offer
 * products a promotional presenter. The three callbacks are handed to the presenters, so tab
 * focus, item focus and clicks all report back to whoever creates the selector.
 */
package app.payment

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.leanback.rows.EmptyRowPresenter
import app.leanback.rows.PaymentProductPresenter
import app.leanback.rows.PromotionalProductPresenter
import app.leanback.rows.TabPresenter
import app.payment.items.LoadingItem
import app.payment.items.ProductItem
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import com.ixdezo.tv.model.payment.SubscriptionItem

class ContentPresenterSelector(
    private val onTabFocusedCallback: (Any?) -> Unit,
    private val onItemFocusedCallback: (Any?) -> Unit,
    private val onItemClickedCallback: (Any?) -> Unit
) : PresenterSelector() {

    /**
     * This presenter and the three below are each built on first use, then shared by every item of
     * their kind.
     */
    private val tabPresenter by lazy { TabPresenter(onTabFocusedCallback) }
    private val itemPresenter by lazy {
        PaymentProductPresenter(
            onItemFocusedCallback,
            onItemClickedCallback
        )
    }
    private val specialOfferPresenter by lazy {
        PromotionalProductPresenter(
            onItemFocusedCallback,
            onItemClickedCallback
        )
    }

    private val loadingPresenter by lazy { EmptyRowPresenter() }

    /**
     * Any other type, null included, throws IllegalArgumentException.
     */
    override fun getPresenter(item: Any?): Presenter {
        return when (item) {
            is TabItem -> tabPresenter
            is LoadingItem -> loadingPresenter
            is ProductItem -> {
                when {
                    // Only the SpecialOffer group gets the promotional presenter; every other
                    // product group uses the regular one.
                    item.subscription.group == SubscriptionItem.Group.SpecialOffer -> specialOfferPresenter
                    else -> itemPresenter
                }
            }
            else -> throw IllegalArgumentException("There is no presenter for ${item?.let { it::class } ?: item}")
        }
    }
}
