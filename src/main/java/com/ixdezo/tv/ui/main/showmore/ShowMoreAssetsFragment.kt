/*
 * Shows a vertical grid of asset rows, optionally with a filter and sorting row, driven by
 * ShowMoreAssetsViewModel. The view model supplies grid states, new rows, focus, back and
 * no-results events. handleGridState submits whole row lists to the adapter, while observeNewRows
 * pushes extra rows into the first ShowMoreWidget. Focus is kept in the view model's
 * focusPositionHolder, so focusFirstElement and restoreLastFocus can return it to a row and item
 * after reloads. Adapter inserts, load-more and resume each ask the view model to reload if
 * needed, and the sorting and no-results dialogs report back through onActionResult.
 */
package com.ixdezo.tv.ui.main.showmore

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import backstack.FragmentArgsBuilder
import profile.NoTransitionListener
import widget.click.ClickSource
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManager
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.filters.result.NoFilterResultsEvent
import com.ixdezo.tv.ui.filters.sorting.SortingDialog
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.setOnDpadKeyListener
import com.ixdezo.tv.ui.main.image_helper.BackgroundType as ColorBackgroundType
import com.ixdezo.tv.util.extension.isActiveAndStarted
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import app.di.HomeDependencies
import dialogs.NoFilterResultsDialog
import app.tv.focus.focusRowItem
import app.tv.grid.GridRowController
import app.tv.grid.ShowMoreWidget
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.destination.ActionEvent
import navigation.destination.Destination
import meltadex.BaseRightMeltaDex
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import androidx.core.view.isVisible
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.util.ViewVisibilityUtils

/**
 * Implements ResultListener so that dialogs shown on childFragmentManager can deliver their
 * actions to onActionResult.
 */
