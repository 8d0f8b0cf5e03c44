/*
 * Drives a horizontal menu row, deciding which Menu's content is bound into the item holder and
 * where the row's grid scrolls. bindSelectedItem builds a c0_2 from the menu item's content group,
 * sets the group presenter on it and binds it, caching the item in lastItem. D-pad left or right
 * on release rebinds, Up on release scrolls to the end, and Down on press scrolls to the start.
 */
package com.ixdezo.tv.ui.presenters.horizontalMenu

import android.view.KeyEvent

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.c0_2

import com.ixdezo.tv.util.extension.smoothScrollToEnd
import com.ixdezo.tv.util.extension.smoothScrollToStart

import com.ixdezo.tv.common.model.HorizontalMenuRow

import app.presenters.BaseRowPresenter

class HorizontalMenuRowPresenter : BaseRowPresenter(0) {

    private var lastItem: HorizontalMenuRow.Menu? = null

    override val onKeyEventAction: ((RowPresenter.ViewHolder, KeyEvent) -> Unit)? = { viewHolder, keyEvent ->
        super.onKeyEventAction?.invoke(viewHolder, keyEvent)
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // Down acts on ACTION_DOWN, so the scroll to the start begins before the key is
            // released, while the other keys wait for ACTION_UP.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollToStart(viewHolder)
            }
        } else if (keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT -> bindSelectedItem(viewHolder)
                KeyEvent.KEYCODE_DPAD_UP -> scrollToEnd(viewHolder)
            }
        }
    }

    /**
     * After the base call the grid is always scrolled to its end, whatever selected is.
     */
    override fun B(viewHolder: RowPresenter.ViewHolder, selected: Boolean) {
        super.B(viewHolder, selected)
        (viewHolder as ListRowPresenter.ViewHolder).gridView
            ?.smoothScrollToEnd()
    }

    override fun C(viewHolder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.C(viewHolder, selected)
        if (selected && viewHolder != null) {
            bindSelectedItem(viewHolder)
        }
    }

    // Falls back to the last bound item when the holder carries none
    private fun bindSelectedItem(viewHolder: RowPresenter.ViewHolder) {
        val item = viewHolder.i() as? HorizontalMenuRow.Menu ?: lastItem
        if (item != null) {
            lastItem = item
            val presenterSelector = c0_2(item.item.content.group)
            presenterSelector.e(item.item.content.groupPresenter)
            val holder = viewHolder.c() as? HorizontalMenuItemPresenter.HorizontalMenuItemHolder
            holder?.bindContent(presenterSelector)
        }
    }

    /**
     * The holder is cast to ListRowPresenter.ViewHolder to reach its gridView, and a null gridView
     * skips the scroll.
     */
    private fun scrollToEnd(viewHolder: RowPresenter.ViewHolder) {
        (viewHolder as ListRowPresenter.ViewHolder).gridView
            ?.smoothScrollToEnd()
    }

    private fun scrollToStart(viewHolder: RowPresenter.ViewHolder) {
        (viewHolder as ListRowPresenter.ViewHolder).gridView
            ?.smoothScrollToStart()
    }
}
