/*
 * Lists the filter groups held by an activity-scoped FilterViewModel and passes row clicks, clear,
 * close and errors to the nearest FilterView. Each list from filterListFlow goes to
 * showFilterGroups, which records whether any filter is selected and stores the list in the view
 * model before showing it. While loading, the list is hidden and both buttons are disabled, and a
 * delayed task enables them again once loading ends. onCreate restores the saved state before
 * onCreateView attaches the holder, and onViewCreated then sets up views, subscriptions and the
 * clear-filters listener.
 */
package com.ixdezo.tv.ui.filters.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.filters.FilterUtils
import com.ixdezo.tv.ui.filters.FilterView
import com.ixdezo.tv.ui.filters.FilterViewModel
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.util.extension.observeFlowCreated
import databinding.FragmentFilterListBinding
import kotlin.LazyThreadSafetyMode
import recycler.scrollToItem
import state.ViewStateHolder
import ui.util.ViewVisibilityUtils

class FilterListFragment : FilterListHiltBase(), ImageHelperAware {

    companion object Factory {

        fun newInstance() = FilterListFragment()
    }

    private lateinit var layout: FragmentFilterListBinding

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * selection state.
     */
    private val viewModel: FilterViewModel by activityViewModels()

    /**
     * A field of the fragment rather than of the view, so the same adapter is reused when the view
     * is recreated.
     */
    private val filterAdapter: FilterListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FilterListAdapter { onFilterClick(it) }
    }

    /**
     * showFilterGroups asks it whether state was restored so it can skip scrolling to the top.
     */
    private val lifecycleHelper = ViewStateHolder(lifecycle)

    /**
     * Set in showFilterGroups and read by updateButtons, so the buttons follow the last list
     * shown.
     */
    private var filtersSelected: Boolean = false
    /**
     * One Runnable instance lets removeCallbacks cancel exactly the post made when loading ended.
     */
    private val updateButtonsTask = Runnable { updateButtons() }

    private fun subscribeToViewModel() {
        viewModel.loadingState.observe(viewLifecycleOwner) { toggleProgress(it) }
        viewModel.filterListFlow.observeFlowCreated(viewLifecycleOwner, ::showFilterGroups)
        viewModel.errorEvents.observe(viewLifecycleOwner) { showError(it) }
    }

    private fun toggleProgress(isLoading: Boolean) = with(layout) {
        ViewVisibilityUtils.setVisible(progress, isLoading)
        ViewVisibilityUtils.setVisible(filters, !isLoading)
        // Cancelling the pending update keeps an earlier end of loading from enabling the buttons
        // during a new load. Otherwise the buttons are updated 100 ms later from filtersSelected.
        if (isLoading) {
            layout.root.removeCallbacks(updateButtonsTask)
            closeButton.isEnabled = false
            clearButton.isEnabled = false
        } else root.postDelayed(updateButtonsTask, 100)
    }

    // Walks up the parent fragments, then falls back to the hosting activity
    private fun findFilterView(): FilterView? {
        var parent: Fragment? = this
        while (parent != null) {
            if (parent is FilterView) {
                return parent
            }
            parent = parent.parentFragment
        }
        // The safe cast returns null when the activity isn't a FilterView, and every caller then
        // does nothing.
        return activity as? FilterView
    }

    private fun onFilterClick(filterItem: Filter) {
        findFilterView()?.let {
            it.applyFilter(filterItem, true)
        }
    }

    private fun updateButtons() = with(layout) {
        with(layout) {
            closeButton.isEnabled = filtersSelected
            clearButton.isEnabled = filtersSelected
        }
    }

    private fun registerClearFiltersListener() {
        // Registered on the activity's fragment manager under this key and bound to the view's
        // lifecycle, so it is removed when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "fragment_result_clear_filters",
            viewLifecycleOwner
        ) { _, _ ->
            onClearFiltersResult()
        }
    }

    private fun onClearFiltersResult() {
        viewModel.clearFilters()
        // Runs after clearFilters, so the FilterView applies an already cleared selection.
        findFilterView()?.apply()
    }

    /**
     * Views setup
     */

    private fun setupViews() = with(layout) {
        filters.adapter = filterAdapter
        clearButton.setOnClickListener { onClearClicked(it) }
        closeButton.setOnClickListener { onCloseClicked(it) }
    }

    // Clear sends no filters to the opener (apply, whose result closes the dialog), which shows the results again.
    // The filters are cleared after the dismiss, which releases the view model's requests, so the next dialog starts cleared.
    private fun onClearClicked(v: View) {
        findFilterView()?.run { apply(); onDismissRequested() }
        viewModel.clearFilters()
    }

    // Enabled only while filters are chosen: closing sends them to the opener (reset), which shows their results.
    private fun onCloseClicked(v: View) {
        findFilterView()?.run { reset(); onDismissRequested() }
    }

    /**
     * End Views setup
     */

    private fun showError(failure: Failure) {
        // Network and timeout failures each get their own pair of strings. Both server error types
        // share the timeout title with a different second string, and any other failure gets the
        // general pair.
        val (message, action) = when (failure) {
            is General.NetworkConnection -> {
                getString(R.string.connect_error_title) to getString(R.string.connect_error_wifi_action)
            }
            is General.RequestTimeout -> {
                getString(R.string.error_caused_timeout_error) to getString(R.string.error_caused_timeout_error_repeat)
            }
            is General.ServerError,
            is General.ServerInternalError -> {
                getString(R.string.error_caused_timeout_error) to getString(R.string.error_caused_timeout_empty_message)
            }

            else -> getString(R.string.general_error_title) to getString(R.string.general_error_message)
        }
        findFilterView()?.selectFilterValue(message, action)
    }

    private fun showFilterGroups(filterItems: List<Filter>) {
        // filtersEmpty is true when the new list has the same selection as the one stored last
        // time. A reset is sent only when that selection is unchanged, not flagged as changed, and
        // not empty.
        filtersSelected = FilterUtils.hasSelectedFilters(filterItems)
        val filtersEmpty = FilterUtils.isSameSelection(filterItems, viewModel.selectedVariants)
        if (filtersEmpty && !viewModel.selectionChanged && filtersSelected) {
            findFilterView()?.reset()
        }
        // Stores this list and clears the flag, so the next emission is compared against it.
        viewModel.selectedVariants = filterItems
        viewModel.selectionChanged = false
        filterAdapter.submitList(filterItems)
        // Scrolls to the top only on a fresh start, so a restored view keeps its position.
        if (!lifecycleHelper.isRestored()) {
            layout.filters.scrollToItem(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentFilterListBinding.inflate(inflater, container, false)
        lifecycleHelper.attach(layout.root)
        return layout.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the holder's state before super, so it is in the bundle that onCreate later
        // reads.
        lifecycleHelper.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        subscribeToViewModel()
        registerClearFiltersListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring here, before the view exists, means isRestored is known when the first list
        // arrives.
        lifecycleHelper.restoreState(savedInstanceState)
    }
}
