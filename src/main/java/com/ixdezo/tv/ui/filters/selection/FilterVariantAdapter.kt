/*
 * Shows FilterVariant rows in a RecyclerView and reports clicks through the constructor callback.
 * The adapter owns its own copy of the variants. replaceVariants, addVariant and removeVariant
 * change that copy and send the matching RecyclerView notification, while onBindViewHolder hands
 * each holder its variant and writes the name.
 */
package com.ixdezo.tv.ui.filters.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.filter.FilterVariant
import databinding.FilterVariantBinding

/**
 * Each row stores its variant and bound position, and a click reports the variant and its
 * current adapter position to the callback.
 */
class FilterVariantAdapter(
    private val onVariantClickCallback: (FilterVariant, Int) -> Unit
) : RecyclerView.Adapter<FilterVariantAdapter.VariantViewHolder>() {

    private val variants = mutableListOf<FilterVariant>()

    inner class VariantViewHolder(
        val binding: FilterVariantBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var variant: FilterVariant? = null
        private var position: Int = RecyclerView.NO_POSITION

        init {
            binding.root.setOnClickListener {
                // The position is read from the adapter at click time, so it stays current after
                // rows above are removed without rebinding this holder.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // Before the first bind the holder has no variant, so a click then does
                    // nothing.
                    variant?.let { onVariantClickCallback(it, currentPosition) }
                }
            }
        }

        fun bind(variant: FilterVariant, position: Int) {
            this.variant = variant
            this.position = position
        }
    }

    fun replaceVariants(variants: List<FilterVariant>) {
        this.variants.clear()
        // The elements are copied, so later changes to the passed list do not reach the adapter
        // until this is called again.
        this.variants.addAll(variants)
        notifyDataSetChanged()
    }

    fun addVariant(variant: FilterVariant) {
        variants += variant
        notifyItemInserted(variants.lastIndex)
    }

    fun removeVariant(variant: FilterVariant) {
        // indexOf matches by equals and takes the first match. An absent variant leaves the list
        // untouched and sends no notification.
        val index = variants.indexOf(variant)
        if (index >= 0) {
            variants.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = variants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder =
        VariantViewHolder(
            FilterVariantBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val variant = variants[position]
        holder.bind(variant, position)
        holder.binding.root.text = variant.name
    }
}
