package tabs

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ArrayObjectAdapter as b_2
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem

class TabsFocusHelper(
    private val tabsRowAdapter: b_2
) {

    /**
     * This lazy has no synchronization, so use it from one thread only. It holds the indexes
     * changed by focusTab calls since the last refresh.
     */
    private val selectedIndexes: MutableSet<Int> by lazy(LazyThreadSafetyMode.NONE) { mutableSetOf() }
    /**
     * The reference is weak so the grid view is not kept alive. Both public actions do nothing
     * until setGridView is called, or once the view is collected.
     */
    private var gridViewRef: WeakReference<HorizontalGridView>? = null

    fun focusTab(focusedTab: TabItem) {
        val gridView = gridViewRef?.get() ?: return
        repeat(tabsRowAdapter.n()) {
            (tabsRowAdapter.a(it) as? TabItem)?.let { tabItem ->
                if (tabItem.isSelected() && tabItem != focusedTab) {
                    selectedIndexes.add(it)
                    tabItem.setSelected(false)
                }
                // A tab that is focused and already selected is left as is, so focusing it again
                // posts nothing.
                if (tabItem == focusedTab && !tabItem.isSelected()) {
                    selectedIndexes.add(it)
                    tabItem.setSelected(true)
                }
            }
        }

        if (selectedIndexes.isNotEmpty()) {
            // The set is read when the posted action runs, so a later focusTab call before then
            // adds to what gets refreshed; the set is emptied once refreshed.
            gridView.post { tabsRowAdapter.notifySelectedTabs() }
        }
    }

    private fun b_2.notifySelectedTabs() {
        selectedIndexes.forEach {
            v(it, 1)
        }
        selectedIndexes.clear()
    }

    fun scrollToSelectedTab() {
        val gridView = gridViewRef?.get() ?: return

        val selectedTabIndex = (0 until tabsRowAdapter.n()).firstOrNull {
            (tabsRowAdapter.a(it) as? TabItem)?.isSelected() == true
        }

        selectedTabIndex?.let { gridView.scrollToPosition(it) }
    }

    fun setGridView(gridView: HorizontalGridView) {
        this@TabsFocusHelper.gridViewRef = WeakReference(gridView)
    }
}
