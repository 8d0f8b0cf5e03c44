/*
 * Shows the results of a filter search as a grid, filling in the loading, grid, focus and click
 * hooks of its generic base class. The view model drives the screen through flows and live data
 * that observeData registers. New preview rows go into the grid, errors show a toast, and a
 * pending no-results event opens a dialog. Other emissions move focus to the first row or close
 * the screen. The sorting, filter and no-results dialogs report back through onActionResult, which
 * either updates the view model or asks the navigator for a new result screen.
 */
package com.ixdezo.tv.ui.filters.result

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.tv.grid.GridRowController
import app.tv.grid.ShowMoreWidget
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.filters.FilterDialog
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.filters.sorting.SortingDialog
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.ContentPreview.FilterPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.ContentPreview.FilterSortPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview.ContentPreview.QuickFilterPreview
import com.ixdezo.tv.ui.main.grid.setOnDpadKeyListener
import com.ixdezo.tv.util.extension.isActiveAndStarted
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import app.di.HomeDependencies
import app.tv.focus.focusRowItem
import host.FragmentTransitions
import host.HostFragmentHolder
import host.NoTransitionListener
import widget.click.ClickSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialogs.NoFilterResultsDialog
import meltadex.BackPressHandler
import meltadex.BaseRightMeltaDex
import tv.oneplusone.core.model.filter.Sorting
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import extensions.setVisible

/**
 * Implements ResultListener so each dialog opened below can hand its chosen action and data back
 * to onActionResult.
 */
