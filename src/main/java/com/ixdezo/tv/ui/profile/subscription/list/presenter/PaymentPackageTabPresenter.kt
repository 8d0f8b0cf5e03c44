/*
 * Renders TabItem tabs by inflating TabBinding into a TabViewHolder whose click handler is
 * attached once at creation and forwards to onClick. Each bind copies the title and mirrors
 * isSelected onto the title view's selected state.
 */
package com.ixdezo.tv.ui.profile.subscription.list.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.TabBinding
import subscriptions.TabItem
import viewholders.TabViewHolder

class PaymentPackageTabPresenter(
    private val onClick: (TabItem) -> Unit
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return TabViewHolder(
            TabBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).apply {
            // The handler is set per holder at creation, not at bind time, so rebinding does not
            // add handlers.
            setOnItemClick { onClick(it) }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Items that are not TabItem leave the holder unchanged.
        if (item !is TabItem) return

        val holder = viewHolder as TabViewHolder
        holder.setItem(item)
        with(holder.binding) {
            title.text = item.title
            // The view follows a changed isSelected flag only when the row is bound again.
            title.isSelected = item.isSelected
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit
}
