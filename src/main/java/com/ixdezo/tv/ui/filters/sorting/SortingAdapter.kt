/*
 * Shows SortingItem rows as checkable views in a ListAdapter and reports taps to the supplied
 * listener. A full bind sets the title and checked state and stores the item in the holder for its
 * click listener. A bind with the 1278 payload refreshes only the checked state. The checked state
 * is always read from the item, so the view changes only after the item changes and its row is
 * rebound.
 */
package com.ixdezo.tv.ui.filters.sorting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SortingItemBinding

class SortingAdapter(private val onSortingItemClickListener: Function1<SortingItem, Unit>) :
    ListAdapter<SortingItem, SortingAdapter.SortingViewHolder>(SortingAdapter.SortingDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortingViewHolder {
        val binding: SortingItemBinding = SortingItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        return SortingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SortingViewHolder, position: Int) {
        val item: SortingItem = this.getItem(position)
        // The holder keeps the bound item so that its click listener can pass it on.
        holder.setItem(item)
        // The binding root serves as both the label and the check mark.
        holder.binding.getRoot().setText(item.sorting.title)
        holder.binding.getRoot().setChecked(item.checked)
    }

    override fun onBindViewHolder(
        holder: SortingViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Only the first payload is examined; a non-empty list with any other first payload leaves
        // the row unchanged.
        if (!payloads.isEmpty()) {
            val payload = payloads.get(0)

            // Default selection-changed payload of SingleSelectionController
            if (payload == 1278) {
                val item = this.getItem(position)
                holder.binding.getRoot().setChecked(item.checked)
            }
        } else {
            // Standard fallback if list is empty
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Inner DiffCallback
     */
    class SortingDiffCallback : DiffUtil.ItemCallback<SortingItem>() {
        override fun areItemsTheSame(oldItem: SortingItem, newItem: SortingItem): Boolean {
            // Identity uses full equality, which includes the checked flag.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SortingItem, newItem: SortingItem): Boolean {
            // Contents compare only the sorting id.
            return oldItem.sorting.id == newItem.sorting.id
        }
    }

    /**
     * Inner ViewHolder
     */
    inner class SortingViewHolder(binding: SortingItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        // ViewBinding for the item view
        val binding: SortingItemBinding

        // Current [SortingViewHolder] item
        private var item: SortingItem? = null

        fun setItem(item: SortingItem?) {
            this.item = item
        }

        init {
            this.binding = binding

            // Initialize view click listener
            binding.getRoot().setOnClickListener(object : View.OnClickListener {
                // Clicks that arrive before any bind are ignored, because the item is still null.
                override fun onClick(v: View) {
                    // Extract nullable item
                    val nullableItem: SortingItem? = item

                    // Validate is item not null
                    if (nullableItem != null) {
                        // Get non-null item
                        val item: SortingItem = nullableItem

                        // Propagate click to the listener
                        onSortingItemClickListener.invoke(item)
                    }
                }
            })
        }
    }
}
