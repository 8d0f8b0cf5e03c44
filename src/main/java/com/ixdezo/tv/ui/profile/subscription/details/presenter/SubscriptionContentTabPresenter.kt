/*
 * Presents subscription content tabs in a Leanback row. Each new TabViewHolder gets a callback
 * that forwards the chosen tab to onTabSelected. Binding hands the tab to the holder and shows its
 * title and selected state.
 */
package com.ixdezo.tv.ui.profile.subscription.details.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.TabBinding
import model.SubscriptionContentTab
import tab.TabViewHolder

class SubscriptionContentTabPresenter(
    private val onTabSelected: (SubscriptionContentTab) -> Unit,
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): TabViewHolder {
        return TabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::TabViewHolder)
            .also { holder ->
                holder.setOnTabSelected { onTabSelected(it) }
            }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Null items and items of other types leave the holder showing whatever it displayed
        // before.
        item ?: return
        if (item is SubscriptionContentTab) {
            (viewHolder as TabViewHolder).run {
                setItem(item)
                binding.tabTitle.text = item.title
                binding.tabTitle.isSelected = item.isSelected
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // do nothing
    }

}
