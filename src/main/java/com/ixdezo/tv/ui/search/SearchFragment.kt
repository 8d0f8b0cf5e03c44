/*
 * Runs a TV search screen made of a text input, a voice orb, a horizontal grid of filter chips,
 * and a child SearchBrowseFragment that shows the result rows. Typed or spoken queries go to
 * SearchViewModel, and this class observes its streams of filters, search states, navigation
 * events and alerts. Each new SearchState clears rowsAdapter at once and rebuilds its rows in a
 * posted Handler callback. A custom focus-search listener moves D-pad focus between the input, the
 * orb, the filter grid and the results, and opens the side menu on a left move at the edge. Clicks
 * on result rows are routed by item type to the navigator. The child fragment gets its adapter and
 * click listener in onCreateView, before setupGrid and setupObservers run in onViewCreated.
 */
package com.ixdezo.tv.ui.search

import app.navigation.NavigationAction
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import backpress.BackPressHandler
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.CrewResponse
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.base.BrowseHorizontalGridView
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.crew.CastAndCrewNavigationData
import com.ixdezo.tv.ui.filters.FilterDialog
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.search.model.SearchFilter
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.ui.search.model.SearchState
import com.ixdezo.tv.ui.view.SearchInputView
import com.ixdezo.tv.ui.view.SearchOrbView
import com.ixdezo.tv.ui.view.preview.AssetVerticalPreview
import com.ixdezo.tv.util.ToastHelper as ToastUtils
import extensions.hide
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.show
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import content.ContentAreaEvent
import app.ui.binding.SearchScreenBinding
import meltadex.BaseRightMeltaDex
import search.diff.SearchFilterDiffCallback
import app.error.ToastErrorHandler
import grid.ShowMorePresenter
import app.presenters.VodGridPresenter
import grouping.toGroupIdValue
import com.ixdezo.tv.ui.search.history.adapter.HistoryItemCallback
import com.ixdezo.tv.ui.search.history.adapter.HistoryCarouselAdapter
import java.util.Locale
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import menu.state.MenuDataHolder
import com.brimetec.domain.model.content.ShowMoreVerticalItem as ShowMoreItem
import navigation.router.LivePlaybackData
import presenter.EmptyHintRowPresenter
import presenter.AssetVerticalPresenter
import presenter.FilterPresenter
import presenter.SearchResultCardPresenter
import presenter.SearchResultPresenter
import profile.NoTransitionListener
import profile.ProfileSettings
import search.row.SearchResultItem

/**
 * Registers itself as the listener for FilterPresenter, the search orb, the search input, the
 * history carousel, the filter dialog result and back presses, so most user input arrives through
 * the overrides below.
 */
