package tabs

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ArrayObjectAdapter as b_2
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import tabitem.TabItem

class TabsFocusHelper(
    private val tabsRowAdapter: b_2
) {

    /**
     * This lazy has no synchronization, so use it from one thread only. It holds the indexes
     * changed by the last focusTab call.
     */
    private val selectedIndexes: MutableSet<Int> by lazy(LazyThreadSafetyMode.NONE) { mutableSetOf() }
    /**
     * The reference is weak so the grid view is not kept alive. Both public actions do nothing
     * until setGridView is called, or once the view is collected.
     */
    private var gridViewRef: WeakReference<HorizontalGridView>? = null
    private fun getSelectedIndexes(): MutableSet<Int> = selectedIndexes

    fun focusTab(focusedTab: TabItem) {
        val gridView = gridViewRef?.get() ?: return
        // Cleared first so that only tabs changed by this call are refreshed.
        getSelectedIndexes().clear()
        repeat(tabsRowAdapter.n()) {
            (tabsRowAdapter.a(it) as? TabItem)?.let { tabItem ->
                if (tabItem.isSelected && tabItem != focusedTab) {
                    getSelectedIndexes().add(it)
                    tabItem.isSelected = false
                }
                // A tab that is focused and already selected is left as is, so focusing it again
                // posts nothing.
                if (tabItem == focusedTab && !tabItem.isSelected) {
                    getSelectedIndexes().add(it)
                    tabItem.isSelected = true
                }
            }
        }

        if (getSelectedIndexes().isNotEmpty()) {
            // The set is read when the posted action runs, so a later focusTab call before then
            // replaces what gets refreshed.
            gridView.post { tabsRowAdapter.notifySelectedTabs() }
        }
    }

    private fun b_2.notifySelectedTabs() {
        getSelectedIndexes().forEach {
            v(it, 1)
        }
    }

    fun scrollToSelectedTab() {
        val gridView = gridViewRef?.get() ?: return

        val selectedTabIndex = (0 until tabsRowAdapter.n()).firstOrNull {
            (tabsRowAdapter.a(it) as? TabItem)?.isSelected == true
        }

        selectedTabIndex?.let { gridView.scrollToPosition(it) }
    }

    fun setGridView(gridView: HorizontalGridView) {
        this@TabsFocusHelper.gridViewRef = WeakReference(gridView)
    }
}
