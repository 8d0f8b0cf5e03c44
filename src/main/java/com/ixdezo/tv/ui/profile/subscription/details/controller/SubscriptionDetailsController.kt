/*
 * Builds and updates the Leanback row list for a subscription details screen, exposed through
 * adapter. setData lays out a card row, a buttons row, an optional banner, a tabs row and a bottom
 * buttons row, and records in rowPosition the index just after the tabs row. setContentArea,
 * showLoading and hideLoading then put either one ListRow per content group or a single loading
 * row at that index, editing arrayList and republishing it to rowAdapter through diffCallback each
 * time. Tab focus, button clicks and asset clicks from the presenters go back out through the
 * three callback fields. setData must run first, because every insert and removal does nothing
 * while rowPosition is -1.
 */
package com.ixdezo.tv.ui.profile.subscription.details.controller

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import com.ixdezo.tv.ui.profile.subscription.details.widget.UnexpandableListRow
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionBanner
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionButton
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionContentArea
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionDetailsData
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionCardInfo
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import tv.ui.presenter.ButtonPresenter
import tv.ui.presenter.ChannelPresenter
import tv.ui.presenter.ContentGroupPresenter
import tv.ui.presenter.LoadingPresenter
import tv.ui.presenter.MoreChannelsPresenter
import tv.ui.presenter.MoreVodPresenter
import tv.ui.presenter.NamedGridRowPresenter
import tv.ui.presenter.PromoBannerPresenter
import tv.ui.presenter.SubscriptionDetailsPresenter
import tv.ui.presenter.TabPresenter
import tv.ui.presenter.VodPresenter
import resources.ResourceProvider
import tabs.TabsFocusHelper

