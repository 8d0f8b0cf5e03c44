/*
 * Keeps a horizontal menu's content in step with its filter row. When C fires with selected true,
 * or a left or right D-pad key is released, notifyFilterSelected builds a c0_2 from the filter's
 * content group, passes it the group presenter through e, and gives it to the item holder's
 * bindContent.
 */
package com.ixdezo.tv.ui.presenters.horizontalMenu

import android.view.KeyEvent

import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.c0_2

import com.ixdezo.tv.common.model.HorizontalMenuRow

import app.presenters.BaseRowPresenter

class HorizontalMenuFiltersRowPresenter : BaseRowPresenter(0) {

    private var lastFilter: HorizontalMenuRow.Filters? = null

    override val onKeyEventAction: ((RowPresenter.ViewHolder, KeyEvent) -> Unit)? = { viewHolder, keyEvent ->
        super.onKeyEventAction?.invoke(viewHolder, keyEvent)
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT -> notifyFilterSelected(viewHolder)
            }
        }
    }

    override fun C(viewHolder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.C(viewHolder, selected)
        if (selected && viewHolder != null) {
            notifyFilterSelected(viewHolder)
        }
    }

    // Falls back to the last bound filter when the holder carries none
    private fun notifyFilterSelected(viewHolder: RowPresenter.ViewHolder) {
        val filter = viewHolder.i() as? HorizontalMenuRow.Filters ?: lastFilter
        if (filter != null) {
            lastFilter = filter
            val presenterSelector = c0_2(filter.item.content.group)
            presenterSelector.e(filter.item.content.groupPresenter)
            // If c() is not a HorizontalMenuItemHolder nothing is bound, but lastFilter has
            // already been updated.
            val holder = viewHolder.c() as? HorizontalMenuItemPresenter.HorizontalMenuItemHolder
            holder?.bindContent(presenterSelector)
        }
    }
}
