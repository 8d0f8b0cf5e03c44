/*
 * Keeps single selection over a list of Selectable items shown in a RecyclerView that a
 * ListAssistant supplies, and serves it to the focus and tab interfaces. selectItem moves the
 * selected flag, refreshes the adapter, scrolls and notifies the assistant. scrollAndFocus
 * positions the focused list, then focuses a row. Focus-direction queries go to an optional child
 * listener.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import app.focus.ListController
import app.focus.TabController
import focus.ChildFocusProvider
import focus.FocusAware
import focus.FocusListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SelectionController(
    private val assistant: ListAssistant
) : FocusListener, ChildFocusProvider, FocusAware, TabController, ListController {

    interface Selectable {
        fun setSelected(selected: Boolean)
        fun isSelected(): Boolean
    }
    interface ListAssistant {
        fun getRecyclerView(): RecyclerView?
        fun getFocusedRecyclerView(): RecyclerView?
        fun onItemSelected(position: Int)
    }
    // -1 means no position has been set
    private var selectedPosition: Int = -1
    /**
     * Answers getNextFocusRight, Left and Down; while it is unset they return null.
     */
    private var childListener: FocusListener? = null
    /**
     * Must be set before selectItem does anything; null or empty makes it return early and
     * getItemCount report 0.
     */
    var items: List<Selectable>? = null

    override fun scrollAndFocus(scrollToPosition: Int, selectPosition: Int) {
        val rv = assistant.getFocusedRecyclerView() ?: return
        val lm = rv.layoutManager
        if (lm is LinearLayoutManager) {
            // With clipToPadding off, the item is moved up by the top padding so it sits at the
            // view's edge, e.g. paddingTop 24 gives offset -24.
            val topPadding = if (!rv.clipToPadding) -rv.paddingTop else 0
            lm.scrollToPositionWithOffset(scrollToPosition, topPadding)
        } else {
            lm?.scrollToPosition(scrollToPosition)
        }
        // Posted so the scroll's layout pass runs first; findViewByPosition returns null for a row
        // that is not laid out, and then no focus is requested.
        rv.post { focusView(lm, selectPosition) }
    }

    override fun selectItem(position: Int) {
        val rv = assistant.getRecyclerView() ?: return
        val adapter = rv.adapter ?: return
        val items = items
        if (items.isNullOrEmpty()) return
        // Example: with items A (selected), B, C, selectItem(2) clears A, selects C, refreshes,
        // smooth-scrolls to 2 and calls onItemSelected(2); position must be in range or
        // items[position] throws.
        val current = items.indexOfFirst { it.isSelected() }
        if (current >= 0) items[current].setSelected(false)
        items[position].setSelected(true)
        adapter.notifyDataSetChanged()
        rv.post { scrollTo(rv, position) }
        assistant.onItemSelected(position)
    }

    override fun getNextFocusRight(position: Int): Int? {
        return childListener?.getNextFocusRight(position)
    }

    override fun getNextFocusLeft(position: Int): Int? {
        return childListener?.getNextFocusLeft(position)
    }

    override fun getNextFocusDown(position: Int): Int? {
        return childListener?.getNextFocusDown(position)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
    /**
     * Returns only the value from setSelectedPosition; selectItem doesn't change it, so
     * currentPosition can differ from the selected item.
     */
    override fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun isItemSelected(position: Int): Boolean {
        return items?.get(position)?.isSelected() ?: false
    }

    fun setChildListener(listener: FocusListener?) {
        childListener = listener
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    // As the tabbed list drives it: the tabs are the items, the list moves by scrollAndFocus.
    override fun tabCount() = getItemCount()
    override fun isTabSelected(position: Int) = isItemSelected(position)
    override fun selectTab(position: Int) = selectItem(position)
    override fun currentPosition() = getSelectedPosition()
    override fun scrollToPosition(position: Int, offset: Int) = scrollAndFocus(position, offset)

    private fun focusView(layoutManager: RecyclerView.LayoutManager?, index: Int) {
        val v = layoutManager?.findViewByPosition(index)
        v?.requestFocus()
    }
    private fun scrollTo(rv: RecyclerView, position: Int) {
        rv.smoothScrollToPosition(position)
    }
}
