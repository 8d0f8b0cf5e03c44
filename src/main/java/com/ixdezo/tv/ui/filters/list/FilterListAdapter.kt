/*
 * Shows Filter items in a RecyclerView. Each row holds the filter's name and a summary of its
 * selected variants, and a row click goes to the constructor's callback. DiffUtil treats items
 * with the same id as the same row and redraws it only when the Filter objects are unequal, so
 * submitList touches only changed rows. Each holder keeps the filter it last bound, so the click
 * listener it sets once at creation always reports the row's current item.
 */
package com.ixdezo.tv.ui.filters.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import databinding.ItemFilterBinding
import ui.util.ViewVisibilityUtils

class FilterListAdapter(
    private val onFilterClickListener: (Filter) -> Unit
) : ListAdapter<Filter, FilterListAdapter.FilterViewHolder>(DiffCallback()) {

    private class DiffCallback : DiffUtil.ItemCallback<Filter>() {

        override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean = areFiltersEqual(oldItem, newItem)

        override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean = hasSameId(oldItem, newItem)

        private fun areFiltersEqual(oldItem: Filter, newItem: Filter): Boolean = oldItem == newItem

        private fun hasSameId(oldItem: Filter, newItem: Filter): Boolean = oldItem.id == newItem.id
    }

    /**
     * Gives the first variant's name plus a count of the rest: variants named Red, Blue and Green
     * give "Red, +2", and a single variant gives just its name. onBindViewHolder calls it only
     * with a non-empty list.
     */
    private fun formatSelectedVariants(variants: List<FilterVariant>): CharSequence {
        val variantName = variants.firstOrNull()?.name
        return if (variants.size > 1) {
            variantName + ", +" + (variants.size - 1)
        } else {
            variantName.toString()
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = getItem(position)
        // The click listener reads this field, so it must be replaced on every bind, or a recycled
        // holder would report its previous filter.
        holder.boundFilter = filter
        holder.layout.title.text = filter.name
        if (filter.selectedVariants.isEmpty()) {
            // Both branches set visibility because a recycled holder may still be hidden or shown
            // from the item it held before.
            ViewVisibilityUtils.setVisible(holder.layout.value, false)
        } else {
            holder.layout.value.text = formatSelectedVariants(filter.selectedVariants)
            ViewVisibilityUtils.setVisible(holder.layout.value, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = ItemFilterBinding.inflate(inflater, parent, false)
        return FilterViewHolder(layout)
    }

    inner class FilterViewHolder(val layout: ItemFilterBinding) : RecyclerView.ViewHolder(layout.root) {

        /**
         * Stays null until the first bind, so a click before then does nothing.
         */
        var boundFilter: Filter? = null

        init {
            layout.root.setOnClickListener {
                boundFilter?.let { onFilterClickListener(it) }
            }
        }
    }
}