class ShowMoreAssetsFragment : Hilt_ShowMoreAssetsFragment<ShowMoreAssetsViewModel>(), FragmentArgsBuilder,
    BaseRightMeltaDex.ResultListener {

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments, and setupToolbar reads "cg_name" from it for
         * the title; a missing key gives an empty title.
         */
        fun create(bundle: Bundle): ShowMoreAssetsFragment {
            val fragment = ShowMoreAssetsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var navigator: HomeRouterContract

    @Inject
    override lateinit var providerGridFragmentInjection: HomeDependencies

    override val viewModel: ShowMoreAssetsViewModel by viewModels()

    /**
     * Taken once from toString() when the fragment is built, so the tag stays fixed for this
     * instance and differs between instances.
     */
    private val backStackTag: String = toString()

    private val transitionListener = NoTransitionListener

    /**
     * Reading viewModel here creates it lazily on first access, and its filter flag picks either
     * the layout with a filter area or the plain one.
     */
    override fun setContentLayout() = setLayout(
        if (viewModel.isFilterSupported) R.layout.fragment_show_more_assets_filter else R.layout.fragment_show_more_assets
    )

    private fun setupToolbar() {
        // Runs on every submitted grid state, so the title and listeners are set again each time
        // new rows arrive.
        binding?.toolbarRoot?.toolbar?.apply {
            ViewVisibilityUtils.setVisible(toolbarBackContainer, true)
            toolbarTitle.text = requireArguments().getString("cg_name", "")
            toolbarBackButton.setOnClickListener { onBackClicked() }
            // D-pad keys on the back button either pop the back stack or open the home side menu,
            // through the two callbacks passed here.
            toolbarBackButton.setOnDpadKeyListener(::goBack, ::openHomeNavigation)
        }
    }

    override fun onItemClickCallback(event: ActionEvent) {
        // Back destinations, including those from getPopBackFlow, pop this fragment from
        // parentFragmentManager instead of reaching the base handler.
        if (event is Destination.Back) {
            providerGridFragmentInjection.mainNavigator.popBackStack(parentFragmentManager)
            return
        }
        super.onItemClickCallback(event)
    }

    override fun onEmptyGrid() {
        // no action
    }

    override fun setupRecycler() {
        super.setupRecycler()
        // On filter layouts the grid gets a SpeedyVerticalLinearLayoutManager. Focus changes go to
        // focusPositionHolder, and the scroll controller and item animator are cleared, so changes
        // to rows are not animated.
        binding?.gridRecycler?.apply {
            if (viewModel.isFilterSupported) {
                layoutManager =
                    SpeedyVerticalLinearLayoutManager(requireContext())
            }
            focusablePositionChangedListener = viewModel.focusPositionHolder
            scrollController = null
            itemAnimator = null
        }
    }

    private fun initState() {
        viewModel.homeBackgroundHelper.setBackgroundType(ColorBackgroundType())
        viewModel.getPromozoneManager().enablePromozone()
        viewModel.getPromozoneManager().setActive(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before super.onCreateView, so the background type and promo zone are set up before
        // the view is created; onStart later stops the promo zone again.
        initState()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onBackClicked() {
        goBack()
    }

    private fun goBack() {
        providerGridFragmentInjection.mainNavigator.popBackStack(parentFragmentManager)
    }

    private fun openHomeNavigation() {
        getNavigation().homeNavigator.showSideMenu(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeData()
    }

    /**
     * Горизонтальный список внутри элемента сетки на позиции [position]
     */
    override fun getRowRecyclerView(position: Int): FastScrollHorizontalRecyclerView? {
        // Finds the row's view holder by adapter position and then the inner list by the
        // "focusedContainer" tag; the result is null when the row is not laid out or the binding
        // is gone.
        return binding?.gridRecycler?.findViewHolderForAdapterPosition(position)
            ?.itemView?.findViewWithTag<FastScrollHorizontalRecyclerView>("focusedContainer")
    }

    override fun getFragment(): Fragment = this

    override fun getBackStackTag(): String = backStackTag

    override fun onGridReady() {
        setInsertDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (isActiveAndStarted()) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // The started check runs only when the insert happens. The delayed
                    // reloadIfNeeded can still fire later, and lifecycleScope cancels it only once
                    // the fragment's lifecycle is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(200L)
                        // Example: inserting 20 rows at position 40 calls reloadIfNeeded after 200
                        // ms, while an insert of zero items only reaches super.
                        if (itemCount > 0) {
                            viewModel.reloadIfNeeded()
                        }
                    }
                }
            }
        })
    }

    /**
     * отслеживаем позицию фокуса в длинном списке
     */
    override fun onPositionChanged(position: Int) {
        // Keeps the current row, the first value of the pair, and records only the new item
        // position, so moving along a row leaves the row index unchanged.
        viewModel.focusPositionHolder.onPositionChanged(viewModel.focusPositionHolder.currentPosition().first, position)
    }

    override fun handleGridState(gridState: List<GridState>) {
        // Only the first grid state is used. States without needSubmit leave the adapter and
        // toolbar untouched.
        gridState.firstOrNull()?.let { state ->
            if (state.needSubmit) {
                setupToolbar()
                (gridAdapter as GridRowController)
                    .submitList(state.listRows) {
                        // Refocus is scheduled in the submit callback, after the adapter has taken
                        // the list, so the target rows can already have view holders.
                        postFocusIfLoaded(state)
                    }
            }
        }
    }

    override fun onLoadMore() = viewModel.reloadIfNeeded()

    override fun reloadLoading() {
        viewModel.reloadLastRequest()
    }

    override fun onResumeReload() {
        // Reloads on resume only once focus has been initialized and the current grid state has
        // rows; an empty grid does not reload here.
        if (viewModel.isFocusInitialized()) {
            val isEmptyState = viewModel.gridState.value.listRows.isEmpty()
            if (!isEmptyState) {
                viewModel.reloadIfNeeded()
            }
        }
    }

    private fun postFocusIfLoaded(state: GridState) {
        if (state.needRefocus) {
            // After 300 ms focus is requested and the row state reset; nothing is posted when the
            // binding or grid is null.
            binding?.gridRecycler?.postDelayed({ reloadAfterFocus() }, 300L)
        }
    }

    private fun reloadAfterFocus() {
        requestFocusOnPosition()
        viewModel.resetRowState()
    }

    /**
     * Подписка на новые строки, ошибки загрузки, события фокуса и отсутствие результатов фильтра
     */
    private fun observeData() {
        with(viewModel) {
            // The flows are collected with viewLifecycleOwner, tying them to the view's lifetime,
            // while filter results are observed with the fragment itself as owner.
            observeStateFlowCreated(getFocusEventsFlow(), viewLifecycleOwner, ::observeNewRows)
            observeStateFlowCreated(getPopBackFlow(), viewLifecycleOwner, ::onItemClickCallback)
            observeStateFlowCreated(getReturnFocusToFilterFlow(), viewLifecycleOwner, ::focusFirstElementOnUpdate)
            observeIfNotNull(this@ShowMoreAssetsFragment, getFiltersLiveData(), ::showNoFilterResults)
        }
    }

    private fun focusFirstElementOnUpdate(it: Unit) {
        // Moves focus to the filter row, using the index the view model reports for it.
        focusFirstElement(viewModel.findFilterRowIndex())
    }

    private fun observeError(isError: Boolean) {
        if (isError) {
            Toast.makeText(requireContext(), getString(R.string.error_could_not_get_data), Toast.LENGTH_SHORT).show()
        }
    }

    private fun focusFirstElement(gridPosition: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            binding?.gridRecycler?.focusRowItem("focusedContainer", gridPosition)
            // After focusing, the holder is told the row changed, so a later restoreLastFocus
            // starts from this row.
            viewModel.focusPositionHolder.onRowChanged(gridPosition)
        }
    }

    override fun restoreLastFocus(doAfterFocus: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100L)
            // A pair such as (2, 5) focuses the sixth item of the third row's inner list. If any
            // view holder along the chain is missing, focus is skipped, but doAfterFocus still
            // runs.
            val (row, position) = viewModel.focusPositionHolder.currentPosition()
            binding
                ?.gridRecycler
                ?.findViewHolderForAdapterPosition(row)
                ?.itemView
                ?.findViewWithTag<RecyclerView>("focusedContainer")
                ?.findViewHolderForAdapterPosition(position)
                ?.itemView
                ?.requestFocus()
            doAfterFocus()
        }
    }

    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        when (item) {
            is HorizontalMenuPreview.ContentPreview.FilterSortPreview -> {
                // Opens the sorting dialog with the current sorting; the choice comes back to
                // onActionResult as "apply_sorting".
                val filterSortingDialog = SortingDialog
                    .newInstance(item.selectedSorting)
                filterSortingDialog.setResultListener(this)
                filterSortingDialog.showDialog(childFragmentManager)
            }

            is HorizontalMenuPreview.ContentPreview.QuickFilterPreview -> {
                // Passes the opposite of the current selection, so tapping a selected quick filter
                // turns it off.
                viewModel.applyQuickFilter(item.quickFilter, !item.selected)
            }

            else -> super.onItemClick(item, itemClickAction)
        }
    }

    private fun observeNewRows(rows: List<WidgetPreviewWithId>) {
        (gridAdapter as GridRowController).items
            .filterIsInstance<ShowMoreWidget>()
            .first()
            .submitList(rows)
    }

    private fun showNoFilterResults(event: NoFilterResultsEvent) {
        if (event.isPending) {
            // The event is marked consumed before the dialog opens, so the same event seen again
            // does not open a second dialog.
            event.markConsumed()
            val dialog = NoFilterResultsDialog.newInstance().apply {
                setResultListener(this@ShowMoreAssetsFragment)
            }
            dialog.showDialog(childFragmentManager)
        }
    }

    override fun onActionResult(action: String, data: Bundle) {
        when (action) {
            "apply_sorting" -> {
                // API 33 and above use the typed getParcelable. Older versions use the untyped
                // call with a safe cast, so a missing or wrongly typed value becomes null and is
                // ignored.
                val sorting = if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelable("sorting", Sorting::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable("sorting") as? Sorting
                }
                sorting?.let(viewModel::onSortingChanged)
            }

            "action_back" -> {
                // Any action string other than these two is ignored.
                viewModel.onBackPressed()
            }
        }
    }

    /**
     * True only when the toolbar exists and its back container is visible, which setupToolbar
     * arranges on the first submitted state.
     */
    fun hasBackAction() = binding?.toolbarRoot?.toolbar?.toolbarBackContainer?.isVisible == true

    override fun onStart() {
        super.onStart()
        viewModel.setMainFlag(true)
        // The promo zone was enabled and set active in initState, and it is stopped here on every
        // start.
        viewModel.getPromozoneManager().stopPromozone()
    }
}