class SubscriptionDetailsController(private val resourcesProvider: ResourceProvider) :
    NamedGridRowPresenter.GridRegisteredListener {

    // callbacks
    var onButtonClickCallback: ((item: ButtonItem) -> Unit?)? = null
    /**
     * Set by setItemClickListener; invoked with the selected tab after setData and whenever focus
     * moves to a different tab.
     */
    var onTabFocusChangedCallback: ((item: TabItem) -> Unit?)? = null
    /**
     * Shared by all four content presenters, so VOD items, channels and both "more" items reach
     * the same listener.
     */
    var onItemClickCallback: ((item: ContentGroupAsset) -> Unit?)? = null


    /**
     * Last tab reported; onTabFocusChanged compares against it so the tab callback fires once per
     * change.
     */
    private var selectedTab: TabItem? = null
    /**
     * Kept so removeAreaRows knows how many group rows to take out; null means no area rows are in
     * arrayList.
     */
    private var contentArea: SubscriptionContentArea? = null

    // rowPosition is the start index of content rows (one row per group of the content area)
    private var loadingAdded = false
    private var rowPosition = -1
    /**
     * Backing list for rowAdapter; every change edits it in place and then republishes it with
     * setItems.
     */
    private val arrayList: MutableList<Any> = mutableListOf()


    /**
     * a treats any two items as matching and b matches only items equal by equals, so setItems
     * recognizes unchanged rows by equality.
     */
    private val diffCallback = object : DiffCallback<Any>() {
        override fun a(oldItem: Any, newItem: Any): Boolean {
            return true
        }

        override fun b(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Shared by the buttons rows and the tabs row; it picks the presenter by item class, TabItem
     * or ButtonItem.
     */
    private val listRowPresenterSelector: ClassPresenterSelector by lazy(LazyThreadSafetyMode.NONE) {
        ClassPresenterSelector().apply {
            addClassPresenter(
                TabItem::class.java, TabPresenter(this@SubscriptionDetailsController::onTabFocusChanged),
            )
            addClassPresenter(
                ButtonItem::class.java, ButtonPresenter { item -> onButtonClickCallback?.invoke(item) },
            )
        }
    }

    /**
     * Registers this controller so that onRegistered is told when a named grid is set up.
     */
    private val gridRowPresenter: NamedGridRowPresenter by lazy(LazyThreadSafetyMode.NONE) {
        NamedGridRowPresenter(0).also {
            it.setListener(this);
        }
    }

    private val loadingPresenter: LoadingPresenter by lazy(LazyThreadSafetyMode.NONE) {
        LoadingPresenter()
    }

    private val rowPresenterSelector: ClassPresenterSelector by lazy(LazyThreadSafetyMode.NONE) {
        ClassPresenterSelector().apply {
            addClassPresenter(
                SubscriptionCardInfo::class.java, SubscriptionDetailsPresenter(resourcesProvider),
            )
            addClassPresenter(
                SubscriptionBanner::class.java, PromoBannerPresenter(),
            )
            addClassPresenter(
                UnexpandableListRow::class.java, gridRowPresenter
            )
            addClassPresenter(
                ListRow::class.java, ListRowPresenter(1).apply {
                    a0(false)
                    F(false)
                    setHeaderPresenter(ContentGroupPresenter())
                }
            )
            // LoadingItem is a single object, and loadingAdded ensures it appears in arrayList at
            // most once.
            addClassPresenter(LoadingItem::class.java, loadingPresenter)
        }
    }

    private val contentPresenterSelector: ClassPresenterSelector by lazy(LazyThreadSafetyMode.NONE) {
        ClassPresenterSelector().apply {
            addClassPresenter(
                ContentGroupAsset.ContentGroupAssetVod::class.java,
                VodPresenter(
                    onItemClickCallback = { itemClick -> onItemClickCallback?.invoke(itemClick) },
                    res = resourcesProvider
                )
            )
            addClassPresenter(
                ContentGroupAsset.MoreVodItem::class.java,
                MoreVodPresenter { itemClick -> onItemClickCallback?.invoke(itemClick) }
            )
            addClassPresenter(
                ContentGroupAsset.ChannelItem::class.java,
                ChannelPresenter(
                    onItemClickCallback = { itemClick -> onItemClickCallback?.invoke(itemClick) },
                    res = resourcesProvider
                )
            )
            addClassPresenter(
                ContentGroupAsset.MoreChannelsItem::class.java,
                MoreChannelsPresenter { itemClick -> onItemClickCallback?.invoke(itemClick) }
            )
        }
    }

    /**
     * Reused across setData calls, where it is cleared and refilled, and also handed to
     * tabsFocusHelper.
     */
    private val tabsAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(listRowPresenterSelector)
    }
    private val rowAdapter: ArrayObjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayObjectAdapter(rowPresenterSelector)
    }
    private val tabsFocusHelper: TabsFocusHelper by lazy(LazyThreadSafetyMode.NONE) {
        TabsFocusHelper(tabsAdapter)
    }


    /**
     * Inserts one ListRow per group starting at rowPosition, each with its own adapter. For
     * example, with rowPosition 4 and three groups, the rows land at 4, 5 and 6, and the bottom
     * buttons row moves from 4 to 7.
     */
    private fun insertAreaRows() {
        var position = rowPosition
        if (position <= 0) return
        contentArea?.groups()?.forEach { (group, items) ->
            val adapter = ArrayObjectAdapter(contentPresenterSelector)
            adapter.addAll(0, items)
            val headerId = if (group.isPriority()) 2L else 1L
            val listRow = ListRow(HeaderItem(headerId, group.title()), adapter)
            arrayList.add(position, listRow)
            position++
        }
    }

    /**
     * loadingAdded keeps a second call from inserting a duplicate loading row.
     */
    private fun insertLoadingRow() {
        if (rowPosition <= 0 || loadingAdded) return
        loadingAdded = true
        arrayList.add(rowPosition, LoadingItem)
    }

    /**
     * Also clears contentArea, so a second call finds no groups and returns. Indices are removed
     * from last to first so that earlier removals don't shift the ones still to go; with
     * rowPosition 4 and three groups it removes 6, then 5, then 4.
     */
    private fun removeAreaRows() {
        if (rowPosition <= 0) return
        val groupsCount = contentArea?.groups()?.size ?: return
        contentArea = null
        (rowPosition..(rowPosition + groupsCount - 1)).reversed().forEach { index ->
            arrayList.removeAt(index)
        }
    }

    /**
     * Runs only when the flag says the loading row sits at rowPosition.
     */
    private fun removeLoadingRow() {
        if (rowPosition <= 0 || !loadingAdded) return
        loadingAdded = false
        arrayList.removeAt(rowPosition)
    }

    /**
     * Only SubscriptionButton items reach the listener; clicks on other ButtonItem types are
     * dropped.
     */
    fun setButtonClickListener(listener: (SubscriptionButton) -> Unit) {
        onButtonClickCallback = { item -> (item as? SubscriptionButton)?.let(listener) }
    }

    fun setAssetClickListener(listener: (ContentGroupAsset) -> Unit) {
        onItemClickCallback = listener
    }

    /**
     * Stores the listener as onTabFocusChangedCallback, so it runs on tab focus changes and after
     * setData.
     */
    fun setItemClickListener(listener: (TabItem) -> Unit) {
        onTabFocusChangedCallback = listener
    }

    private fun notifyTabFocusChanged() {
        selectedTab?.let {
            onTabFocusChangedCallback?.invoke(it)
        }
    }

    /**
     * The helper is told about every focus event, but the callback fires only when the item
     * differs by equals from selectedTab.
     */
    private fun onTabFocusChanged(item: TabItem) {
        tabsFocusHelper.focusTab(item)

        if (selectedTab != item) {
            selectedTab = item
            notifyTabFocusChanged()
        }
    }

    /**
     * Removing the loading row first, then the old area rows, leaves the slot at rowPosition empty
     * before the new groups go in, which both index-based removals rely on.
     */
    fun setContentArea(contentArea: SubscriptionContentArea) {
        removeLoadingRow()
        removeAreaRows()
        this.contentArea = contentArea
        insertAreaRows()

        rowAdapter.setItems(arrayList, diffCallback)
    }

    fun setData(data: SubscriptionDetailsData) {
        // The old rows go with the list, so contentArea and loadingAdded are reset here without
        // calling removeAreaRows or removeLoadingRow.
        arrayList.clear()
        tabsAdapter.clear()
        contentArea = null
        loadingAdded = false

        // The card goes at 0 and the buttons at 1, then the banner if present, then the tabs. With
        // a banner the tabs row is at 3 and rowPosition becomes 4; without one, rowPosition
        // becomes 3.
        arrayList.add(data.subscription())
        val adapter = ArrayObjectAdapter(listRowPresenterSelector)
        adapter.addAll(0, data.buttons())
        arrayList.add(UnexpandableListRow(adapter))

        data.banner()?.let {
            arrayList.add(it)
        }

        tabsAdapter.addAll(0, data.tabs())
        arrayList.add(
            UnexpandableListRow(tabsAdapter).apply {
                // onRegistered matches this label so it can hand the tabs grid view to
                // tabsFocusHelper.
                contentDescription = "tabs"
            }
        )

        rowPosition = arrayList.size

        val bottomButtonsAdapter = ArrayObjectAdapter(listRowPresenterSelector)
        bottomButtonsAdapter.addAll(0, data.bottomButtons())
        arrayList.add(UnexpandableListRow(bottomButtonsAdapter))

        rowAdapter.setItems(arrayList, diffCallback)

        // The scroll happens only when a tab is flagged selected. With none, selectedTab is null
        // and notifyTabFocusChanged does nothing.
        selectedTab = data.tabs().find { it.isSelected() }?.also {
            tabsFocusHelper.scrollToSelectedTab()
        }
        notifyTabFocusChanged()
    }

    /**
     * Area rows are removed before the loading row goes in at rowPosition, so the two never sit
     * there together.
     */
    fun showLoading() {
        removeAreaRows()
        insertLoadingRow()
        rowAdapter.setItems(arrayList, diffCallback)
    }

    /**
     * Leaves any content area rows in place; only the loading row is taken out.
     */
    fun hideLoading() {
        removeLoadingRow()
        rowAdapter.setItems(arrayList, diffCallback)
    }

    /**
     * The list a view binds to; it stays the same instance while its items are replaced.
     */
    val adapter: ObjectAdapter
        get() = rowAdapter

    /**
     * Only the grid named "tabs" is used; other names are ignored.
     */
    override fun onRegistered(name: CharSequence) {
        val gridView = gridRowPresenter.findGridView(name)
        if (gridView != null) {
            if (name == "tabs") {
                tabsFocusHelper.setGridView(gridView)
            }
        }
    }

    companion object {
        private object LoadingItem
    }
}
