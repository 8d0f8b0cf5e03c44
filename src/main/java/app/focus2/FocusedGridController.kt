/*
 * Moves the selected flag among the TabItem entries of the constructor adapter so that it follows
 * focus, either from a focused ProductItem (matched by position) or a focused TabItem (matched by
 * equality). Each focus call clears the shared selectedPositions set and records every index whose
 * flag it flipped. If any index flipped, it queues view work with View.post: calling adapter.v for
 * each changed index, then scrolling. The grids and the item adapter come from weak references set
 * by the three setters; without them, focus calls skip their work. Selecting a tab also writes its
 * title into the item adapter's first entry.
 */
package app.focus2

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ArrayObjectAdapter as b_2
import items.ProductItem
import items.TabItem
import items.TextResItem
import java.lang.ref.WeakReference
import java.util.LinkedHashSet

/**
 * The adapter whose TabItem entries are scanned and passed to v; while it is null, every focus
 * call returns without doing anything.
 */
class FocusedGridController(private var adapter: b_2?) {
    /**
     * Item adapter whose index-0 entry receives the selected tab's title; if it is unset or
     * collected, only that title update is skipped.
     */
    private var adapterRef: WeakReference<b_2>? = null
    /**
     * Weak, so the controller does not keep the grids alive; a focus handler whose grid is missing
     * or collected returns before touching any selection.
     */
    private var itemGridRef: WeakReference<HorizontalGridView>? = null
    private var tabGridRef: WeakReference<HorizontalGridView>? = null

    // Positions whose selection state changed during the last focus update.
    private val selectedPositions: MutableSet<Int> by lazy(LazyThreadSafetyMode.NONE) { LinkedHashSet<Int>() }

    fun setTabGridView(gridView: HorizontalGridView) {
        tabGridRef = WeakReference(gridView)
    }

    fun setItemGridView(gridView: HorizontalGridView) {
        itemGridRef = WeakReference(gridView)
    }

    fun setItemAdapter(gridView: b_2) {
        adapterRef = WeakReference(gridView)
    }

    /**
     * Clears every selected TabItem except the one at the focused item's position, and selects
     * that one. Example: with tabs at 0 to 3, tab 1 selected and focus at 3, tab 1 is cleared and
     * tab 3 set; the posted task then calls v for 1 and 3 and scrolls the item grid to 3.
     * Refocusing an already selected position flips nothing, so nothing is posted.
     */
    fun onItemFocused(focusedItem: ProductItem) {
        adapter?.let { adapter ->
            itemGridRef?.get()?.let { gridView ->
                selectedPositions.clear()
                val focusedPosition = focusedItem.position()

                for (i in 0 until adapter.n()) {
                    (adapter.a(i) as? TabItem)?.let { tab ->
                        if (tab.isSelected() && i != focusedPosition) {
                            // Indices are kept in the order the flips happen, and the set ignores
                            // a repeated index.
                            selectedPositions.add(i)
                            tab.setSelected(false)
                        }
                        if (i == focusedItem.position() && !tab.isSelected()) {
                            selectedPositions.add(i)
                            tab.setSelected(true)
                            // The title update runs at once on the calling thread, while the v
                            // calls wait for the posted task.
                            updateTabSelection(tab)
                        }
                    }
                }

                if (selectedPositions.isNotEmpty()) {
                    // Posted so the adapter changes run after the current focus callback, not
                    // during layout. The changed positions are copied first, so a later focus
                    // update cannot replace them before the task runs.
                    val changed = selectedPositions.toList()
                    gridView.post {
                        scrollAfterUpdate(adapter, changed, gridView, focusedPosition)
                    }
                }
            }
        }
    }

    /**
     * Same selection rule as onItemFocused, but keyed by TabItem equality and needing both grids.
     * The v calls are queued on the item grid and the scroll on the tab grid as separate posts.
     */
    fun onTabFocused(focusedTab: TabItem) {
        adapter?.let { adapter ->
            tabGridRef?.get()?.let { gridView ->
                itemGridRef?.get()?.let { itemGrid ->
                    selectedPositions.clear()
                    for (i in 0 until adapter.n()) {
                        (adapter.a(i) as? TabItem)?.let { tab ->
                            if (tab.isSelected() && tab != focusedTab) {
                                selectedPositions.add(i)
                                tab.setSelected(false)
                            }
                            if (tab == focusedTab && !tab.isSelected()) {
                                selectedPositions.add(i)
                                tab.setSelected(true)
                                updateTabSelection(tab)
                            }
                        }
                    }

                    if (selectedPositions.isNotEmpty()) {
                        val changed = selectedPositions.toList()
                        itemGrid.post {
                            notifySelection(adapter, changed)
                        }
                        gridView.post {
                            // Scrolls to the tab's own position(), not to the index at which it
                            // was found in the adapter.
                            scrollToSelected(gridView, focusedTab)
                        }
                    }
                }
            }
        }
    }

    // Shows the selected tab's title in the header item of the item adapter.
    private fun updateTabSelection(tab: TabItem) {
        adapterRef?.get()?.apply {
            // Only index 0 is touched; if that entry is not a TextResItem its text is left alone,
            // but v(0, 1) still runs.
            a(0)?.let { header ->
                (header as? TextResItem)?.setText(tab.title())
                adapterRef?.get()?.v(0, 1)
            }
        }
    }

    private fun scrollToSelected(view: HorizontalGridView, tab: TabItem) {
        view.scrollToPosition(tab.position())
    }

    private fun notifySelection(adapter: b_2, changed: List<Int>) {
        // Calls v once per recorded index, with 1 as the second argument, in the order recorded.
        changed.forEach { adapter.v(it, 1) }
    }

    private fun scrollAfterUpdate(adapter: b_2, changed: List<Int>, view: HorizontalGridView, position: Int) {
        changed.forEach { adapter.v(it, 1) }
        // The scroll runs after all the v calls, within the same posted task.
        view.scrollToPosition(position)
    }
}
