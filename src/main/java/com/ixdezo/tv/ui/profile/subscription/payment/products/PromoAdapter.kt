package com.ixdezo.tv.ui.profile.subscription.payment.products

import android.view.View
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentItem
import common.TextRowAdapter

/**
 * The rows of the products list: a header per product type with its products under it. Focus on a
 * header selects its tab (the header's place among the headers); a click on a product orders it.
 */
class PromoAdapter : TextRowAdapter<Any>() {
    interface PromoListener {
        fun onTabSelected(position: Int)
    }

    interface PromoItemListener {
        fun onProductItemClicked(productItem: PaymentItem.ProductItem)
    }

    private var promoListener: PromoListener? = null
    private var promoItemListener: PromoItemListener? = null

    fun setPromoListener(listener: PromoListener?) {
        promoListener = listener
    }

    fun setPromoItemListener(listener: PromoItemListener?) {
        promoItemListener = listener
    }

    fun setPromos(promos: List<Any>) = replaceRows(promos)

    override fun onBindViewHolder(holder: TextRowAdapter.Holder, position: Int) {
        val view = holder.itemView
        view.isFocusable = true
        view.onFocusChangeListener = null
        view.setOnClickListener(null)
        when (val row = rows[position]) {
            is PaymentItem.Header -> {
                holder.text.text = row.title
                val tab = rows.subList(0, position).count { it is PaymentItem.Header }
                view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) promoListener?.onTabSelected(tab)
                }
            }
            is PaymentItem.ProductItem -> {
                holder.text.text = "${row.name} ${row.totalPrice.format()}"
                view.setOnClickListener { promoItemListener?.onProductItemClicked(row) }
            }
        }
    }
}
