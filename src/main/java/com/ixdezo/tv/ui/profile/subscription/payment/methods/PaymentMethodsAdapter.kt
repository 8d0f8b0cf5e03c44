/*
 * Renders payment-method states as text rows in a RecyclerView and diffs each submitted list by
 * plain equality. Every row inflates the same layout. Binding picks the row's text from the
 * state's kind, and makes every row except the header focusable and clickable. Clicks go to the
 * listener set through setListener.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.methods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.payment.state.PaymentMethodState
import com.ixdezo.tv.R

/** The payment-method rows: the header as a title, the others as focusable rows the listener hears clicks of. */
class PaymentMethodsAdapter : ListAdapter<PaymentMethodState, PaymentMethodsAdapter.Holder>(Diff) {
    interface Listener {
        fun onPaymentMethodSelected(paymentMethodState: PaymentMethodState)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.payment_text_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val state = getItem(position)
        val context = holder.itemView.context
        // A saved card shows its number and web/QR shows the new-card label. Any other non-header
        // state, such as the footer, shows the mobile-app label.
        holder.text.text = when (state) {
            is PaymentMethodState.Header -> state.title
            is PaymentMethodState.Card -> state.creditCard.cardNumber
            is PaymentMethodState.WebQR -> context.getString(R.string.payment_method_new_card)
            else -> context.getString(R.string.payment_method_mobile_app)
        }
        // Focusability and the click listener are reset on every bind, so a recycled row that
        // showed a method keeps no click handler once it shows the header.
        val clickable = state !is PaymentMethodState.Header
        holder.itemView.isFocusable = clickable
        holder.itemView.setOnClickListener(if (clickable) View.OnClickListener { listener?.onPaymentMethodSelected(state) } else null)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.requireViewById(R.id.row_text)
    }

    /**
     * Both checks use plain equality, so a changed state counts as a removed row plus an inserted
     * one, not an update.
     */
    private object Diff : DiffUtil.ItemCallback<PaymentMethodState>() {
        override fun areItemsTheSame(oldItem: PaymentMethodState, newItem: PaymentMethodState) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PaymentMethodState, newItem: PaymentMethodState) = oldItem == newItem
    }
}
