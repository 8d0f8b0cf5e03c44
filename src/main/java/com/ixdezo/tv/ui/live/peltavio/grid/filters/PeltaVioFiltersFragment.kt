/*
 * Shows the filter row of the PeltaVio grid and keeps it in step with a view model that shares its
 * state holder with the parent PeltaVio fragment. The view model's state flow feeds handleState,
 * which submits the visible filters to the adapter and then reapplies the selected filter once the
 * list is committed. Clicks go the other way, from onItemSelected to the view model. Left focus
 * moves are caught by an outside focus listener, which tells the parent that the filters lost
 * focus. The layout must be inflated in onCreateView before refreshSelection, setupRecycler or
 * updateList touch it.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixdezo.tv.databinding.FragmentPeltaVioFiltersBinding
import com.ixdezo.tv.util.extension.observeFlowStarted
import dagger.hilt.android.lifecycle.withCreationCallback
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import javax.inject.Inject
import kotlin.properties.Delegates
import peltavio.adapter.FilterPreviewAdapter
import peltavio.adapter.PeltaVioEventAdapterActions
import oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters.BackgroundSelectedState
import oneplusone.ui.tv.sportarea.matchcenter.grid.events.adapter.FilterSelectionDecoration
import oneplusone.ui.tv.sportarea.matchcenter.grid.filters.data.MatchCenterFiltersFragmentState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview

class PeltaVioFiltersFragment :
    BaseFiltersFragment(),
    PeltaVioEventAdapterActions {

    /**
     * Built lazily on first access, so getPeltaVioFragment() must resolve by then; this view
     * model then shares the parent's state holder.
     */
    private val viewModel: PeltaVioFiltersViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback { factory: PeltaVioFiltersViewModel.Factory ->
                factory.create(getPeltaVioFragment().peltaVioStateHolder)
            }
        }
    )

    @Inject
    lateinit var adapterFactory: FilterPreviewAdapter.Companion.Factory

    /**
     * Created on first use with this fragment as the item callback, so adapterFactory must already
     * be injected by then.
     */
    val adapter by lazy { adapterFactory.create(this) }

    /**
     * Reading this before onCreateView assigns it throws IllegalStateException.
     */
    private var layout by Delegates.notNull<FragmentPeltaVioFiltersBinding>()

    /**
     * Built without synchronization, so it must only be used from the main thread.
     */
    private val focusListener by lazy(LazyThreadSafetyMode.NONE) { FocusSearchListener() }

    override fun onItemSelected(item: FilterPreview) {
        viewModel.selectFilter(item)
    }

    override fun onItemFocused(item: FilterPreview) {
        // not need for filters
    }

    /**
     * Does nothing while the list is empty or the recycler is hidden. Otherwise it tells the
     * parent that the filters have focus, then focuses the position from a Content state, or
     * position 0 for any other state.
     */
    fun refreshSelection() {
        if (adapter.currentList.isNotEmpty() && layout.programsDaysRecycler.isVisible) {
            getPeltaVioFragment().onFiltersFocused()
            val position = (viewModel.state.value as? MatchCenterFiltersFragmentState.Content)?.position ?: 0
            adapter.requestFocusOnPosition(layout.programsDaysRecycler, position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is ignored, and only the binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentPeltaVioFiltersBinding.inflate(inflater, container, false)
        layout.programsDaysRecycler.addItemDecoration(FilterSelectionDecoration())
        return layout.root
    }

    override fun setupRecycler() {
        layout.programsDaysRecycler.apply {
            adapter = this@PeltaVioFiltersFragment.adapter
            // Removing the animator makes list diffs apply with no item animations.
            itemAnimator = null
            outsideFocusSearchListener = focusListener
        }
    }

    override fun observeData() {
        viewModel.state.observeFlowStarted(this, ::handleState)
    }

    private fun handleState(state: MatchCenterFiltersFragmentState) {
        when (state) {
            // Loading and Empty leave whatever list was last submitted on screen.
            MatchCenterFiltersFragmentState.Loading -> {
                // Nothing
            }
            MatchCenterFiltersFragmentState.Empty -> {
                // Nothing
            }
            is MatchCenterFiltersFragmentState.Content -> {
                updateList(state.filters, state.selected)
            }
        }
    }

    private fun updateList(events: List<FilterPreview>, selected: FilterPreview?) {
        // Skips resubmitting when the new list equals the current one, so the selection is not
        // reapplied.
        if (adapter.currentList == events) {
            return
        }
        adapter.submitList(events) {
            // Runs after the diff is committed and posted to the next frame, so positions match
            // the new list. Example: with ids [a, b, c] and b selected, the position is 1. If the
            // selected id is not found, indexOfFirst gives -1.
            layout.programsDaysRecycler.post {
                val newSelectedPosition = events.indexOfFirst { it.id == selected?.id }
                adapter.setSelectedPosition(newSelectedPosition)
                adapter.setSelectedId(selected?.id)
            }
        }
    }

    private inner class FocusSearchListener : OutsideFocusSearchListener {
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            // Only a left move changes any state. Both branches return Target with the view that
            // already has focus.
            if (direction == View.FOCUS_LEFT) {
                getPeltaVioFragment().setFiltersFocused(false)
                adapter.setLastFocusState(BackgroundSelectedState.LastFocusState.LEFT)
                return FocusSearchResult.Target(focused)
            }
            return FocusSearchResult.Target(focused)
        }
    }
}
