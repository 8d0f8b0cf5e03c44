/*
 * Presents payment product cards in a Leanback row and reports focus and clicks through two
 * callbacks. Each PaymentViewHolder finds its focus view once, when created, and attaches the
 * listeners there. Binding stores the ProductItem on the holder, sets the optional label and
 * passes the subscription to the shared SubscriptionCardBinder. The listeners read the stored item
 * when an event fires, so they report the item bound last, even after an unbind.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.PaymentProductBinding
import focus.FragmentExtensions
import app.payment.items.ProductItem
import app.payment.ui.SubscriptionCardBinder

class PaymentProductPresenter(
    private val onItemFocusedCallback: (ProductItem) -> Unit,
    private val onItemClickedCallback: (ProductItem) -> Unit,
) : Presenter() {

    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    private val cardHelper by lazy(LazyThreadSafetyMode.NONE) { SubscriptionCardBinder() }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = PaymentProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PaymentViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if (item !is ProductItem) return
        // A holder of any other type throws on this cast.
        viewHolder as PaymentViewHolder
        viewHolder.item = item

        val paymentItem = item.subscription
        // When labelRes is null, the title keeps its earlier text, which may belong to a previous
        // item.
        item.labelRes?.let {
            viewHolder.binding.title.text = viewHolder.view.context.getString(it)
        }
        cardHelper.bindSubscription(viewHolder.binding.productCard, paymentItem)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    inner class PaymentViewHolder(val binding: PaymentProductBinding) : Presenter.ViewHolder(binding.root) {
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
            // Focus changes before the first bind are dropped, because item is still null.
            val item = item ?: return

            if (hasFocus) onItemFocusedCallback(item)
        }

        fun onClicked(v: View) {
            val item = item ?: return

            onItemClickedCallback(item)
        }
    }
}
