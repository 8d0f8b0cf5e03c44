/*
 * Keeps exactly one SelectableTab marked selected in an adapter and refreshes only the rows whose
 * flag changed. updateTabSelection flips the flags, records the changed indexes in a shared set,
 * and posts a refresh to the view that notifies those indexes and then empties the set. setView
 * must be called first, because the view is held weakly and both update and scroll do nothing
 * without a live view.
 */
package com.ixdezo.tv.ui.profile.subscription.details.controller

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ArrayObjectAdapter
import java.lang.ref.WeakReference
import tabs.SelectableTab

class TabSelectionResolver(private val adapter: ArrayObjectAdapter) {
    private var viewRef: WeakReference<HorizontalGridView>? = null
    /**
     * Holds indexes changed but not yet refreshed, and it is created lazily without locking.
     */
    private val selectedTabs by lazy(LazyThreadSafetyMode.NONE) { mutableSetOf<Number>() }

    fun updateTabSelection(selected: SelectableTab) {
        val adapter = adapter
        // With no live view, no tab flag is changed.
        val view = viewRef?.get() ?: return

        for (i in 0 until adapter.o()) {
            val tab = adapter.a(i) as? SelectableTab ?: continue

            // For example, if tab 0 is selected and tab 2 is passed, tab 0 is cleared and tab 2 is
            // set, leaving the set holding 0 and 2.
            if (tab.isSelected && tab != selected) {
                selectedTabs.add(i)
                tab.isSelected = false
            }

            // A target that is already selected is not recorded, so it is not refreshed again.
            if (tab == selected && !tab.isSelected) {
                selectedTabs.add(i)
                tab.isSelected = true
            }
        }

        // If no flag changed, nothing is posted.
        if (selectedTabs.isEmpty()) {
            return
        }

        // The post reads the shared set when it runs; a later call in between adds to its
        // contents, and the set is emptied once the items are refreshed.
        view.post { notifySelectedItems(this, adapter) }
    }

    fun scrollToSelectedTab() {
        val adapter = adapter
        val view = viewRef?.get() ?: return

        // Picks the first selected index, and does not scroll when no tab is selected.
        val index = (0 until adapter.o()).firstOrNull { i ->
            val tab = adapter.a(i) as? SelectableTab
            tab != null && tab.isSelected
        }

        index?.let { view.smoothScrollToPosition(it) }
    }

    fun setView(view: HorizontalGridView) {
        viewRef = WeakReference(view)
    }

    private companion object {
        // Refreshes every item whose selection state was changed.
        private fun notifySelectedItems(resolver: TabSelectionResolver, adapter: ArrayObjectAdapter) {
            for (item in resolver.selectedTabs) {
                adapter.w(item.toInt(), 1)
            }
            // Emptying the set here lets the next update record only its own changes.
            resolver.selectedTabs.clear()
        }
    }
}
