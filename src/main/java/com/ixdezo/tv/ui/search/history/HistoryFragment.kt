/*
 * Shows the user's search history as a six-column grid of SearchResult cards and opens an asset's
 * detail screen on click. In onCreate the view model is registered as a lifecycle observer, which
 * drives its history fetch. The grid and adapter are then set up, and the entrance transition is
 * scheduled. In onViewCreated the history LiveData is observed and every update is diffed into
 * resultsAdapter. A click first records the item through the view model and then navigates, while
 * any non-null selection marks the home loader as finished.
 */
package com.ixdezo.tv.ui.search.history

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.FocusHighlight.ZOOM_FACTOR_LARGE
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.navigation.AssetId
import app.error.ToastErrorHandler
import backstack.FragmentArgsBuilder
import profile.NoTransitionListener
import profile.ProfileSettings.ProfileSettingsContract
import presenter.AssetVerticalPresenter
import java.util.Locale
import javax.inject.Inject

class HistoryFragment : BaseHistoryFragment(), FragmentArgsBuilder {

    @Inject
    lateinit var navigator: HomeRouterContract
    @Inject
    lateinit var errorHandler: ToastErrorHandler

    private val historyViewModel: HistoryViewModel by viewModels()
    override val fragmentTag: String = toString()
    private val rowPresenter: ProfileSettingsContract = NoTransitionListener

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * it is used only for the delayed entrance transition.
     */
    private val handler = Handler()
    /**
     * Only SearchResult has a presenter here, so the grid can render only SearchResult items, and
     * the click listener relies on this when it casts.
     */
    private val resultsAdapter =
        ArrayObjectAdapter(ClassPresenterSelector().addClassPresenter(SearchResult::class.java, AssetVerticalPresenter()))

    override fun getFragment(): Fragment = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once registered, the view model receives this fragment's onResume and onStop, which
        // fetch the history and reload the cache.
        lifecycle.addObserver(historyViewModel)

        // This must run before the startEntranceTransition that loadContentGroup posts.
        prepareEntranceTransition()
        setupGrid()
        loadContentGroup()
    }

    private fun showError(error: Failure) {
        errorHandler.handle(requireContext(), error)
    }

    /**
     * Only item is checked: any non-null selection sets FinishLoading, and a null item leaves the
     * loader state unchanged.
     */
    private fun setLoadingState(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if (item != null) { historyViewModel.homeLoaderManager.updateState(LoaderState.FinishLoading) }
    }

    private fun setupGrid() {
        // The focused card is zoomed by the large factor, and false turns off the focus dimmer.
        val presenter = VerticalGridPresenter(ZOOM_FACTOR_LARGE, false)
        presenter.numberOfColumns = SPAN_COUNT
        gridPresenter = presenter
        adapter = resultsAdapter
    }

    private fun observeData() {
        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view does not stack a second observer.
        historyViewModel.getHistory().observe(viewLifecycleOwner) { showHistory(it) }
        observeIfNotNull(historyViewModel.errorEvents) {
            showError(it)
        }
    }

    private fun showHistory(history: List<SearchResult>?) {
        // A null list is ignored, so the grid keeps its current items.
        history ?: return
        // setItems diffs against the current items instead of replacing all of them, so unchanged
        // cards keep their views.
        resultsAdapter.setItems(history, SearchResultDiffCallback())
    }

    private fun loadContentGroup() {
        setGroupName(arguments?.getString(KEY_CONTENT_GROUP))
        // Starts the transition 350 ms after onCreate, which gives the prepare step and the first
        // layout time to happen.
        handler.postDelayed({ startEntranceTransition() }, 350L)
        onItemViewClickedListener = ItemClickListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            setLoadingState(itemViewHolder, item, rowViewHolder, row)
        }

        observeData()
    }

    private inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            (item as SearchResult).let {
                // The result is recorded before navigation starts, so the cache already holds it
                // when the view model's onStop asks it to load results.
                historyViewModel.updateHistory(it)
                navigator.openGridAssetDetail(
                    GridAssetDetailNavigationData(
                        id = AssetId(it.assetId), type = it.toAssetType().jsonName.lowercase(),
                        contentGroupId = it.contentGroupId, navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    ),
                    null
                )
            }
        }
    }

    companion object {
        private const val SPAN_COUNT = 6
        private const val KEY_CONTENT_GROUP = "cg_name"
        /**
         * The bundle becomes the arguments, and loadContentGroup reads the group name from it
         * under "cg_name".
         */
        fun newInstance(bundle: Bundle) = HistoryFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Items match by assetId and count as unchanged only when timeAdd is equal. For example, the
     * same asset with a newer timeAdd is rebound in place rather than removed and re-inserted.
     */
    private class SearchResultDiffCallback : DiffCallback<SearchResult>() {
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean =
            oldItem.hasSameAssetId(newItem)

        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean =
            oldItem.hasSameId(newItem)

        private fun SearchResult.hasSameId(item: SearchResult) = this.timeAdd == item.timeAdd

        private fun SearchResult.hasSameAssetId(item: SearchResult) = this.assetId == item.assetId
    }
}
