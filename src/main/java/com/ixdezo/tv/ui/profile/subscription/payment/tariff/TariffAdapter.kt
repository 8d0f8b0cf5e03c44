/*
 * Binds tariff items to cards in a RecyclerView. The whole list is swapped through adapt, and each
 * card click goes to the callback given at construction.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tariff.item.TariffItem
import com.ixdezo.tv.R
import extensions.setVisible

/** The rows of the tariff picker: each row shows its header (when it opens a group), period, price and discount; a click picks it. */
class TariffAdapter(private val onTariffClicked: (TariffItem) -> Unit) : RecyclerView.Adapter<TariffAdapter.Holder>() {
    private var items: List<TariffItem> = emptyList()

    /** Shows [tariffs] in place of the rows shown so far. */
    fun adapt(tariffs: List<TariffItem>) {
        items = tariffs
        // The new list may differ in any way, so every row is rebound and item animations are
        // lost.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.tariff_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Each optional text is set, then hidden when null. A recycled row therefore never shows a
        // header, total or discount left over from another tariff.
        holder.header.text = item.header
        holder.header.setVisible(item.header != null)
        holder.period.text = item.tariffPeriod
        holder.price.text = item.priceValue
        holder.currency.text = item.currencyWithDuration
        holder.total.text = item.totalSum
        holder.total.setVisible(item.totalSum != null)
        holder.discount.text = item.discountPercentage
        holder.discount.setVisible(item.discountPercentage != null)
        // Only the card takes clicks, not the header above it, and the listener captures this
        // binding's item.
        holder.card.setOnClickListener { onTariffClicked(item) }
    }

    /**
     * Looks up the views once per holder; requireViewById throws if the layout lacks one.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val header = view.requireViewById<TextView>(R.id.tariff_header)
        val card = view.requireViewById<View>(R.id.tariff_card)
        val period = view.requireViewById<TextView>(R.id.tariff_period)
        val price = view.requireViewById<TextView>(R.id.tariff_price)
        val currency = view.requireViewById<TextView>(R.id.tariff_currency)
        val total = view.requireViewById<TextView>(R.id.tariff_total)
        val discount = view.requireViewById<TextView>(R.id.tariff_discount)
    }
}
