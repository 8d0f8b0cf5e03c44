/*
 * Renders the subscription header row: title, subtitle, description, price, period, status, end
 * date and balance. createRowViewHolder captures the parent context, which the lazy price colors
 * need. onBindRowViewHolder sets the plain texts, then calls four binders, and each binder writes
 * only its own views. Because several views are shown or hidden per item, every branch sets
 * visibility explicitly so recycled holders don't keep stale state.
 */
package com.ixdezo.tv.ui.profile.subscription.details.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.RowPresenter
import com.ixdezo.tv.R
import com.ixdezo.tv.model.payment.PaymentFormatter
import resources.ResourceProvider
import databinding.SubscriptionHeaderBinding
import extensions.setVisible
import formatting.SubscriptionDateFormatter
import model.SubscriptionHeaderItem

class SubscriptionHeaderPresenter(
    private val resources: ResourceProvider,
) : RowPresenter() {

    /**
     * Assigned in createRowViewHolder. Reading either color before a holder has been created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Resolved once from the first captured context and reused for every later bind.
     */
    private val defaultPriceColor by lazy { ContextCompat.getColor(context, R.color.payment_product_price_default_color) }
    private val awaitingPriceColor by lazy { ContextCompat.getColor(context, R.color.payment_product_price_awaiting_color) }

    init {
        // Disables the row's selection effect and header view, which is why onRowViewSelected and
        // onRowViewExpanded have nothing to do.
        selectEffectEnabled = false
        headerPresenter = null
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        context = parent.context
        val binding = SubscriptionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        // A wrong item or holder type is skipped silently instead of throwing.
        val headerItem = item as? SubscriptionHeaderItem ?: return
        val viewHolder = holder as? ViewHolder ?: return

        with(viewHolder.binding) {
            title.text = headerItem.title()
            subtitle.text = headerItem.subtitle()
            description.text = headerItem.description()
            // With a promo, the formatted price is wrapped in price_prom_template; otherwise it is
            // shown as PaymentFormatter returns it.
            price.text = if (headerItem.hasPromo()) {
                resources.format(R.string.price_prom_template, PaymentFormatter.format(headerItem.price))
            } else {
                PaymentFormatter.format(headerItem.price)
            }
            // Built from the raw amount string and the duration label, not from PaymentFormatter.
            // For example, amount "299" and label "month" give "299/month".
            period.text = headerItem.price.amount + "/" + headerItem.duration.label
        }
        viewHolder.bindStatusColors(headerItem)
        viewHolder.bindPrice(headerItem)
        viewHolder.bindEndDate(headerItem)
        viewHolder.bindBalance(headerItem)
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder, selected: Boolean) {
        // do nothing
    }

    override fun onRowViewExpanded(vh: RowPresenter.ViewHolder, expanded: Boolean) {
        // do nothing
    }

    inner class ViewHolder(val binding: SubscriptionHeaderBinding) : RowPresenter.ViewHolder(binding.root)

    private fun ViewHolder.bindStatusColors(item: SubscriptionHeaderItem) {
        val statusColor: Int
        /**
         * An awaiting payment takes the awaiting color, and period always copies whatever color
         * price received.
         */
        if (item.isAwaitingPayment) {
            binding.price.setTextColor(awaitingPriceColor)
            statusColor = awaitingPriceColor
        } else {
            binding.price.setTextColor(defaultPriceColor)
            statusColor = defaultPriceColor
        }
        binding.period.setTextColor(statusColor)
    }

    private fun ViewHolder.bindPrice(item: SubscriptionHeaderItem) {
        val view = binding.status
        // Awaiting payment is tested before isActive, so an inactive item that awaits payment
        // still shows the awaiting label.
        when {
            item.isAwaitingPayment -> {
                view.setTextColor(awaitingPriceColor)
                view.text = resources.format(
                    R.string.subscription_details_price_label_template,
                    resources.getString(R.string.subscription_list_state_payment_await),
                )
            }

            !item.isActive -> {
                view.setVisible(false)
                // Returning here skips the setVisible(true) below, so the status stays hidden.
                return
            }

            else -> {
                view.setTextColor(defaultPriceColor)
                view.text = resources.format(
                    R.string.subscription_details_price_label_template,
                    resources.getString(R.string.subscription_list_state_active),
                )
            }
        }
        // Needed because this holder may have been hidden while bound to an inactive item.
        view.setVisible(true)
    }

    private fun ViewHolder.bindEndDate(item: SubscriptionHeaderItem) {
        // Without a payment the end date is hidden and no formatting happens.
        val payment = item.payment ?: run {
            binding.endDate.setVisible(false)
            return
        }

        // The formatter may return null. The label template is applied only to a non-null result,
        // and a null result hides the end date below.
        val text = SubscriptionDateFormatter.format(
            resources,
            payment,
            item.startDate,
            item.locale,
        )?.let {
            resources.format(R.string.subscription_details_end_date_label_template, it)
        }

        if (text != null) {
            binding.endDate.run {
                setText(text)
                setVisible(true)
            }
        } else {
            binding.endDate.setVisible(false)
        }
    }

    private fun ViewHolder.bindBalance(item: SubscriptionHeaderItem) {
        // A missing balance or amount becomes "", which hides the view. The text is still set, so
        // the view keeps a formatted empty value.
        val balance = item.balance?.amount.orEmpty()
        val view = binding.balance
        view.setVisible(balance.isNotEmpty())
        view.text = resources.format(R.string.payment_balance, balance)
    }
}
