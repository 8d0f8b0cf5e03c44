/*
 * Builds the Leanback rows of a subscription list screen and links their focus and clicks to a
 * focus controller and to outside handlers. bindContent clears every adapter, then adds rows in a
 * fixed order: tabs, info for the selected tab, items or a loading placeholder, balance, and
 * buttons. Each row is marked by a contentDescription string. When the grid presenter reports a
 * registered grid, onRegistered uses that string to hand the view to SubscriptionFocusController
 * or to make it unfocusable. Tab and item focus go to that controller, while item clicks and
 * button clicks go to itemClickHandler and focusHandler.
 */
package com.ixdezo.tv.ui.profile.subscription.list.controller

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem
import focus.SubscriptionFocusController
import tv.ui.presenter.ButtonPresenter
import tv.ui.presenter.NamedGridRowPresenter
import app.payment.items.ProductItem as PaymentPackageItem
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem as PaymentPackageTab
import app.payment.items.LoadingItem
import com.ixdezo.tv.ui.profile.subscription.details.model.PlanInfo
import items.TextResItem
import app.payment.ContentPresenterSelector
import app.leanback.rows.IntTextPresenter
import app.leanback.rows.SectionHeaderPresenter
import app.leanback.rows.TitleTextPresenter

class SubscriptionListController : NamedGridRowPresenter.GridRegisteredListener {

    companion object

