/*
 * Presents promotional product cards in a Leanback row, following the same flow as
 * PaymentProductPresenter. Each PromotionalViewHolder attaches its focus and click listeners once,
 * on the view found by findFocusView. Binding stores the ProductItem on the holder, sets the
 * optional label and calls bindPromoSubscription on the shared binder. Because the listeners read
 * the stored item when they fire, they report the latest bound item.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.PromotionalProductBinding
import focus.FragmentExtensions
import app.payment.items.ProductItem
import app.payment.ui.SubscriptionCardBinder

class PromotionalProductPresenter(
    private val onItemFocusedCallback: (ProductItem) -> Unit,
    private val onItemClickedCallback: (ProductItem) -> Unit,
) : Presenter() {
    /**
     * With NONE there is no locking, so the first access must come from one thread only.
     */
    private val cardHelper by lazy(LazyThreadSafetyMode.NONE) { SubscriptionCardBinder() }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = PromotionalProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromotionalViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if (item !is ProductItem) return
        // Throws if the holder was not created by this presenter's onCreateViewHolder.
        viewHolder as PromotionalViewHolder
        viewHolder.item = item

        val paymentItem = item.subscription
        // A null labelRes leaves the title unchanged, so a recycled card can show an older label.
        item.labelRes?.let {
            viewHolder.binding.title.text = viewHolder.view.context.getString(it)
        }

        cardHelper.bindPromoSubscription(viewHolder.binding.promoCard, paymentItem)

    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    inner class PromotionalViewHolder(val binding: PromotionalProductBinding) : Presenter.ViewHolder(binding.root) {
        var item: ProductItem? = null

        init {
            val view = FragmentExtensions.findFocusView(binding.root)
            view?.onFocusChangeListener = View.OnFocusChangeListener { v, isFocused ->
                onFocusChanged(v, isFocused)
            }
            view?.setOnClickListener { v ->
                onClicked(v)
            }
        }

        fun onFocusChanged(v: View, hasFocus: Boolean) {
            val item = item ?: return

            if (hasFocus) onItemFocusedCallback(item)
        }

        fun onClicked(v: View) {
            // A click before any bind is ignored, because item is still null.
            val item = item ?: return

            onItemClickedCallback(item)
        }
    }
}
