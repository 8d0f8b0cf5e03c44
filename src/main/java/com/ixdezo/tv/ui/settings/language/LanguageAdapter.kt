/*
 * Shows language items as checkable rows and passes a clicked row's item back through the
 * constructor lambda. ListAdapter diffs each submitted list with LanguageItemDiffCallback,
 * matching rows by locale and comparing them by equality. A full bind sets the title, the checked
 * state and focus. A bind whose first payload is PAYLOAD_STATE_CHANGED refreshes only the checked
 * state. Each holder keeps the item last bound to it, so its click handler reports the current
 * item even after the view is recycled.
 */
package com.ixdezo.tv.ui.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import com.ixdezo.tv.databinding.LanguageItemBinding

class LanguageAdapter(
    private val onLanguageItemClickListener: (LanguageItem) -> Unit
) : ListAdapter<LanguageItem, LanguageAdapter.LanguageViewHolder>(LanguageItemDiffCallback()) {
    companion object {
        /**
         * Compared by equality with the first payload, so a boxed Int of this value takes the
         * checked-only refresh path.
         */
        private const val PAYLOAD_STATE_CHANGED: Int = 1278
    }

    inner class LanguageViewHolder(val layout: LanguageItemBinding) : RecyclerView.ViewHolder(layout.root) {

        /**
         * Stays null until the first bind, and clicks that arrive before then are dropped by
         * onClick.
         */
        var boundItem: LanguageItem? = null

        init {
            layout.root.setOnClickListener { onClick(it) }
        }

        private fun onClick(viewItem: View) {
            if (boundItem == null) return
            onLanguageItemClickListener(boundItem!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // The row is not attached here because RecyclerView adds the returned view to the parent
        // itself.
        return LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageItem: LanguageItem = getItem(position)
        holder.boundItem = languageItem
        // The root view carries both the title and the checked state; no child views are used.
        holder.layout.root.text = languageItem.language.title
        holder.layout.root.isChecked = languageItem.checked
        if (languageItem.checked) {
            // The checked row takes focus when bound. If several rows are checked, the one bound
            // last holds focus.
            holder.layout.root.requestFocus()
        }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is inspected. A non-empty payload list with any other first
            // value leaves the row unchanged.
            if (payloads[0] == PAYLOAD_STATE_CHANGED) {
                val languageItem: LanguageItem = getItem(position)
                holder.layout.root.isChecked = languageItem.checked
            }
        } else {
            // With no payloads, the base call falls back to the two-argument bind above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class LanguageItemDiffCallback : DiffUtil.ItemCallback<LanguageItem>() {
        override fun areContentsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean =
            oldItem == newItem

        /**
         * Identity is the locale, so a row whose checked flag flips counts as the same item with
         * changed contents and is updated in place.
         */
        override fun areItemsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean =
            oldItem.language.locale == newItem.language.locale
    }
}