    private val tabState by lazy(LazyThreadSafetyMode.NONE) {
        SectionHeaderPresenter()
    }

    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        // Built around tabsAdapter, so the first use of presenter also creates tabsAdapter and,
        // through it, presenterSelector.
        SubscriptionFocusController(tabsAdapter)
    }

    private val presenterSelector by lazy(LazyThreadSafetyMode.NONE) {
        // The casts in these callbacks assume the selector reports only tabs for focus and only
        // items for focus and click; any other type throws ClassCastException.
        ContentPresenterSelector(
            { onTabFocused(it as PaymentPackageTab) },
            { onItemFocused(it as PaymentPackageItem) },
            { onItemClicked(it as PaymentPackageItem) }
        )
    }

    private val balancePresenter by lazy(LazyThreadSafetyMode.NONE) { TitleTextPresenter() }

    private val itemsPresenter by lazy(LazyThreadSafetyMode.NONE) { IntTextPresenter() }

    private val buttonPresenter by lazy(LazyThreadSafetyMode.NONE) {
        ButtonPresenter(::dispatchButtonClick)
    }

    private val gridPresenter by lazy(LazyThreadSafetyMode.NONE) {
        NamedGridRowPresenter(0).apply {
            setHeaderPresenter(tabState)
            setListener(this@SubscriptionListController)
        }
    }

    private val rowsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayObjectAdapter(gridPresenter)
    }

    /**
     * Rebuilt from empty on each bindContent call, then handed to rowsAdapter.setItems.
     */
    private val rows = ArrayList<Any>()
    private val tabsAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(presenterSelector)
    }
    private val itemsAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(presenterSelector)
    }
    private val balanceAdapter: ArrayObjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayObjectAdapter(balancePresenter)
    }

    private val tabInfoAdapter: ArrayObjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayObjectAdapter(itemsPresenter)
    }

    private val buttonsAdapter: ArrayObjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayObjectAdapter(buttonPresenter)
    }
    val leanbackAdapter: ObjectAdapter get() = rowsAdapter
    var itemClickHandler: ((PaymentPackageItem) -> Unit)? = null
    var focusHandler: ((ButtonItem) -> Unit)? = null

    private fun onItemClicked(item: PaymentPackageItem) {
        itemClickHandler?.invoke(item)
    }

    private fun onItemFocused(item: PaymentPackageItem) {
        presenter.onItemFocused(item)
    }

    private fun onTabFocused(tab: PaymentPackageTab) {
        presenter.onTabFocused(tab)
    }

    private fun dispatchButtonClick(button: ButtonItem) {
        focusHandler?.invoke(button)
    }

    private fun disableFocus(view: HorizontalGridView) {
        view.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    /**
     * Adds the balance row on every bind, even when planInfo is null; a null planInfo goes into
     * the adapter unchanged.
     */
    private fun showBalance(planInfo: PlanInfo?) {
        balanceAdapter.add(planInfo)
        val row = ListRow(balanceAdapter).apply {
            contentDescription = "balance"
        }
        rows.add(row)
    }

    private fun showButtons(buttons: List<ButtonItem>) {
        if (buttons.isNotEmpty()) {
            // Index 0 on an adapter just cleared in bindContent gives the same order as appending.
            buttonsAdapter.addAll(0, buttons)
            val header = ListRow(buttonsAdapter).apply {
                contentDescription = "tab_info"
            }
            rows.add(header)
        }
    }

    /**
     * With no items, a single LoadingItem fills the row and it is tagged items_placeholder, which
     * onRegistered makes unfocusable.
     */
    private fun showItems(items: List<PaymentPackageItem>) {
        when {
            items.isNotEmpty() -> itemsAdapter.addAll(0, items)
            else -> itemsAdapter.add(0, LoadingItem)
        }
        val row = ListRow(itemsAdapter).apply {
            contentDescription =
                if (items.isNotEmpty()) {
                    "items"
                } else {
                    "items_placeholder"
                }
        }
        rows.add(row)
    }

    private fun showTabInfo(tabs: List<PaymentPackageTab>) {
        // Only the first selected tab is used, and no row is added when none is selected. A
        // contentId that is not a whole number becomes a null id in TextResItem.
        tabs.firstOrNull { it.isSelected() }?.let { tab ->
            tabInfoAdapter.add(
                TextResItem(tab.contentId.toIntOrNull())
            )

            val header = ListRow(tabInfoAdapter).apply {
                contentDescription = "tab_info"
            }
            rows.add(header)
        }
    }

    private fun showTabs(header: HeaderItem, tabs: List<PaymentPackageTab>) {
        tabsAdapter.addAll(0, tabs)
        val row = ListRow(header, tabsAdapter).apply {
            contentDescription = "tabs"
        }
        rows.add(row)
    }

    /**
     * Clearing the adapters before the show calls keeps each rebuild from adding to content left
     * by the last one; the order of the show calls sets the order of the rows on screen.
     */
    fun bindContent(
        header: String,
        tabs: List<PaymentPackageTab>,
        items: List<PaymentPackageItem>,
        planInfo: PlanInfo?,
        buttons: List<ButtonItem>
    ) {
        rows.clear()
        tabsAdapter.clear()
        tabInfoAdapter.clear()
        itemsAdapter.clear()
        balanceAdapter.clear()
        buttonsAdapter.clear()

        showTabs(
            HeaderItem(header),
            tabs
        )

        showTabInfo(tabs)

        showItems(items)

        showBalance(planInfo)

        showButtons(buttons)

        rowsAdapter.setItems(rows, RowDiffCallback())
    }

    /**
     * Takes the grid back out of gridPresenter by its description and requests focus for it before
     * any focus is turned off. The buttons row also uses the tab_info description, so it takes the
     * tab_info branch too.
     */
    override fun onRegistered(contentDescription: CharSequence) {
        val view =
            gridPresenter.findGridView(contentDescription) ?: return
        view.requestFocus()
        when (contentDescription) {
            "tabs" -> {
                presenter.apply { setItemGridView(view) }
            }

            "items" -> {
                presenter.setTabGridView(view)
                // An items row that is still empty when registered cannot take focus.
                if (view.adapter?.itemCount == 0) {
                    disableFocus(view)
                }
            }

            "tab_info" -> {
                presenter.setItemAdapter(tabInfoAdapter)
                disableFocus(view)
            }

            "items_placeholder",
            "balance" -> {
                disableFocus(view)
            }

            else -> Unit
        }
    }

    /**
     * Every old row counts as the same item as any new row, so only the content check decides
     * which rows get rebound. That check is ListRow equality, and bindContent creates new ListRow
     * objects on every call.
     */
    private class RowDiffCallback : DiffCallback<ListRow>() {
        override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean {
            return true
        }

        override fun areContentsTheSame(
            oldItem: ListRow,
            newItem: ListRow
        ): Boolean {
            return oldItem == newItem
        }
    }
}