class FilterDialogResultFragment : Hilt_FilterDialogResultFragment<FilterResultViewModel>(),
    HostFragmentHolder,
    BackPressHandler,
    BaseRightMeltaDex.ResultListener {

    companion object {

        /**
         * showLoading reads back predefined_quick_filter. When it is null, the toolbar falls back
         * to the generic search title. Null values are stored as they are.
         */
        fun newInstance(
            sourcePoint: SourcePoint,
            filterVariants: ArrayList<Filter>?,
            predefinedQuickFilter: QuickFilter.Predefined?
        ) = FilterDialogResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable("source_point", sourcePoint)
                putParcelable("predefined_quick_filter", predefinedQuickFilter)
                putParcelableArrayList("filter_list", filterVariants)
            }
        }
    }

    @Inject
    lateinit var navigator: HomeRouterContract

    @Inject
    override lateinit var providerGridFragmentInjection: HomeDependencies

    override val viewModel: FilterResultViewModel by viewModels()

    override val hostFragment: Fragment
        get() = this

    /**
     * Fragment.toString includes the instance's identity hash, so each instance gets its own tag.
     */
    override val backStackTag: String = toString()

    private val transitionListener: FragmentTransitions.Listener = NoTransitionListener

    override fun setContentLayout() = setLayout(R.layout.filter_result)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observation stops when the view is
     * destroyed and is set up again on the next onViewCreated.
     */
    private fun observeData() {
        with(viewModel) {
            vodPreviewsSharedFlow.observeStateFlowCreated(viewLifecycleOwner, ::observeNewRows)
            errorSharedFlow.observeStateFlowCreated(viewLifecycleOwner, ::observeError)
            observeIfNotNull(stateLiveData, ::showNoFilterResults)
            firstFocusSharedFlow.observeStateFlowCreated(viewLifecycleOwner) {
                focusFirstElement()
            }
            popBackStackSharedFlow.observeStateFlowCreated(viewLifecycleOwner) {
                closeFilters()
            }
        }
    }

    /**
     * The default targets adapter position 1. The 500 ms delay lets rows be laid out first.
     * runCatching drops any failure when the row or its focusedContainer isn't there yet.
     * Recording the row in the focus holder lets restoreLastFocus return to it later.
     */
    private fun focusFirstElement(gridPosition: Int = 1) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            runCatching {
                binding?.gridRecycler?.focusRowItem("focusedContainer", gridPosition)
                viewModel.getFocusPositionHolder().onRowChanged(gridPosition)
            }
        }
    }

    private fun observeError(isError: Boolean) {
        if (isError) {
            Toast.makeText(
                requireContext(),
                getString(R.string.filter_dialog_error_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The title is the predefined quick filter's display name, or the search_result string when
     * there is none. Typed getParcelable only exists from API 33, so older devices read the value
     * untyped and cast it, and a wrong type becomes null.
     */
    override fun showLoading() {
        binding?.toolbarRoot?.toolbar?.let {
            val arguments = requireArguments()
            val filter = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getParcelable("predefined_quick_filter", QuickFilter.Predefined::class.java)
            } else {
                arguments.getParcelable<Parcelable>("predefined_quick_filter") as? QuickFilter.Predefined
            }
            it.toolbarBackContainer.setVisible(true)
            val text = filter?.displayName ?: getString(R.string.search_result)
            it.toolbarTitle.text = text
            it.toolbarBackButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // One D-pad handler moves focus to the first grid item, the other opens the side menu
            // from this fragment.
            it.toolbarBackButton.setOnDpadKeyListener(
                { focusOnFirsAdapterItem() },
                { getNavigation().homeNavigator.showSideMenu(this) }
            )
            setBackgroundOpacity(0.5f)
        }
    }

    override fun onEmptyGrid() {
    }

    /**
     * Insertions are ignored unless the fragment is active and started. Otherwise the grid is laid
     * out again 200 ms after the inserted rows arrive.
     */
    override fun onGridReady() {
        setInsertDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (isActiveAndStarted()) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(200)
                        binding?.gridRecycler?.requestLayout()
                    }
                }
            }
        })
    }

    /**
     * After the base refresh, row focus changes are sent to the view model's focus holder. Because
     * that holder is the same source restoreLastFocus reads, the two stay in step. The grid's
     * scroll controller is cleared.
     */
    override fun refresh() {
        super.refresh()
        binding?.gridRecycler?.let {
            with(viewModel) {
                it.focusablePositionChangedListener = getFocusPositionHolder()
                binding?.gridRecycler?.scrollController = null
            }
        }
    }

    /**
     * New rows go into the last ShowMoreWidget in the grid. last() throws if the adapter holds
     * none, and the cast requires a GridRowController.
     */
    private fun observeNewRows(rows: List<Any>) {
        val showMoreWidgets = (gridAdapter as GridRowController).items.filterIsInstance<ShowMoreWidget>()
        // Only WidgetPreview rows are passed on; anything else in rows is dropped.
        showMoreWidgets.last().submitList(rows.filterIsInstance<WidgetPreview>())
    }

    private fun showNoFilterResults(result: NoFilterResultsEvent) {
        // The event is marked consumed before the dialog opens, so the same event delivered again
        // to a new observer does not open a second dialog.
        if (result.isPending) {
            result.markConsumed()
            val noFilterResultsDialog = NoFilterResultsDialog.newInstance()
            noFilterResultsDialog.setResultListener(this)
            noFilterResultsDialog.showDialog(childFragmentManager)
        }
    }

    /**
     * Actions are matched by string, and an unrecognised action does nothing. For apply_sorting, a
     * sorting that is missing or of the wrong type is ignored without a message.
     */
    override fun onActionResult(action: String, data: Bundle) {
        when (action) {
            "apply_sorting" -> {
                val selectedSortOption = if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelable("sorting", Sorting::class.java)
                } else {
                    data.getParcelable<Parcelable>("sorting") as? Sorting
                }

                if (selectedSortOption != null) {
                    viewModel.applySorting(selectedSortOption)
                }
            }

            "open_filter_result" -> {
                // A new result screen opens only when both the filter list and the source point
                // are present. It gets no predefined quick filter, so its toolbar shows the
                // generic title.
                val filter = if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelableArrayList("filter_list", Filter::class.java)
                } else {
                    data.getParcelableArrayList<Filter>("filter_list")
                }

                if (filter == null) return
                val source = if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelable("source_point", SourcePoint::class.java)
                } else {
                    data.getParcelable<Parcelable>("source_point") as? SourcePoint
                }

                if (source != null) {
                    navigator.openFilterResult(source, filter, null)
                }
            }
            // The dialog's Clear: the results with no filters take the place of the results screens (all of them) over the opener.
            "clear_filter_list" -> {
                // The pop is immediate, so the entry named FilterResult and everything above it
                // are gone before the new unfiltered screen is added.
                parentFragmentManager.popBackStackImmediate("FilterResult", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                navigator.openFilterResult(viewModel.getSourcePoint(), null, null)
            }
            "action_back" -> {
                // An empty bundle is posted under fragment_result_clear_filters on the activity's
                // fragment manager, where any listener for that key receives it. Closing this
                // screen is then left to the view model.
                requireActivity().supportFragmentManager.setFragmentResult("fragment_result_clear_filters", bundleOf())
                viewModel.popBackStack()
            }
        }
    }

    override fun restoreLastFocus(doAfterFocus: () -> Unit) {
        // Kept in restoreItemFocusJob. The 100 ms delay lets the grid rebind before focus is
        // requested.
        restoreItemFocusJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            // first is the row position, second the item position inside that row
            with(viewModel.getFocusPositionHolder().currentPosition()) {
                // If the row or the item inside it isn't currently bound, the chain stops at null
                // and nothing takes focus, but doAfterFocus still runs.
                binding?.gridRecycler
                    ?.findViewHolderForAdapterPosition(first)
                    ?.itemView
                    ?.findViewWithTag<RecyclerView>("focusedContainer")
                    ?.findViewHolderForAdapterPosition(second)
                    ?.itemView?.requestFocus()
                doAfterFocus()
            }
        }
    }

    /**
     * The sort preview opens SortingDialog in the child fragment manager with the current sorting,
     * and its choice comes back as apply_sorting. The filter preview opens FilterDialog on the
     * activity's fragment manager. Any other item falls through to the base class.
     */
    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        when (item) {
            is FilterSortPreview -> {
                SortingDialog.newInstance(item.selectedSorting).apply {
                    setResultListener(this@FilterDialogResultFragment)
                    showDialog(this@FilterDialogResultFragment.childFragmentManager)
                }
            }

            is FilterPreview -> {
                // With no filter variants in the view model, the click does nothing.
                val filterVariants = viewModel.getFilterVariants() ?: return
                val filterDialog = FilterDialog.newInstance(
                    viewModel.getSourcePoint(),
                    filterVariants
                )

                filterDialog.setResultListener(this)

                filterDialog.showDialog(
                    requireActivity().supportFragmentManager
                )
            }
            is QuickFilterPreview -> {
                // Passing the inverse of the current selected flag makes each click toggle the
                // quick filter.
                viewModel.selectQuickFilter(
                    item.quickFilter,
                    !item.selected
                )
            }
            else -> {
                super.onItemClick(item, itemClickAction)
            }
        }
    }

    /**
     * Reloads the first page of content through the view model.
     */
    fun onResetFilters() {
        viewModel.loadInitialContent()
    }

    override fun onBackPressed(): Boolean = handleBackPressed()

    /** Back leaves the results for the screen that opened them from any row (a root grid's Back opens the side menu from a card). */
    override fun handleBackPressed(): Boolean = true

    /**
     * Called by the grid when it needs more rows; the view model loads the next page.
     */
    override fun onLoadMore() = viewModel.loadNextPage()

    fun onRetryClicked() {
        viewModel.retryLoading()
    }

    /**
     * Stores the focused row in the view model, which keeps focus positions for later restores.
     */
    override fun onRowFocused(position: Int) {
        viewModel.updateFocusPosition(position)
    }

    /**
     * Goes through the activity's back dispatcher rather than popping directly, the same path the
     * toolbar back button uses.
     */
    private fun closeFilters() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
