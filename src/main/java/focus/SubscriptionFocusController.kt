package focus

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import app.payment.items.ProductItem
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import com.ixdezo.tv.ui.profile.subscription.list.model.sectionLabelRes
import items.TextResItem
import java.lang.ref.WeakReference

/**
 * Keeps the subscription list's tab row in step with focus: a focused tab, or the section of a
 * focused card, becomes the one selected tab, the tab row scrolls to it and the tab-info row shows
 * its label.
 */
class SubscriptionFocusController(private val tabsAdapter: ArrayObjectAdapter) {
    private var tabGrid: WeakReference<HorizontalGridView>? = null
    private var cardGrid: WeakReference<HorizontalGridView>? = null
    private var infoAdapter: ArrayObjectAdapter? = null

    fun onTabFocused(tab: TabItem) = select(tab.contentId)

    fun onItemFocused(item: ProductItem) = select(item.subscription.group.sectionLabelRes().toString())

    /** The grid of the tab row (the list registers its "tabs" row here). */
    fun setItemGridView(view: HorizontalGridView) {
        tabGrid = WeakReference(view)
    }

    /** The grid of the subscription cards. */
    fun setTabGridView(view: HorizontalGridView) {
        cardGrid = WeakReference(view)
    }

    /** The tab-info row's adapter. */
    fun setItemAdapter(adapter: ArrayObjectAdapter) {
        infoAdapter = adapter
    }

    private fun select(tabId: String) {
        var selected = -1
        for (i in 0 until tabsAdapter.size()) {
            val tab = tabsAdapter.get(i) as? TabItem ?: continue
            val isTarget = tab.contentId == tabId
            if (isTarget) selected = i
            if (tab.isSelected() != isTarget) {
                tab.setSelected(isTarget)
                tabsAdapter.notifyArrayItemRangeChanged(i, 1)
            }
        }
        if (selected < 0) return
        infoAdapter?.let {
            it.clear()
            it.add(TextResItem(tabId.toIntOrNull()))
        }
        tabGrid?.get()?.smoothScrollToPosition(selected)
    }
}