class SearchFragment :
    BaseSearchFragment(), ProfileSettings, FilterPresenter.FilterListener, SearchBar.SearchBarPermissionListener,
    SearchOrbView.SpeechResultListener, SearchInputView.SearchInputListener,
    HistoryItemCallback, BaseRightMeltaDex.ResultListener,
    BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?., so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: SearchScreenBinding? = null

    /**
     * The child fragment in R.id.searchFragment, either newly created or found again in
     * childFragmentManager when the fragment is recreated.
     */
    private var searchFragment: SearchBrowseFragment? = null
    private var focusListenerHolder: RecyclerView.OnScrollListener? = null
    private var filterRestricted: Boolean = false

    @Inject
    override lateinit var navigator: HomeRouterContract

    @Inject
    internal lateinit var promozoneManager: PromozoneManager

    @Inject
    internal lateinit var homeBackgroundHelper: HomeBackgroundHelper

    @Inject
    internal lateinit var errorHandler: ToastErrorHandler

    @Inject
    internal lateinit var menuDataHolder: MenuDataHolder

    @Inject
    internal lateinit var analyticsManager: AnalyticsEventTracker

    /**
     * Set by onSearchAction when focus jumps into the results; onItemClickListener then drops
     * exactly one click and resets it.
     */
    private var suppressNextSelect: Boolean = false

    private val viewModel: SearchViewModel by viewModels()

    private val noTransitionListener: ProfileSettings.TransitionListener = NoTransitionListener

    /**
     * Runs row rebuilding on a later pass of the main loop; pending posts are removed on every
     * state update and in onDestroyView, so rows from an older state are never added after a newer
     * state or after the view is gone.
     */
    private val handler = Handler()
    /**
     * Shared by the history carousel, the movies-and-series rows and the default category row;
     * click handling casts these rows' views to AssetVerticalPreview.
     */
    private val filterPresenter = AssetVerticalPresenter()

    private val resultPresenter by lazy { SearchResultPresenter() }
    private val cardPresenter by lazy { SearchResultCardPresenter() }
    /**
     * LayoutWidthListener passes it the frame width once the frame has been laid out.
     */
    private val emptyHintPresenter by lazy { EmptyHintRowPresenter() }
    /**
     * Chooses a presenter for the popular row by item class: VodGridPreview cards, plus the
     * trailing ShowMoreItem added when the row is long.
     */
    private val popularPresenter by lazy {
        ClassPresenterSelector()
            .addClassPresenter(VodGridPreview::class.java, VodGridPresenter())
            .addClassPresenter(ShowMoreItem::class.java, ShowMorePresenter())
    }

    /**
     * Backs the filter chip grid through an ItemBridgeAdapter; FilterPresenter reports a chosen
     * chip back through onFilterSelected.
     */
    private val filterAdapter: ArrayObjectAdapter = ArrayObjectAdapter(FilterPresenter(this))

    /**
     * Root adapter handed to the results fragment: SearchResultItem entries (the empty-result
     * block) use emptyHintPresenter, and every other row is a ListRow.
     */
    private val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(
        ClassPresenterSelector()
            .addClassPresenter(
                SearchResultItem::class.java,
                emptyHintPresenter
            )
            .addClassPresenter(ListRow::class.java, ListRowPresenter())
    )

    /**
     * Lets filterAdapter.setItems update only the chips that changed; NONE skips lazy locking
     * because it is read only from observer callbacks.
     */
    private val diffCallback: SearchFilterDiffCallback by lazy(LazyThreadSafetyMode.NONE) {
        SearchFilterDiffCallback()
    }

    private val focusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        FocusSearchListener(this@SearchFragment)
    }

    /**
     * Picks the card presenter for a single-category result: CHANNEL gives cardPresenter,
     * CAST_AND_CREW gives resultPresenter, and any other type, such as movies, falls back to
     * AssetVerticalPresenter.
     */
    private val categoryPresenter: (SearchFilter.CategoryModel.Type) -> Presenter = { type ->
        when (type) {
            SearchFilter.CategoryModel.Type.CHANNEL -> cardPresenter
            SearchFilter.CategoryModel.Type.CAST_AND_CREW -> resultPresenter
            else -> filterPresenter
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view model observes the fragment's lifecycle, not the view's, so it keeps receiving
        // events while the view is rebuilt.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Asks for microphone access with request code 1010; if it is granted,
     * onRequestPermissionsResult starts the orb listening.
     */
    override fun P0() {
        // The request code is checked again in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1010)
    }

    override fun onSpeechUnavailable() {
        ToastUtils.showToast(getString(R.string.speech_recognition_error), context = requireContext())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // Starts listening only when the code is 1010 and the first permission is RECORD_AUDIO and
        // was granted; a denial does nothing and shows no message.
        if (
            requestCode == 1010 && permissions.isNotEmpty() &&
            permissions[0] == Manifest.permission.RECORD_AUDIO &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            binding?.searchOrb?.startListening()
        }
    }

    override fun onSearchAction() {
        // Reads a value through e6()?.n() on the child fragment and uses 0 when either is null;
        // with 0 the focus stays in the input and nothing changes.
        val count = searchFragment?.e6()?.n() ?: 0
        if (count > 0) {
            // move focus from the input to the results
            suppressNextSelect = true
            binding?.searchInput?.showKeyboard(false)
            setFocusRestricted(true)
            searchFragment?.view?.requestFocus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SearchScreenBinding.inflate(inflater, container, false)
        // A SearchBrowseFragment restored by the fragment manager is reused instead of adding a
        // second one; in both branches setupRowsAdapter runs again because rowsAdapter and the
        // click listener belong to this fragment instance.
        if (childFragmentManager.findFragmentById(R.id.searchFragment) == null) {
            SearchBrowseFragment().also { searchFragment ->
                searchFragment.setupRowsAdapter()
                this@SearchFragment.searchFragment = searchFragment
                childFragmentManager.beginTransaction()
                    .replace(R.id.searchFragment, searchFragment).commit()
            }
        } else {
            searchFragment = childFragmentManager.findFragmentById(R.id.searchFragment)
                    as SearchBrowseFragment?
            searchFragment?.setupRowsAdapter()
        }

        // Routes D-pad moves inside the browse layout through createFocusSearchListener.
        binding?.browseLayout?.setOnFocusSearchListener(createFocusSearchListener())
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the promozone and shows the home background while search is visible; onPause locks
        // the background again.
        promozoneManager.stopPromozone()
        homeBackgroundHelper.setVisible(true)

        // Listeners and adapters are attached before the observers start, so the first filters and
        // state that arrive have a grid and rows to fill.
        setupGrid()
        setupObservers()
        // The screen opens with the focus in the input, so the viewer can type at once.
        binding?.searchInput?.requestFocus()

        // Tells the shared home loader that loading is finished, so no loading indicator stays
        // over the search screen.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val listener = focusListenerHolder
        if (listener != null) {
            searchFragment?.i6()?.addOnScrollListener(listener)
        }
    }

    /**
     * Observers use the view lifecycle, so they stop in onDestroyView and do not touch a null
     * binding.
     */
    override fun provideLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    /**
     * Gives the child fragment this fragment's rowsAdapter via E6 and onItemClickListener via u6.
     */
    private fun SearchBrowseFragment.setupRowsAdapter() {
        E6(rowsAdapter)
        u6(onItemClickListener)
    }

    private fun setupObservers() {
        // Failures are shown as toasts through the injected error handler.
        observeIfNotNull(viewModel.errorEvents) { failure: Failure ->
            errorHandler.handle(requireContext(), failure)
        }
        observeIfNotNull(viewModel.filters) { data ->
            filterAdapter.setItems(data, diffCallback)
        }
        // Observed directly instead of through observeIfNotNull, so a null state is filtered out
        // here.
        viewModel.result.observe(viewLifecycleOwner) { state ->
            state?.let {
                updateState(state)
            }
        }
        observeIfNotNull(viewModel.events) { event ->
            handleEvent(event)
        }
        // Alerts are handled by observerAreaContentEvent.
        observeIfNotNull(viewModel.alerts, ::observerAreaContentEvent)
    }

    private fun observerAreaContentEvent(event: ActionEvent) {
        // Only a content-area refresh makes the view model subscribe to search again; other alerts
        // are ignored.
        if (event is ContentAreaEvent.Refresh) {
            viewModel.subscribeToSearch()
        }
    }

    private fun updateState(state: SearchState) {
        // Rows are cleared at once, but new rows are added in a posted callback on a later
        // main-loop pass. SearchState.Hint posts nothing, so it leaves the list empty and only shows the
        // hint group.
        handler.removeCallbacksAndMessages(null)
        rowsAdapter.clear()
        when (state) {
            is SearchState.History -> {
                // Every state except Hint hides the hint group before its rows are posted.
                binding?.searchBarBinding?.hintGroup?.hide()
                handler.post {
                    val history = state.history
                    // With no history, no history row is added, but the popular row below is still
                    // built.
                    if (history != null) {
                        val adapter = HistoryCarouselAdapter(filterPresenter, this@SearchFragment, history)
                        val header = HeaderItem(history.title)
                        rowsAdapter.add(ListRow(header, adapter))
                    }
                    val popularAdapter = rowsAdapter
                    val title = state.popular.title
                    val items = state.popular.data
                    if (items.isNotEmpty()) {
                        val header =
                            if (title.isEmpty()) null else HeaderItem(title)
                        val adapter = ArrayObjectAdapter(popularPresenter)
                        adapter.setItems(items, null)
                        // A row with 10 or more popular items gets a trailing Show more card whose
                        // GroupId comes from viewModel.popularGroupType; for example, 9 items give
                        // 9 cards, and 10 items give 10 cards plus Show more.
                        if (items.size >= 10) {
                            adapter.add(
                                ShowMoreItem(
                                    GroupId(toGroupIdValue(viewModel.popularGroupType)),
                                    state.popular.title
                                )
                            )
                        }
                        popularAdapter.add(ListRow(header, adapter))
                    }
                }
            }

            is SearchState.Empty -> {
                binding?.searchBarBinding?.hintGroup?.hide()
                handler.post {
                    // The empty-result block goes first, so the popular row appears below the
                    // "nothing found" content.
                    rowsAdapter.add(SearchResultItem(state))
                    val popularAdapter = rowsAdapter
                    val title = state.popular.title
                    val items = state.popular.data
                    if (items.isNotEmpty()) {
                        val header =
                            if (title.isEmpty()) null else HeaderItem(title)
                        val adapter = ArrayObjectAdapter(popularPresenter)
                        adapter.setItems(items, null)
                        if (items.size >= 10) {
                            adapter.add(
                                ShowMoreItem(
                                    GroupId(toGroupIdValue(viewModel.popularGroupType)),
                                    state.popular.title
                                )
                            )
                        }
                        popularAdapter.add(ListRow(header, adapter))
                    }
                }
            }

            is SearchState.FilteredResult -> {
                binding?.searchBarBinding?.hintGroup?.hide()
                handler.post {
                    // A single category shows one row whose presenter is picked by
                    // categoryPresenter from the category type.
                    addFilteredRow(
                        rowsAdapter,
                        state,
                        categoryPresenter(state.categoryType)
                    )
                }
            }

            is SearchState.All -> {
                binding?.searchBarBinding?.hintGroup?.hide()
                // Rows are added in a fixed order (movies and series, cast and crew, channels),
                // and addFilteredRow skips empty ones; if only channels have data, the screen
                // shows just the channel row.
                handler.post {
                    addFilteredRow(rowsAdapter, state.moviesAndSeries, filterPresenter)
                    addFilteredRow(rowsAdapter, state.castAndCrew, resultPresenter)
                    addFilteredRow(rowsAdapter, state.channels, cardPresenter)
                }
            }

            is SearchState.Hint -> {
                // Hint shows its message in the title view and posts no rows, so the just-cleared
                // list stays empty.
                binding?.searchBarBinding?.titleView?.text = state.message
                binding?.searchBarBinding?.hintGroup?.show()
            }

            // Rows and popular sections are parts of the states above, never states of their own.
            else -> Unit
        }
    }

    /**
     * Appends one ListRow of the state's data using the given presenter; an empty state adds
     * nothing, and an empty title gives a header-less row.
     */
    private fun addFilteredRow(
        adapter: ArrayObjectAdapter,
        state: SearchState.FilteredResult,
        presenter: Presenter
    ) {
        if (state.isEmpty) return
        val header =
            if (state.title.isEmpty()) null else HeaderItem(state.title)
        val rowAdapter = ArrayObjectAdapter(presenter)
        rowAdapter.setItems(state.data, null)
        adapter.add(ListRow(header, rowAdapter))
    }

    /**
     * Live playback is opened with the Search origin, login is opened with the Live type and the
     * event's restore intent, OpenFilters shows the filter dialog, and any other event is ignored.
     */
    private fun handleEvent(event: ActionEvent) = when (event) {
        is NavigationAction.OpenLivePlayback -> {
            navigator.playLive(
                LivePlaybackData(event.channelId, event.groupId, event.groupName),
                PlayEventOrigin.Outside.Search, null
            )
        }

        is NavigationAction.OpenLogin -> navigator.openLogin(LoginNavigatorType.Live, event.restoreIntent)
        is SearchViewModel.OpenFilters -> openFilters(event.filters)

        else -> Unit
    }

    private fun openFilters(filters: List<Filter>) {
        // The dialog is shown on the activity's fragment manager and tagged with
        // FILTER_RESULT_DIALOG; its result comes back through onActionResult.
        val newFragment = FilterDialog.newInstance(SourcePoint.Search(FILTER_RESULT_DIALOG), filters)
        newFragment.setResultListener(this@SearchFragment)
        val manager = requireActivity().supportFragmentManager
        newFragment.showDialog(manager)
    }

    /**
     * On API 33 and above the typed Bundle getters are used, and below that the deprecated untyped
     * ones, with a safe cast for the source point.
     */
    override fun onActionResult(action: String, results: Bundle) {
        when (action) {
            OPEN_FILTER_RESULT -> {
                val filters: List<Filter>? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        results.getParcelableArrayList(FILTER_LIST, Filter::class.java)
                    } else {
                        @Suppress("DEPRECATION") results.getParcelableArrayList<Filter>(
                            FILTER_LIST
                        )
                    }
                // Without a filter list nothing happens; without a readable source point the
                // method returns before navigating.
                if (filters != null) {
                    val sourcePoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        results.getParcelable(SOURCE_POINT, SourcePoint::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        results.getParcelable<Parcelable>(SOURCE_POINT) as? SourcePoint
                    } ?: return
                    navigator.openFilterResult(sourcePoint, ArrayList(filters), null)
                }
            }

            // Clearing the filters opens the filter result screen with null filters and the search
            // source point.
            CLEAR_FILTER_LIST -> navigator.openFilterResult(SourcePoint.Search(FILTER_RESULT_DIALOG), null, null)
        }
    }

    private fun setupGrid() {
        binding?.gridView?.apply {
            // With no item animator, diff updates from setItems apply without change animations.
            itemAnimator = null
            adapter = ItemBridgeAdapter(filterAdapter)
            setHorizontalSpacing(this@SearchFragment.resources.getDimensionPixelSize(R.dimen.search_grid_horizontal_spacing))
            // Left moves on the grid go to FocusSearchListener, which opens the side menu.
            setFocusSearchListener(focusSearchListener)
        }

        binding?.frameLayout?.let { frameLayout ->
            frameLayout.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutWidthListener(frameLayout, this@SearchFragment)
            )
        }
        // The orb reports permission requests, speech results and partial text back to this
        // fragment.
        binding?.searchOrb?.permissionListener = this@SearchFragment
        binding?.searchOrb?.speechResultListener = this@SearchFragment
        binding?.searchOrb?.setOnOrbClickListener {
            binding?.searchOrb?.onOrbClick()
        }
        binding?.searchInput?.setOnTextChangeListener(this@SearchFragment)
    }

    /**
     * A final speech result is written into the input, and focus moves to the results.
     */
    override fun onResult(query: String) {
        binding?.searchInput?.setText(query)
        searchFragment?.view?.requestFocus()
    }

    /**
     * Every text change is passed to the view model as the new query.
     */
    override fun onTextChanged(query: String) {
        viewModel.setSearchQuery(query)
    }

    /**
     * Partial recognition is shown in the input while the viewer is still speaking.
     */
    override fun onPartialResult(stableText: String, recognizedText: String?) {
        binding?.searchInput?.setSpeechText(stableText, recognizedText)
    }

    override fun onPause() {
        super.onPause()
        homeBackgroundHelper.lock()
        // Releases the orb when the screen pauses.
        binding?.searchOrb?.release()
    }

    override fun onFilterSelected(searchFilter: SearchFilter) {
        viewModel.onFilterSelected(searchFilter)
    }

    override fun onResume() {
        // The side menu is closed before the base resume runs.
        navigator.closeSideMenu()
        super.onResume()
    }

    override fun onDestroyView() {
        // Removes pending row posts first, so no callback touches rowsAdapter after the view is
        // gone; binding is cleared before the base class destroys the view.
        handler.removeCallbacksAndMessages(null)
        binding?.searchOrb?.permissionListener = null
        binding?.searchOrb?.speechResultListener = null
        binding?.searchOrb?.setOnOrbClickListener(null)
        binding?.searchInput?.setOnTextChangeListener(this@SearchFragment)
        binding?.gridView?.setFocusSearchListener(null)
        binding = null
        super.onDestroyView()
    }

    /**
     * Forwards to the input only while filterRestricted is true; otherwise every call does
     * nothing.
     */
    private fun setFocusRestricted(isFocusRestricted: Boolean) {
        if (filterRestricted) {
            binding?.searchInput?.setFocusRestricted(isFocusRestricted)
        }
    }

    /**
     * Returns false when the binding or the orb is gone.
     */
    private fun isOrbListening(): Boolean = binding?.searchOrb?.isListening == true

    /**
     * A returned view takes focus; null lets BrowseFrameLayout run its default focus search. For
     * example, DOWN from the input or the orb goes to the chip grid, DOWN from the focused chip
     * goes to the results, UP from the results goes back to the grid, UP from the focused chip
     * goes to the input, and RIGHT from the input goes to the orb.
     */
    private fun createFocusSearchListener() =
        BrowseFrameLayout.OnFocusSearchListener { view, direction ->
            // the orb keeps the focus while it is listening
            if (view.id == R.id.search_orb && isOrbListening()) {
                return@OnFocusSearchListener view
            }
            when (direction) {
                // LEFT from the orb returns to the input; LEFT from any other view opens the side
                // menu and then falls back to the default search.
                View.FOCUS_LEFT -> if (view.id == R.id.search_orb) {
                    binding?.searchInput
                } else {
                    navigator.showSideMenu(null)
                    null
                }

                View.FOCUS_UP -> {
                    val resultsView = searchFragment?.view
                    // Leaving the results upward lifts the input's focus restriction and lands on
                    // the filter grid.
                    if (resultsView != null && resultsView.hasFocus()) {
                        setFocusRestricted(false)
                        binding?.gridView
                    } else {
                        val focusedChild = binding?.gridView?.focusedChild
                        // UP from the grid's focused chip goes to the input; any other view keeps
                        // focus by returning itself.
                        if (focusedChild != null && focusedChild.id == view.id) {
                            binding?.searchInput
                        } else {
                            view
                        }
                    }
                }

                View.FOCUS_RIGHT -> if (view.id == R.id.search_input_text) binding?.searchOrb else null

                View.FOCUS_DOWN -> {
                    val id = view.id
                    // DOWN from a chip enters the results and restricts input focus; DOWN from the
                    // orb or the input goes to the grid.
                    if (id != R.id.search_orb && id != R.id.search_input_text) {
                        val focusedChild = binding?.gridView?.focusedChild
                        if (focusedChild != null && id == focusedChild.id) {
                            setFocusRestricted(true)
                            searchFragment?.view
                        } else {
                            view
                        }
                    } else {
                        setFocusRestricted(false)
                        binding?.gridView
                    }
                }

                else -> null
            }
        }

    /**
     * Drops one click after onSearchAction, then dispatches by item class; any other item class is
     * ignored.
     */
    private val onItemClickListener = OnItemViewClickedListener { viewHolder, item, _, _ ->
        if (suppressNextSelect) {
            suppressNextSelect = false
            return@OnItemViewClickedListener
        }
        when (item) {
            is VodGridPreview -> processVodWrapperClick(viewHolder, item)
            is SearchResult -> processSearchResultClick(viewHolder, item)
            is ShowMoreItem -> processShowMoreClick(item)
        }
    }

    /**
     * Records the purchase flag and the click in the view model, then opens the detail screen with
     * the card's image view as the shared view.
     */
    private fun processVodWrapperClick(viewHolder: Presenter.ViewHolder, item: VodGridPreview) {
        viewModel.setAssetPurchased(item.id, item.purchased)
        viewModel.onVodItemClick(item)
        navigator.openGridAssetDetail(
            GridAssetDetailNavigationData(
                id = AssetId(item.id),
                type = mapAssetType(item).jsonName.lowercase(),
                contentGroupId = item.contentGroupId,
                navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
            ),
            (viewHolder.view as AssetVerticalPreview).imageView
        )
    }

    /**
     * Maps TvShow to Movie and leaves every other asset type unchanged, so a TvShow card opens
     * with Movie's jsonName in lowercase.
     */
    private fun mapAssetType(item: VodGridPreview): AssetType {
        return if (item.assetType == AssetType.TvShow) {
            AssetType.Movie
        } else {
            item.assetType
        }
    }

    private fun processSearchResultClick(viewHolder: Presenter.ViewHolder, item: SearchResult) {
        when (item.type) {
            SearchResult.Type.CHANNELS -> {
                // Channels are opened through the view model instead of the navigator.
                viewModel.openAssetDetails(item.assetId)
            }

            SearchResult.Type.CAST_AND_CREW -> {
                // A CrewResponse is built from just the result's asset id and title for the
                // cast-and-crew screen.
                val response = CrewResponse(id = item.assetId, name = item.title)
                navigator.openCastAndCrew(
                    CastAndCrewNavigationData(
                        crewId = item.assetId,
                        crewName = item.title,
                        crew = response,
                        contentGroupId = item.contentGroupId
                    )
                )
            }

            SearchResult.Type.MOVIES_AND_SERIES -> {
                viewModel.setAssetPurchased(item.assetId, item.purchased)
                viewModel.onSearchItemSelected(item)
                navigator.openGridAssetDetail(
                    GridAssetDetailNavigationData(
                        id = AssetId(item.assetId),
                        type = item.toAssetType().jsonName.lowercase(Locale.ROOT),
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    ),
                    (viewHolder.view as AssetVerticalPreview).imageView
                )
            }

            // Sport events open with the SEARCH location and no shared image view, and skip
            // onSearchItemSelected.
            SearchResult.Type.SPORT_EVENT -> {
                viewModel.setAssetPurchased(item.assetId, item.purchased)
                navigator.openGridAssetDetail(
                    GridAssetDetailNavigationData(
                        id = AssetId(item.assetId),
                        type = item.toAssetType().jsonName.lowercase(Locale.ROOT),
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.SEARCH
                    ),
                    null
                )
            }

            else -> ToastUtils.showToast(
                "Can't do nothing with ${item.type.name}",
                context = requireContext()
            )
        }
    }

    private fun processShowMoreClick(item: ShowMoreItem) {
        // The "history" group opens by its title; every other group is tracked in analytics and
        // opened by id with the fixed arguments 0, false, true, OTHER and false.
        if (item.groupId.value == "history") {
            navigator.openContentGroupByName(item.title)
            return
        }
        analyticsManager.trackContentGroup(item.groupId.value)
        navigator.openContentGroup(item.groupId.value, item.title, 0, false, true, ContentGroup.Type.OTHER, false)
    }

    /**
     * On the filter grid, LEFT opens the side menu and reports the move as consumed with no target
     * view; other directions are ignored, so the grid handles them itself.
     */
    class FocusSearchListener(
        private val fragment: SearchFragment
    ) : BrowseHorizontalGridView.FocusSearchListener {
        override fun focusSearch(focused: View, direction: Int): BrowseHorizontalGridView.FocusResult {
            return if (direction == View.FOCUS_LEFT) {
                fragment.navigator.showSideMenu(null)
                BrowseHorizontalGridView.FocusResult.Consumed(null)
            } else {
                BrowseHorizontalGridView.FocusResult.Ignored
            }
        }
    }

    /**
     * Runs on each global layout until the view has a positive measured width and height, then
     * removes itself so it fires once and passes the view's width to emptyHintPresenter.
     */
    class LayoutWidthListener(
        private val view: View,
        private val fragment: SearchFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.emptyHintPresenter.setWidth(view.width)
            }
        }
    }

    /**
     * onActionResult matches the OPEN_FILTER_RESULT and CLEAR_FILTER_LIST actions and reads the
     * FILTER_LIST and SOURCE_POINT keys from the results bundle; FILTER_RESULT_DIALOG tags the
     * search source point.
     */
    companion object {
        private const val FILTER_RESULT_DIALOG = "FILTER_RESULT_DIALOG"
        private const val OPEN_FILTER_RESULT = "open_filter_result"
        private const val CLEAR_FILTER_LIST = "clear_filter_list"
        private const val FILTER_LIST = "filter_list"
        private const val SOURCE_POINT = "source_point"
    }
}
