package common

import com.ixdezo.tv.ui.profile.subscription.payment.model.SelectableItem

/** The tab row of the products list: one title per product type, the selected one marked selected. */
class ProductAdapter : TextRowAdapter<SelectableItem>() {
    fun setItems(items: List<SelectableItem>) = replaceRows(items)

    override fun onBindViewHolder(holder: TextRowAdapter.Holder, position: Int) {
        val tab = rows[position]
        holder.text.text = tab.title
        holder.itemView.isFocusable = true
        holder.itemView.isSelected = tab.isSelected
    }
}
