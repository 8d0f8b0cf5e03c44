package com.ixdezo.tv.ui.presenters.horizontalMenu

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.c0_2

/** The horizontal menu row's header: it shows the selected entry's content, its group drawn by the group's presenter. */
class HorizontalMenuItemPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        HorizontalMenuItemHolder(FrameLayout(parent.context))

    // The content comes through bindContent, not from the row's header item.
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) = Unit

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as? HorizontalMenuItemHolder)?.clearContent()
    }

    class HorizontalMenuItemHolder(private val container: FrameLayout) : RowHeaderPresenter.ViewHolder(container) {
        private var bound: Pair<Presenter, Presenter.ViewHolder>? = null

        /** Replaces the shown content with the selector's group, drawn by the selector's presenter. */
        fun bindContent(presenterSelector: c0_2) {
            clearContent()
            val group = presenterSelector.group
            val presenter = presenterSelector.getPresenter(group) ?: return
            val holder = presenter.onCreateViewHolder(container)
            container.addView(holder.view)
            presenter.onBindViewHolder(holder, group)
            bound = presenter to holder
        }

        fun clearContent() {
            bound?.let { (presenter, holder) -> presenter.onUnbindViewHolder(holder) }
            bound = null
            container.removeAllViews()
        }
    }
}
