/*
 * Keeps the tab list's isSelected flags in line with a chosen tab, picked either by the
 * tabPosition index of a CheckMarkerResponse or by a TabItem. Both update methods clear the shared
 * selectedPositions set and walk every adapter index from 0 until adapter.o(). They skip entries
 * that are not TabItem, clear the flag on every other selected tab, set it on the target and
 * record each index they flip. Only when something changed do they post the adapter.w calls and a
 * smooth scroll to a view. Each update method returns silently if the adapter is null or a view it
 * needs was never set or has been collected.
 */
package com.ixdezo.tv.ui.profile.subscription.list.controller

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import java.lang.ref.WeakReference
import subscriptions.CheckMarkerResponse
import subscriptions.TabItem

/**
 * The adapter is nullable, and both update methods do nothing while it is null.
 */
class SelectionResolver(
    private var adapter: c_2?
) {

    // Positions whose selection state changed during the last update
    private val selectedPositions: MutableSet<Int> by lazy(LazyThreadSafetyMode.NONE) { mutableSetOf() }
    /**
     * updateSelection needs this grid before it does anything, and selectItem posts its adapter
     * calls through it.
     */
    private var primaryView: WeakReference<HorizontalGridView>? = null
    /**
     * Only selectItem reads this; it scrolls this grid.
     */
    private var secondaryView: WeakReference<HorizontalGridView>? = null

    // Selects the tab that belongs to the given package and moves the tab grid to it
    fun updateSelection(response: CheckMarkerResponse) {
        val adapter = this.adapter ?: return
        val view = primaryView?.get() ?: return

        // The set is reused across calls, so without clearing it, indices from an earlier update
        // would be posted again.
        selectedPositions.clear()
        val selectedPosition = response.tabPosition
        val itemsCount = adapter.o()
        for (i in 0 until itemsCount) {
            val itemResponse = adapter.a(i) as? TabItem
            if (itemResponse != null) {
                // Example: tab 2 is selected and tabPosition is 4, so index 2 is cleared, index 4
                // is set and the set becomes {2, 4}; if 4 was already the selected tab, the set
                // stays empty and no scroll happens.
                if (itemResponse.isSelected && i != selectedPosition) {
                    selectedPositions.add(i)
                    itemResponse.isSelected = false
                }
                if (i == response.tabPosition && !itemResponse.isSelected) {
                    selectedPositions.add(i)
                    itemResponse.isSelected = true
                }
            }
        }

        if (selectedPositions.isNotEmpty()) {
            // The posted lambda gets a snapshot, so a later clear() of the shared set before the
            // runnable runs cannot empty it.
            val changed = selectedPositions.toList()
            view.post {
                changed.forEach {
                    adapter.w(it, 1)
                }
                view.smoothScrollToPosition(selectedPosition)
            }
        }
    }

    // Selects the given tab and moves the package grid to the tab's position
    fun selectItem(item: TabItem) {
        val adapter = this.adapter ?: return
        val secondary = secondaryView?.get() ?: return
        val primary = primaryView?.get() ?: return

        selectedPositions.clear()

        val itemsCount = adapter.o()
        for (i in 0 until itemsCount) {
            val itemResponse = adapter.a(i) as? TabItem
            if (itemResponse != null) {
                // The check uses ==, so equals() decides which entry is the target, not reference
                // identity.
                if (itemResponse.isSelected && itemResponse != item) {
                    selectedPositions.add(i)
                    itemResponse.isSelected = false
                }
                if (itemResponse == item && !itemResponse.isSelected) {
                    selectedPositions.add(i)
                    itemResponse.isSelected = true
                }
            }
        }

        if (selectedPositions.isNotEmpty()) {
            val changed = selectedPositions.toList()
            primary.post {
                changed.forEach {
                    adapter.w(it, 1)
                }
            }

            // The scroll goes to item.position, taken from the TabItem itself rather than from the
            // index found in the loop.
            secondary.post {
                secondary.smoothScrollToPosition(item.position)
            }
        }
    }

    /**
     * Holding the grid weakly keeps it from being retained here; once it is collected, selectItem
     * returns early.
     */
    fun setSecondaryView(view: HorizontalGridView) {
        secondaryView = WeakReference(view)
    }

    fun setPrimaryView(view: HorizontalGridView) {
        primaryView = WeakReference(view)
    }
}
