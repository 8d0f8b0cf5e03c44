/*
 * Base screen for home grids: it inflates a layout that holds a vertical recycler of widget rows
 * and fills that recycler from the view model's grid state. It keeps the skeleton, toolbar,
 * guideline, focus, preview playback and scheduled payload updates in step with that state.
 * Clicks, view-model events and dialog results are routed to the home navigator by preview type,
 * event type or action string. The view model's focus position holder is the shared row and column
 * record that focus restore, row removal, back handling and payload targeting read. onCreateView
 * picks the layouts before onViewCreated shows the skeleton and starts the observers.
 */
package com.ixdezo.tv.ui.main.grid.ui

import access.AccessEvent
import actions.ActionHandler
import tv.analytics.keys.NavigationHistory
import navigationlocation.resolveNavigationLocation
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.asset.listener.AssetActionListener
import app.grid.widget.TvAreaBannerWidget
import app.ui.errordialog.ErrorDialogConfig
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.util.extension.isMyArea
import playback.PlayerData
import app.ui.grid.BaseGridFragment
import widget.click.ClickHandler
import widget.click.ClickSource
import app.menu.OpenMenuContract
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.back_press_handler.home.HomeBackPressHandler
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.crew.CastAndCrewNavigationData
import com.ixdezo.tv.ui.crew.models.CastAndCrewFailure
import com.ixdezo.tv.ui.filters.FilterDialog
import com.ixdezo.tv.ui.filters.FilterViewModel
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SecurityModeAdapterItem
import com.ixdezo.tv.ui.main.grid.adapters.items.SecurityModeButtonPreviewItem
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.model.PlayStreamState
import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.setOnDpadKeyListener
import com.ixdezo.tv.ui.main.grid.util.PayloadRowsSource
import com.ixdezo.tv.ui.main.grid.util.ScheduledItemPayloadsUpdateManager
import com.ixdezo.tv.ui.main.grid.util.StreamEvent
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.home.PinnedMenuState
import com.ixdezo.tv.ui.main.home.isSupported
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragment
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.coroutines.retryOperation
import com.ixdezo.tv.util.extension.collect
import com.ixdezo.tv.util.extension.collectIgnoreDuplicate
import com.ixdezo.tv.util.extension.collectOnThrottle
import com.ixdezo.tv.util.extension.isHomeArea
import com.ixdezo.tv.util.extension.isMenuArea
import com.ixdezo.tv.util.extension.isPlayerPreview
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.isChannelVariantB
import com.ixdezo.tv.util.extension.isSearchArea
import com.ixdezo.tv.util.extension.isSecurityModePreview
import com.ixdezo.tv.util.extension.observe
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.ixdezo.tv.util.skeleton.Skeleton
import com.ixdezo.tv.util.skeleton.SkeletonScreen
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import app.ui.binding.FilterResultBinding
import decoration.GridDecoration
import app.di.HomeDependencies
import meltadex.BaseRightMeltaDex
import navigation.destination.ActionEvent
import focus.FocusSearchResult
import focus.GridFocusPositionChangeListener
import focus.OutsideFocusSearchListener
import app.tv.grid.AreaBannerItemsAdapter
import app.tv.grid.GridRowController
import app.navigation.NavigationAction
import app.grid.contract.GridWidgetContract
import app.grid.contract.LoadMoreListener
import contracts.GridRowActionListener
import contracts.ShowMoreClickListener
import homecontracts.HomeFocusListener
import homecontracts.HomeGridContract
import app.grid.GridItem
import itemupdate.ItemPayloadUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger as AppLogger
import menu.state.MenuDataHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import payload.InfoPayload
import payload.ScheduledPayloadItem
import playback.LivePlayParams
import navigation.router.LivePlaybackData
import recyclerutils.doOnLayoutReady
import recyclerutils.findFirstVisiblePosition
import app.tv.focus.findAncestor as findParent
import app.tv.focus.findRowAndItem
import app.tv.focus.focusRowItem
import app.tv.focus.normalizePosition
import reload.GridReloadEvent
import com.ixdezo.tv.ui.result.ActivityResultHandler
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManager
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import com.ixdezo.tv.util.extension.cancelJob
import tv.oneplusone.feature.banners.data.models.ui_banner_data.PromoBannerData
import tv.oneplusone.qr_code.models.QRCodeScreenType
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import extensions.setVisible as setViewVisible
import ui.util.ViewVisibilityUtils
import ui.recycler.provider.LayoutManagerVisibleItemsProvider
import widget.BaseItemDelegate
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates

/**
 * Subclasses supply viewModel and providerGridFragmentInjection, and may override the open hooks.
 * Every navigator, manager and widget is reached through getNavigation(), so nothing here can run
 * before the injection property is set.
 */
abstract class AbstractHomeGridFragment<VM : GridViewModel> :
    BaseGridFragment<GridRowController>(),
    ActionHandler,
    ClickHandler,
    BaseRightMeltaDex.ResultListener,
    ActivityResultHandler,
    HomeBackPressHandler,
    GridRowActionListener,
    ShowMoreClickListener,
    HomeFocusListener,
    AssetActionListener,
    DialogResultListener,
    HomeGridContract {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through the nullable
     * binding getter, so calls that arrive after the view is gone do nothing.
     */
    private var _binding: FilterResultBinding? = null
    protected val binding get() = _binding

    /**
     * Handed unchanged to the adapter factory in createAdapter, so it has to be assigned before
     * createAdapter is called; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gridBinderList: List<BaseItemDelegate>
    lateinit var menuDataHolder: MenuDataHolder
    /**
     * Updated from logPeltaVio on an IO coroutine before the matching screen navigation event is
     * sent.
     */
    lateinit var navigationEventDataHolder: NavigationHistory
    /**
     * The player view of the focused card that currently holds the preview player. bindPlayerView
     * and observeTrailerPlayState set it, and updateFocusedPlayer clears it. playPlayableInfo does
     * nothing while it is null.
     */
    private var playerView: PlayerView? = null
    /**
     * Holds the coroutine most recently started by restoreLastFocus; onStop cancels it so a
     * pending focus request does not land while the screen is stopped.
     */
    protected var restoreItemFocusJob: Job? = null
    /**
     * Set in onStop and consumed once by resumeGrid, which resets it before restoring focus. A
     * resume without a preceding stop therefore leaves focus as it is.
     */
    protected var shouldRestoreFocus = false
    /**
     * Given to the adapter as its visibleItemsProvider and read by the payload rows source, whose
     * first and last visible rows decide which rows get scheduled payloads.
     */
    lateinit var widgetRecyclerViewCompositeVisibleItemsProvider: LayoutManagerVisibleItemsProvider

    /**
     * Read from the arguments on first use, defaulting to the string of NONE. requireArguments
     * throws when the fragment has no arguments, which surfaces only on the first VOD or event
     * click that reads it.
     */
    private val analyticsType by lazy {
        requireArguments()
            .getString("navigation_type_location_analytics", NavigationTypeLocation.NONE.toString())
    }

    /**
     * A one-second animator reused by animateWidth for every width change; onDestroy drops its
     * listeners and the reference.
     */
    private var valueAnimator: ValueAnimator? = ValueAnimator.ofInt(0).apply {
        duration = 1000L
        repeatCount = 0
        repeatMode = ValueAnimator.REVERSE
    }

    /**
     * Created once per fragment and added to the recycler in setupRecycler; it hands each value it
     * checks to the view model's validateChangeRowIndex.
     */
    private val gridDecoration = GridDecoration { getViewModel().validateChangeRowIndex(it) }

    /**
     * Activity-scoped, so it is shared with anything else in the activity; showFilterDialog clears
     * its filters before each dialog opens.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()

    /**
     * Assigned only by showSkeleton. Reading it before then throws IllegalStateException, which
     * also happens when showSkeleton returned early because the skeleton container was missing.
     */
    protected var skeletonScreen: SkeletonScreen by Delegates.notNull()

    /**
     * Assigned in setupGridLayoutOnCreate, which onCreateView runs before onViewCreated calls
     * showSkeleton. An override that skips the assignment makes showSkeleton throw.
     */
    protected var skeletonLayoutId: Int by Delegates.notNull()

    /**
     * Each lock covers a whole load-and-redirect in getContentAreasAndNavigate. Sports redirect
     * clicks queue behind one another, and quick-filter area clicks use the second mutex, so the
     * two kinds never wait on each other.
     */
    private val redirectMutex = Mutex()
    private val redirectMutexCompilations = Mutex()

    /**
     * Built on first touch. onStop calls isRunning on it, so it exists after the first stop even
     * when no preview ever needed payloads.
     */
    private val scheduledItemPayloadsUpdateManager by lazy { initScheduledItemPayloadsUpdateManager() }

    /**
     * Attached to the controller's player by pinPlayerListener and removed in
     * unbindPlayerListener. Ready state starts playback and swaps the still image for the player;
     * ended state swaps back and tears the player down.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> {
                    // Playback is started only once the player reports it is ready, and the player
                    // view is shown at the same moment, so the card never shows an empty player.
                    playerController.player?.play()
                    setPlayerVisibility(true)
                }

                Player.STATE_ENDED -> {
                    setPlayerVisibility(false)
                    // Ending playback also forgets the card's player view and releases the
                    // controller, so the next focused card starts from a fresh bind.
                    updateFocusedPlayer()
                }
            }
        }
    }

    /**
     * Written by focusAtLevel each time a new guideline percent is applied.
     */
    private var defaultCenterGuidelinePercent = 0.5f

    /**
     * Registered through registerAdapterObservers and unregistered in onDestroyView.
     */
    private val removeDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                // With no row left at positionStart there is nothing to check. Otherwise the row that
                // now sits there is tested, and its views are dropped when the view model has no
                // row for its widget.
                if (positionStart < gridAdapter.currentList.size) {
                    // Example: with six rows and rows 2 and 3 removed, positionStart is 2 and the
                    // list now has four rows. The row that used to be at index 4 is the one looked
                    // up.
                    val widget = gridAdapter.gridRowWidget
                    val delegate = widget.findBinder(gridAdapter.currentList[positionStart])
                    if (getViewModel().getRowForWidget(delegate) == null) {
                        removeRow(positionStart)
                    }
                }
            }
        }

    /**
     * One-shot observer: the first insertion of at least one row restores the saved focus, and
     * later insertions are ignored because it unregisters itself.
     */
    private val insertDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (itemCount > 0) {
                    // Only the first inserted batch is of interest
                    gridAdapter.unregisterAdapterDataObserver(this)
                    // restoreLastFocus starts its own coroutine. This launch only moves the call
                    // to a later main-thread dispatch, after the adapter has finished reporting
                    // the insertion.
                    lifecycleScope.launch(Dispatchers.Main) { restoreLastFocus() }
                }
            }
        }

    /**
     * Looked up through the injection on every access rather than stored, so it works only once
     * providerGridFragmentInjection is set.
     */
    private val playerController get() = getNavigation().exoPlayerController

    /**
     * Coroutines started in this context share the view model scope's job, so they outlive this
     * fragment's view and end when the view model's scope is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = getViewModel().viewModelScope.coroutineContext

    abstract var providerGridFragmentInjection: HomeDependencies

    abstract val viewModel: VM

    /**
     * Every collaborator in this class is reached through this accessor.
     */
    fun getNavigation(): HomeDependencies = providerGridFragmentInjection

    /** The layout the grid is inflated from (it holds FilterResultBinding's views); a screen picks its own in setContentLayout. */
    private var contentLayoutId = R.layout.filter_result

    /**
     * Takes effect only if called before inflation, that is, from setContentLayout or earlier,
     * because onCreateView reads contentLayoutId right after that hook.
     */
    protected fun setLayout(layoutId: Int) {
        contentLayoutId = layoutId
    }

    /**
     * Runs at the start of onCreateView, before the layout is inflated; the place for a subclass
     * to call setLayout.
     */
    protected open fun setContentLayout() = Unit

    /** Told the row the focus moved to. */
    protected open fun onRowFocused(position: Int) = Unit

    /** Dims the grid's own background: 1 shows it as drawn, 0 hides it. */
    protected fun setBackgroundOpacity(opacity: Float) {
        // Example: 0.5f gives (0.5 × 255).toInt() = 127. With no binding or no background drawable
        // nothing changes.
        binding?.root?.background?.alpha = (opacity * 255).toInt()
    }

    /**
     * The viewModel property's getter already takes the JVM name getViewModel, so this accessor
     * needs a different JVM name to sit beside it. It returns the same object typed as the base
     * GridViewModel.
     */
    @JvmName("gridViewModel")
    protected fun getViewModel(): GridViewModel = viewModel

    /**
     * The view model is added as an observer of the fragment lifecycle, not the view lifecycle, so
     * it keeps receiving events across view re-creation. The payment hook runs before that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startAppFlowTrace()
        initPaymentFeatures()
        lifecycle.addObserver(getViewModel())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base's returned view is not used; this class inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        setContentLayout()
        // The chosen layout must contain the views FilterResultBinding binds, whichever id
        // setContentLayout chose.
        val inflated = FilterResultBinding.bind(inflater.inflate(contentLayoutId, container, false))
        _binding = inflated
        // Runs before onViewCreated, so skeletonLayoutId is set by the time showSkeleton reads it.
        setupGridLayoutOnCreate()
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the skeleton needs skeletonLayoutId from onCreateView, and the
        // observers are started after it is shown. A first loader state can therefore hide a
        // skeleton that already exists.
        getViewModel().onGridViewCreated()
        showSkeleton()
        setupToolbarAndGuideline()
        // This updates the home loader only; the skeleton follows the grid loader that
        // initObservers watches through handleLoaderState.
        getNavigation().homeLoaderManager.updateState(LoaderState.FinishLoading)
        initObservers()
        onTopLevelAction()
    }

    override fun onResume() {
        super.onResume()
        resumeGrid()
    }

    override fun onStop() {
        super.onStop()
        // Checking isRunning first avoids a stop call on a manager that never started.
        if (scheduledItemPayloadsUpdateManager.isRunning()) {
            stopPayloads()
        }
        restoreItemFocusJob?.cancelJob()
        // Scroll states are saved here and the focus flag is raised, so the next resumeGrid
        // restores the focused row and item.
        gridAdapter.saveScrollStates()
        shouldRestoreFocus = true
    }

    override fun onDestroyView() {
        // Runs before _binding is cleared because it reads the recycler through binding.
        detachPlayerListeners()
        _binding = null
        gridAdapter.gridRowWidget.release()
        gridAdapter.release()
        // The insert observer may already have unregistered itself, and unregistering an observer
        // that is not registered throws IllegalStateException; runCatching absorbs that.
        runCatching {
            gridAdapter.unregisterAdapterDataObserver(getInsertObserver())
            gridAdapter.unregisterAdapterDataObserver(getRemoveObserver())
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The update listeners capture card views, so they are dropped together with the animator.
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator = null
        super.onDestroy()
    }

    override fun onAdapterItemUnFocused(item: WidgetPreview) {
        AppLogger.tag("ITEM_FOCUS").debug("ITEM_FOCUS onAdapterItemUnFocused(),  item: $item")
        // The view model hears of the unfocus first; player teardown follows only for player or
        // security-mode previews.
        getViewModel().onItemUnselected(item)
        updatePlayerAfterFocus(item)
    }

    override fun onAdapterItemFocused(
        item: WidgetPreview,
        position: Int,
        container: View?,
        newContainer: View?
    ) {
        AppLogger.tag("ITEM_FOCUS").debug("ITEM_FOCUS onAdapterItemFocused(),  item: $item")
        // The card's player view is stored before the view model hears of the selection, so any
        // later play request finds a view to play in.
        bindPlayerView(item, container)
        getViewModel().onItemSelected(item, lifecycle, position)
        // The third argument is the row the focus holder reports at this moment.
        getViewModel().onFocusChanged(item, position, getViewModel().getFocusPositionHolder().currentPosition().first)
        // Payload updates are started, restarted or stopped only while the fragment is at least
        // STARTED, so focus changes during a stop leave the manager untouched.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleFocusedPreview(item)
        }
        updateScrollOffsetForWidth(item, container, newContainer)
    }

    /**
     * Receives the view model's events through a throttled collector set up in initObservers.
     * Event types not listed here are ignored.
     */
    open fun onItemClickCallback(event: ActionEvent) {
        when (event) {
            is NavigationAction.OpenLivePlayback -> {
                getNavigation().homeNavigator.openPlayer(
                    PlayerData(event.channelId, event.groupId, event.groupName, isLive = true)
                )
            }

            is AccessEvent.LoginRequired -> getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, null)

            is AccessEvent.PinRequired -> showVoting()

            is NavigationAction.OpenLogin -> {
                getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, event.restoreIntent)
            }

            is CastAndCrewFailure.CastAndCrewEmptyId -> {
                // A cast-and-crew failure caused by an empty id shows a general error toast and
                // leaves the screen through the back dispatcher.
                ToastHelper.showResourceToast(R.string.error_general_title, context = requireContext())
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is StreamEvent.ErrorStreamEvent -> setPlayerVisibility(false)

            is StreamEvent.SetLogoVisibility -> {
                _binding?.toolbarRoot?.toolbarLogoView?.setViewVisible(event.isVisible)
            }
        }
    }

    protected open fun resumeGrid() {
        // Resume order: dialogs are dismissed, the area is remembered, any pending refresh is
        // applied, and the view model is told. Results are pointed back at this fragment, focus is
        // restored once after a stop, and the reload hook runs last.
        getNavigation().homeNavigator.dismissDialogs()
        // Saved only when the view model has a content area; this is the area the exit-dialog
        // result checks later.
        getViewModel().gridViewModelData.contentArea?.let { getNavigation().gridLastZappedAreaIdHelper.saveLastZappedArea(it) }
        if (getViewModel().getPendingRefresh() != null) {
            getViewModel().applyPendingRefresh()
        }
        getViewModel().onScreenResumed()
        updateRowsAfterSubscription()
        // Makes this fragment the target of the home navigator's results, which then arrive in
        // onFragmentResult.
        getNavigation().homeNavigator.setResultTarget(this)
        if (shouldRestoreFocus) {
            shouldRestoreFocus = false
            restoreLastFocus()
            // Sent only on the resume that follows a stop, together with the focus restore.
            getViewModel().imageHelperState().send(ImageHelperAware)
        }
        onResumeReload()
    }

    /** Told at the end of each resume, to reload what the screen needs again. */
    protected open fun onResumeReload() = Unit

    /**
     * Loading shows the skeleton only if it is not already shown, because showSkeleton binds a new
     * skeleton screen each time. Every other state hides it.
     */
    open fun handleLoaderState(loaderState: LoaderState) {
        when (loaderState) {
            is LoaderState.Loading -> {
                if (!skeletonScreen.isShown()) showSkeleton()
            }

            is LoaderState.FinishLoading -> skeletonScreen.hide()

            else -> skeletonScreen.hide()
        }
    }

    /**
     * Despite its name, it focuses the item at the holder's current row and column. It is launched
     * on the main dispatcher, so it runs after the current frame's work.
     */
    open fun focusOnFirsAdapterItem() {
        lifecycleScope.launch(Dispatchers.Main) {
            val (row, column) = getViewModel().getFocusPositionHolder().currentPosition()
            binding?.gridRecycler?.focusRowItem("focusedContainer", row, column)
        }
    }

    override fun getFocusSearchListener(): OutsideFocusSearchListener = createFocusSearchListener()

    /**
     * indexOfFirst gives -1 when no row is a filter row. With -1, isRowSelected is false for every
     * real row.
     */
    protected fun getSelectedRowIndex(): Int {
        return getViewModel().gridState
            .value
            .listRows
            .indexOfFirst { it is GridBaseRowPreview.FilterRowPreview<*> }
            ?: 0
    }

    protected fun setGridItemVisible(position: Int, isVisible: Boolean) {
        // Shows or hides the focus frame of the row at that adapter position.
        gridAdapter.gridRowWidget.setFocusFrameVisible(position, isVisible)
    }

    override fun renderGridState(gridState: GridState) {
        // The empty hook runs before the list is submitted; the submit callback then passes the
        // same state on to onGridStateSubmitted.
        if (gridState.sizeState == GridState.State.EMPTY) onEmptyGrid()

        gridAdapter.submitList(gridState.listRows) { onGridStateSubmitted(gridState) }
    }

    override fun onKeyEvent(keyEvent: KeyEvent) {}

    override fun getLoadingState() = getNavigation().animationSettingPreferences

    // Loading is shown from the loader manager's state (handleLoaderState).
    override fun showLoading() {}

    /**
     * Both action callbacks funnel into onItemClick; notifyAction always reports an item click as
     * its source.
     */
    override fun notifyAction(item: WidgetPreview) = onItemClick(item, ClickSource.ItemClick)
    override fun onActionSelected(item: WidgetPreview, source: ClickSource) = onItemClick(item, source)

    /**
     * Reuses the focus handler with no containers. In that case bindPlayerView finds no player and
     * updateScrollOffsetForWidth compares null with null, so no width animation starts.
     */
    override fun onClick(item: WidgetPreview, position: Int) = onAdapterItemFocused(item, position, null, null)

    override fun onUnfocus(item: WidgetPreview) = onAdapterItemUnFocused(item)

    override fun onActionResult(action: String, data: Bundle) = onFragmentResult(action, data)

    /**
     * Order: the skeleton is requested, the rows and focus positions are cleared, the subclass
     * hook runs, and then the content is requested. The default loadGridContent and the final call
     * both go to reloadCurrentContent.
     */
    open fun startLoading() {
        getViewModel().gridLoaderManager.updateState(LoaderState.Loading)
        resetGridRows()
        onGridReset()
        loadGridContent()
        getViewModel().reloadCurrentContent()
    }

    /**
     * The eight widgets whose items this grid's rows can show; createAdapter passes
     * requiredWidgets to the adapter factory.
     */
    override fun getRequiredWidgets(): List<Any> {
        return listOf(
            getNavigation().contentGroupItemWidget,
            getNavigation().blankRowWidget,
            getNavigation().eventItemWidget,
            getNavigation().promoZoneItemWidget,
            getNavigation().horizontalMenuWidget,
            getNavigation().areaBannerItemWidget,
            getNavigation().showMoreItemWidget,
            getNavigation().securityModeWidget
        )
    }

    /**
     * Called from onCreate before the view model is added as a lifecycle observer.
     */
    open fun initPaymentFeatures() {}

    /**
     * The path taken for the "result_replenishment_dialog" result. It resets like startLoading but
     * asks the view model to reload after replenishment.
     */
    open fun reloadLoading() {
        getViewModel().gridLoaderManager.updateState(LoaderState.Loading)
        resetGridRows()
        onGridReset()
        getViewModel().reloadAfterReplenishment()
    }

    /**
     * Called for every submitted grid state, before the FILLED check in onGridStateSubmitted.
     */
    open fun onGridStatePrepared() {}

    protected open fun loadGridContent() {
        getViewModel().reloadCurrentContent()
    }

    override fun setupToolbarAndGuideline() {
        // Without a content area or a toolbar the method returns before touching the guideline.
        val area = getViewModel().gridViewModelData.contentArea ?: return
        val toolbarRoot = binding?.toolbarRoot ?: return
        // The home area shows only the logo, and hides it in security mode. Any other area gets a
        // back button with its label as the title.
        if (area.isHomeArea()) {
            if (!getViewModel().isSecurityModeActive()) {
                toolbarRoot.toolbarLogoView.setViewVisible(true)
            }
        } else {
            val toolbar = toolbarRoot.toolbar
            toolbar.toolbarBackContainer.setViewVisible(true)
            toolbar.toolbarTitle.text = area.label
            toolbar.toolbarBackButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            toolbar.toolbarBackButton.setOnFocusChangeListener { _, hasFocus ->
                toolbarRoot.toolbar.toolbarBackButton.isSelected = hasFocus
            }
            // The first action moves focus back into the grid and the second opens the side menu.
            toolbarRoot.toolbar.toolbarBackButton.setOnDpadKeyListener(
                { focusOnFirsAdapterItem() },
                { getNavigation().homeNavigator.showSideMenu(this) }
            )
        }
        // A null recycler becomes NO_POSITION, and the view model decides from that whether the
        // guideline belongs at the top.
        val firstVisiblePosition = binding?.gridRecycler?.findFirstVisiblePosition()
        if (getViewModel().isGuidelineAtTop(firstVisiblePosition ?: RecyclerView.NO_POSITION)) {
            focusAtLevel(0f)
            return
        }
        if (getViewModel().isSecurityModeActive()) {
            focusAtLevel(0f)
            return
        }
        // Example: a non-home area scrolled to row 3, with the view model saying the guideline is
        // not at the top and security mode off, ends here with the guideline at half height.
        focusAtLevel(0.5f)
    }

    open fun getGridDecoration(): GridDecoration = gridDecoration

    protected open fun getInsertObserver(): RecyclerView.AdapterDataObserver = insertDataObserver

    protected open fun getRemoveObserver(): RecyclerView.AdapterDataObserver = removeDataObserver

    /**
     * Runs on every resume; it hands the home navigator to the view model again.
     */
    open fun updateRowsAfterSubscription() {
        getViewModel().attachNavigation(getNavigation().homeNavigator)
    }

    /**
     * indexOfFirst gives -1 when there is no horizontal menu row.
     */
    protected fun getFirstHorizontalMenuIndex(): Int? {
        return getViewModel().gridState
            .value
            .listRows
            .indexOfFirst { it is GridBaseRowPreview.HorizontalMenuRowPreview<*> }
    }

    /**
     * Dispatches result actions by their exact string; unknown actions do nothing.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "result_ok" -> getViewModel().onDialogConfirmed()

            "pin_code_cancelled" -> runCatching {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            "OPEN_EXIT_DIALOG" -> {
                val area = getNavigation().gridLastZappedAreaIdHelper.lastZappedArea()
                // The exit dialog is offered only when the last saved area exists and is
                // supported; dismissDialogs runs whichever way that goes.
                if (area != null && area.isSupported()) {
                    getNavigation().homeNavigator.showExitDialog()
                }
                getNavigation().homeNavigator.dismissDialogs()
            }

            "result_cancel" -> {
                skeletonScreen.hide()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            "result_continue" -> startLoading()

            "SIDE_MENU_DIALOG_CLOSED" -> {
                getNavigation().homeNavigator.closeSideMenu()
                // When the side menu closes with focus not on the menu, grid focus is put back
                // where the holder says.
                if (!getViewModel().isFocusOnMenu()) restoreLastFocus()
            }

            "pin_code_confirmed" -> Unit

            "SIDE_MENU_CLICK_CA" -> getViewModel().onMenuAreaClick()

            "result_replenishment_dialog" -> reloadLoading()

            "OPEN_MENU_DIALOG" -> {
                getNavigation().homeNavigator.dismissDialogs()
                getNavigation().homeNavigator.showSideMenu(this)
            }
        }
    }

    override fun onResultOfFilter(action: String, data: Bundle) {
        if (action == "open_filter_result") {
            // Only the "open_filter_result" action is handled; it carries the filter list and
            // source point read by openFilterResult.
            openFilterResult(data)
        }
    }

    open fun restoreLastFocus(doAfterFocus: () -> Unit = {}) {
        // The first pass finds the saved cell, or scrolls to its row so it gets laid out, then
        // scrolls by the row's y offset. After 100 ms the cell is searched again and focused.
        // doAfterFocus runs in every outcome, including a missing binding.
        restoreItemFocusJob = lifecycleScope.launch(Dispatchers.Main) {
            val (row, column) = getViewModel().getFocusPositionHolder().currentPosition()
            val currentBinding = binding
            if (currentBinding == null) {
                doAfterFocus()
                return@launch
            }
            var rowAndItem = currentBinding.gridRecycler.findRowAndItem(row, column, "focusedContainer")
            // A row not laid out (the grid's view made anew, back from an area that took its place) is scrolled to first.
            if (rowAndItem == null) currentBinding.gridRecycler.scrollToPosition(row)
            currentBinding.gridRecycler.post {
                // Example: a found row whose view sits at y = 240 is scrolled up by 240 px so its
                // top meets the recycler's top; a row not found scrolls by 0.
                currentBinding.gridRecycler.scrollBy(0, (rowAndItem?.first?.y ?: 0f).toInt())
            }

            // Gives the scroll posted above time to lay the row out before the second lookup.
            delay(100L)

            rowAndItem = currentBinding.gridRecycler.findRowAndItem(row, column, "focusedContainer")
            val focusedView = rowAndItem?.second
            if (focusedView != null) {
                // Through the listener from createGridFocusPositionChangeListener, row 0's focus
                // frame is hidden, the target row's frame is shown, and onRowFocused runs.
                currentBinding.gridRecycler.gridFocusPositionChangeListener?.onPositionChanged(0, row)
                if (row == 0 && getViewModel().isRootScreen() && getViewModel().isFocusOnMenu()) {
                    focusedView.clearFocus()
                }
                // The focused view must have a FastScrollVerticalRecycledView ancestor; without
                // one the !! throws.
                val verticalParent = focusedView.findParent { it is FastScrollVerticalRecycledView }!!
                currentBinding.gridRecycler.post {
                    currentBinding.gridRecycler.scrollBy(0, verticalParent.y.toInt())
                    focusedView.requestFocus()
                }
            }
            doAfterFocus()
        }
    }

    /**
     * Dispatches by preview type; types not listed here do nothing.
     */
    override fun onAdapterItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        when (item) {
            is ChannelBasePreview.ChannelPreview -> {
                // An unpurchased channel with no signed-in user goes to login with a live restore
                // intent. Everything else goes through navigateToLiveChannelOrLogin, which checks
                // sign-in once more against anonymous playback.
                if (!item.purchased && !getViewModel().isAuthenticated()) {
                    val restoreIntent = RestoreIntent.LiveRestoreIntent(item.groupId, AssetId(item.id), "")
                    getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, restoreIntent)
                    return
                }
                navigateToLiveChannelOrLogin(item)
            }

            is CompilationGridPreview -> onQuickFilterClick(item.filter, item.contentGroupId)

            is ContentGroupAllBasePreview.ContentGroupVodAllPreview -> {
                // The show-all previews all track the click and open their content group with the
                // same fixed arguments; they differ only in the group type passed.
                getViewModel().trackShowAllClick(item.contentGroupId.value)
                getNavigation().homeNavigator.openContentGroup(
                    item.contentGroupId.value, item.contentGroupName, 4, false, true, item.contentGroupType, false
                )
            }

            is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview -> {
                getViewModel().trackShowAllClick(item.contentGroupId.value)
                getNavigation().homeNavigator.openContentGroup(
                    item.contentGroupId.value, item.contentGroupName, 4, false, true, ContentGroup.Type.RECOMMENDATIONS, false
                )
            }

            is ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview -> {
                getViewModel().trackShowAllClick(item.contentGroupId.value)
                getNavigation().homeNavigator.openContentGroup(
                    item.contentGroupId.value, item.contentGroupName, 4, false, true, item.contentGroupType, false
                )
            }

            is ContentGroupAllBasePreview.ContentGroupChannelAllPreview -> {
                getViewModel().trackShowAllClick(item.contentGroupId.value)
                getNavigation().homeNavigator.openContentGroup(
                    item.contentGroupId.value, item.contentGroupName, 4, false, true, item.contentGroupType, false
                )
            }

            is SportEventBasePreview.EvenAllPreview -> {
                getViewModel().trackShowAllClick(item.contentGroupId)
                getNavigation().homeNavigator.openContentGroup(
                    item.contentGroupId, item.title, 3, false, true,
                    ContentGroup.Companion.toContentGroupType(item.type), false
                )
            }

            is VodGridPreview -> {
                // The second tracking argument here is whether availability is empty, while the
                // popular and event previews pass their own availability flags.
                getViewModel().trackAssetClick(item.id, item.availability.isEmpty())
                getViewModel().saveLastClickedAsset(item.id)
                // When the screen was opened from chips, the navigation location is resolved as
                // for compilations, whatever group type the item has.
                val location = resolveNavigationLocation(
                    true,
                    if (analyticsType == NavigationTypeLocation.CHIPS.toString())
                        ContentGroup.Type.COMPILATIONS else item.contentGroupType,
                    false
                )
                getNavigation().homeNavigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        AssetId(item.id),
                        item.type,
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = location
                    )
                )
            }

            is PopularVodGridPreview -> {
                getViewModel().trackAssetClick(item.id, item.available)
                getViewModel().saveLastClickedAsset(item.id)
                getNavigation().homeNavigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        AssetId(item.id),
                        item.type,
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    )
                )
            }

            is PromoZonePreview -> {
                // The promo zone click uses the promozone manager's current preview, not the
                // clicked item.
                getViewModel().trackPromoZoneClick(getNavigation().promozoneManager.currentPreview.id)
                openPromoZone(getNavigation().promozoneManager.currentPreview)
            }

            is HorizontalMenuPreview.MenuPreview -> handleMenuPreviewClick(item)

            is HorizontalMenuPreview.ContentPreview -> handleHorizontalContentPreview(item)

            is TvAreaBannerPreview -> handleTvAreaBannerClick(item, itemClickAction)

            is CastAndCrewGridPreview -> {
                // With no content area the cast-and-crew screen gets an empty area uuid.
                val contentAreaUuid = getViewModel().gridViewModelData.contentArea?.uuid ?: ""
                getNavigation().homeNavigator.openCastAndCrew(
                    CastAndCrewNavigationData(item.crew.id, item.crew.name, item.crew, contentAreaUuid)
                )
            }

            is SportEventBasePreview.RedirectToPreview -> {
                // The preview's id is loaded as an area id; the skeleton stays up until the load
                // ends.
                getContentAreasAndNavigate(redirectMutex, item.id, item.parentGroupId)
            }

            is SportEventBasePreview.EventLiveOrRecordPreview -> {
                getViewModel().trackAssetClick(item.id, item.accessInfo.isAvailable)
                val location = resolveNavigationLocation(
                    true,
                    if (analyticsType == NavigationTypeLocation.CHIPS.toString())
                        ContentGroup.Type.COMPILATIONS else item.previewType,
                    false
                )
                getNavigation().homeNavigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        AssetId(item.id),
                        item.type,
                        contentGroupId = item.parentGroupId,
                        navigationTypeLocation = location
                    )
                )
            }
        }
    }

    protected fun isFirstHorizontalMenuFocused(): Boolean {
        // Returns false, after moving focus to the start of the filter row, when focus sits past
        // column 0 of that row and neither the toolbar back button nor the horizontal menu row
        // holds it. Example: filter row 2, focus at (2, 3): row 2 is shown and false returned; at
        // (2, 0) the answer is true.
        val (row, column) = getViewModel().getFocusPositionHolder().currentPosition()
        val isToolbarSelected = binding?.toolbarRoot?.toolbar?.toolbarBackButton?.isFocused == true
        val menuPosition = getFirstHorizontalMenuIndex()
        val isMenuSelected = menuPosition != null && row == menuPosition
        val selectedRow = getSelectedRowIndex()

        if (!isToolbarSelected && !isMenuSelected && isRowSelected(selectedRow, row, column)) {
            showRowAt(selectedRow)
            return false
        }
        return true
    }

    protected fun scrollToRowOnFocus(selectedRow: Int, selection: Int) {
        // Looks for the row's inner horizontal recycler by its tag. When that row has no bound
        // view holder the method does nothing.
        val rowContainer = binding?.gridRecycler?.findViewHolderForAdapterPosition(selectedRow)?.itemView
            ?.findViewWithTag<RecyclerView>("focusedContainer") ?: return
        // Posted so the inner scroll happens after any layout that is still pending.
        rowContainer.post { rowContainer.scrollToPosition(selection) }
    }

    override fun handleBackPressed(): Boolean {
        // A false from isVisible() ends handling with true before the focus-based logic runs.
        if (!isVisible()) {
            // An invisible fragment reports the back press as handled without touching focus.
            return true
        }
        return handleBackPress()
    }

    override fun onSideMenuClosed() {}

    protected fun clearFocusedGridSearch(): Boolean {
        // Returns false only when there is no binding. Otherwise the back button is made
        // unfocusable during the jump, the grid scrolls to the top, and on the next frame focus is
        // requested, row 0 is set and the button becomes focusable again.
        val gridRecycler = binding?.gridRecycler ?: return false
        gridAdapter.gridRowWidget.hideFocusFrames()
        setBannerFocusable(false)
        gridRecycler.scrollToPosition(0)
        gridRecycler.post {
            focusOnFirsAdapterItem()
            gridRecycler.requestFocus()
            getViewModel().getFocusPositionHolder().onRowChanged(0)
            setBannerFocusable(true)
        }
        return true
    }

    override fun getFocusablePositionListener() = getViewModel().getFocusPositionHolder()

    open fun onEmptyGrid() {}

    protected fun showRowAt(rowIndex: Int) {
        // The column is reset to 0 in the holder before the inner row scrolls there, so
        // restoreLastFocus targets the row's first item.
        getViewModel().getFocusPositionHolder().onPositionChanged(rowIndex, 0)
        getViewModel().getFocusPositionHolder().onRowChanged(rowIndex)
        setBannerFocusable(false)
        scrollToRowOnFocus(rowIndex, 0)
        // The back button regains focusability only after the focus attempt, so focus cannot land
        // on it meanwhile.
        restoreLastFocus { setBannerFocusable(true) }
    }

    open fun onGridRestoreHook() {
        // Focus failures are swallowed, so a restore attempt never throws.
        runCatching {
            binding?.gridRecycler?.focusRowItem("focusedContainer")
        }
    }

    override fun getImageLoader() = getNavigation().promozoneManager

    fun focusAtLevel(percent: Float) {
        // Example: with a measured height of 900 px and percent 0, the guideline moves to the top
        // and the grid scrolls by -900 px. Without a recycler nothing happens, not even the
        // guideline change.
        adjustCenterGuideline(percent) {
            defaultCenterGuidelinePercent = percent
            setGuidelinePercent(percent)
        }
    }

    override fun registerAdapterObservers() {
        // Goes through the open getters, so a subclass that swaps an observer gets it both
        // registered here and unregistered in onDestroyView.
        registerInsertDataObserver(getInsertObserver())
        registerRemoveDataObserver(getRemoveObserver())
    }

    override fun onRowScrolled(rowPosition: Int) {}

    /**
     * The adapter's hot-key interceptor defers to this; the base answers false for every event.
     */
    override fun interceptKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    open fun setupGridLayoutOnCreate() {
        // Preview mode takes precedence over security mode when choosing the skeleton layout.
        skeletonLayoutId = if (getViewModel().isPreviewMode()) {
            R.layout.skeleton_home_grid_preview
        } else if (getViewModel().isSecurityModeActive()) {
            R.layout.skeleton_home_grid_security
        } else {
            R.layout.skeleton_home_grid
        }
    }

    override fun onGridStateSubmitted(gridState: GridState) {
        onGridStatePrepared()
        // Only a filled state stops the flow trace, focuses the saved item and tells the view
        // model the grid is ready; empty or partial states stop after the hook.
        if (gridState.sizeState == GridState.State.FILLED) {
            stopAppFlowTrace()
            focusSelectedItem()
            getViewModel().onGridReady()
        }
    }

    protected fun setBannerFocusable(isFocusable: Boolean) {
        // Despite its name, this toggles the focusability of the toolbar's back button.
        binding?.toolbarRoot?.toolbar?.toolbarBackButton?.isFocusable = isFocusable
    }

    protected open fun onTopLevelAction() {
        // In security mode the pinned menu state is left untouched.
        if (!getViewModel().isSecurityModeActive()) {
            getNavigation().pinnedMenuListener.setState(PinnedMenuState.ShowPinnedMenu)
        }
    }

    /**
     * Despite its name, this strips the recycler of its layout manager, listeners and adapter so
     * they no longer point into this fragment's view.
     */
    open fun detachPlayerListeners() {
        val gridRecycler = binding?.gridRecycler
        if (gridRecycler != null) {
            gridRecycler.layoutManager = null
            gridRecycler.focusablePositionChangedListener = null
            gridRecycler.scrollController = null
            gridRecycler.gridFocusPositionChangeListener = null
            gridRecycler.adapter = null
        }
    }

    protected fun isRowSelected(selectedRow: Int, row: Int, column: Int): Boolean {
        // Example: selectedRow 2 with focus at (2, 3) gives true; (2, 0) and (1, 3) give false.
        return selectedRow == row && column != 0
    }

    override fun setupRecycler() {
        val gridRecycler = binding?.gridRecycler
        if (gridRecycler != null) {
            // The layout manager and listeners are set before the adapter, so the adapter's first
            // layout already runs with them.
            gridRecycler.layoutManager = SpeedyVerticalLinearLayoutManager(requireContext())
            gridRecycler.addItemDecoration(getGridDecoration())
            gridRecycler.outsideFocusSearchListener = outsideFocusSearchListener
            gridRecycler.focusablePositionChangedListener = focusablePositionChangedListener()
            gridRecycler.scrollController = gridScrollHelper.create(gridRecycler, ScrollDirection.Orientation.Vertical)
            gridRecycler.gridFocusPositionChangeListener = createGridFocusPositionChangeListener()
            gridRecycler.adapter = gridAdapter
        }
    }

    override fun showEmptyGridRow(preview: GridBaseRowPreview.EmptyGridRowPreview?) {
        val contentArea = getViewModel().gridViewModelData.contentArea
        val backButton = binding?.toolbarRoot?.toolbar?.toolbarBackButton
        if (backButton != null) {
            // A non-home area hands focus to the visible back button because the empty grid offers
            // nothing to focus. Its first d-pad action does nothing and the second opens the side
            // menu.
            if (contentArea != null && !contentArea.isHomeArea() && backButton.visibility == View.VISIBLE) {
                backButton.requestFocus()
            }
            backButton.setOnDpadKeyListener(
                { },
                { getNavigation().homeNavigator.showSideMenu(this) }
            )
        }
        if (!getViewModel().isSecurityModeActive()) {
            // In security mode the guideline is left where it is.
            focusAtLevel(0.35f)
        }
        if (preview != null) {
            getViewModel().showEmptyRow(preview)
        }
    }

    protected open fun resetGridRows() {
        // Loading is cancelled before the data is cleared, so a late result cannot refill rows
        // that are about to be emptied.
        getViewModel().cancelLoading()
        getViewModel().clearData()
        // The current focused row is unfocused before positions are reset; after onRowChanged(0)
        // the old row could no longer be found.
        gridAdapter.gridRowWidget
            .setFocusFrameVisible(getViewModel().getFocusPositionHolder().currentPosition().first, false)
        // The saved per-row columns are wiped, and focus moves to row 0 before the empty list is
        // submitted.
        getViewModel().getFocusPositionHolder().setRowPositions(LinkedHashMap())
        getViewModel().getFocusPositionHolder().onRowChanged(0)
        gridAdapter.submitList(emptyList())
    }

    override fun onScreenHidden() {}

    override fun createAdapter(): GridRowController {
        // Collects the adapter's collaborators. The contract object sends actions, clicks and
        // show-more back to this fragment, key events to interceptKeyEvent, and load-more to
        // onLoadMore.
        val adapterFactory = getNavigation().gridAdapterFactory
        val gridRowWidgetFactory = getNavigation().gridRowWidgetFactory
        val focusablePositionListener = focusablePositionChangedListener()
        val scrollResolverFactory = gridScrollHelper
        val navigationFocusListener = createNavigationFocusListener()
        val animationSettings = getNavigation().animationSettingPreferences
        val widgets = requiredWidgets
        val listeners = object : GridWidgetContract {
            override val actionHandler = this@AbstractHomeGridFragment
            override val clickHandler = this@AbstractHomeGridFragment
            override val hotKeyInterceptor = HotKeyInterceptor { interceptKeyEvent(it) }
            override val showMoreClickListener = this@AbstractHomeGridFragment
            override val visibleItemsProvider = widgetRecyclerViewCompositeVisibleItemsProvider
            override val loadMoreListener = LoadMoreListener { onLoadMore() }
        }
        val widgetDelegate = getNavigation().widgetDelegate
        return adapterFactory.create(
            gridRowWidgetFactory,
            this,
            focusablePositionListener,
            scrollResolverFactory,
            navigationFocusListener,
            animationSettings,
            gridBinderList,
            listeners,
            widgets,
            widgetDelegate
        )
    }

    /** A paged row (a results grid, the episodes) nears its end: the screen loads its next page; none by default. */
    protected open fun onLoadMore() {}

    protected open fun createFocusSearchListener(): OutsideFocusSearchListener =
        object : OutsideFocusSearchListener {
            // Left opens the side menu. Up is unhandled on the root screen; elsewhere it hides the
            // row's frame, clears the item info and targets the toolbar back button. Right gets
            // the same null target as left without opening anything.
            override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
                when (direction) {
                    View.FOCUS_LEFT -> {
                        getNavigation().homeNavigator.showSideMenu(this@AbstractHomeGridFragment)
                        return FocusSearchResult.Target(null)
                    }

                    View.FOCUS_UP -> {
                        if (getViewModel().isRootScreen()) {
                            return FocusSearchResult.Unhandled
                        }
                        setGridItemVisible(getViewModel().getFocusPositionHolder().currentPosition().first, false)
                        getViewModel().setItemInfo(GridItem.Empty)
                        return FocusSearchResult.Target(binding?.toolbarRoot?.toolbar?.toolbarBackButton)
                    }

                    View.FOCUS_RIGHT -> return FocusSearchResult.Target(null)

                    else -> return FocusSearchResult.Unhandled
                }
            }
        }

    protected open fun createNavigationFocusListener(): OpenMenuContract =
        OpenMenuContract {
            getNavigation().homeNavigator.showSideMenu(this)
            null
        }

    private fun navigateToLiveChannelOrLogin(
        channelPreview: ChannelBasePreview.ChannelPreview,
        mature: Boolean = false
    ) {
        // Login is needed only when the user is not signed in and anonymous playback is not
        // allowed. The restore intent brings the user back to this channel afterwards.
        if (!getViewModel().isAuthenticated() && !getViewModel().isAnonymousPlaybackAllowed()) {
            val restoreIntent = RestoreIntent.LiveRestoreIntent(
                channelPreview.groupId,
                AssetId(channelPreview.id),
                ""
            )
            getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, restoreIntent)
            return
        }
        // The play origin is worked out by getPlayEventOrigin from the preview and the current
        // area.
        getNavigation().homeNavigator.playLive(
            LivePlaybackData(AssetId(channelPreview.id), channelPreview.groupId, "", mature),
            getPlayEventOrigin(channelPreview),
            getViewModel().gridViewModelData.contentArea ?: getViewModel().gridViewModelData.contentArea
        )
    }

    private fun showSuperPowerThankYou(orderId: String, thankYouPage: ThankYouPage) {
        // The dialog data is built by the thank-you data manager, and this fragment gets the
        // dialog's result.
        getNavigation().homeNavigator.showThankYouPage(
            getNavigation().promoThankYouPageDataManager.buildSuperPowerDialogData(orderId, thankYouPage, requireContext()),
            this
        )
        // Marks this order's banner as in progress.
        showToastForPromo(orderId)
    }

    private fun createGridFocusPositionChangeListener() =
        GridFocusPositionChangeListener { oldRow, newRow ->
            setGridItemVisible(oldRow, false)
            setGridItemVisible(newRow, true)
            onRowFocused(newRow)
        }

    private fun updateScrollOffsetForWidth(
        item: WidgetPreview,
        container: View?,
        newContainer: View?
    ) {
        // Only these preview types resize their container; other types keep their width.
        when (item) {
            is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview,
            is SportEventBasePreview.RedirectToPreview,
            is VodGridPreview,
            is SportEventBasePreview.EvenAllPreview,
            is SportEventBasePreview.EventLiveOrRecordPreview -> {
                // A hidden container is left alone.
                if (container != null && ViewVisibilityUtils.isHidden(container)) {
                    return
                }
                // Example: a 300 px container with a 40 px extra-width dimension gives widthTo =
                // 340. A newContainer whose layout width is already 340 is not animated.
                val widthTo = if (container != null) {
                    container.width + resources.getDimension(R.dimen.home_grid_extra_width).toInt()
                } else {
                    null
                }
                val widthFrom = newContainer?.layoutParams?.width

                if (widthFrom != widthTo) {
                    animateWidth(newContainer, widthTo)
                }
            }
        }
    }

    private fun startPayloadsUpdate() {
        // In security mode the manager waits until the grid has laid out; otherwise it starts on
        // the next frame, posted through the guideline view.
        if (getViewModel().isSecurityModeActive()) {
            binding?.gridRecycler?.doOnLayoutReady { scheduledItemPayloadsUpdateManager.start() }
        } else {
            binding?.centerGuideline?.post { scheduledItemPayloadsUpdateManager.start() }
        }
    }

    private fun getPromoThankYouPageData(orderId: String, thankYouPage: ThankYouPage?): PromoThankYouPageData {
        // A missing page or a null build result both fall back to PromoThankYouPageData.EMPTY.
        if (thankYouPage != null) {
            val data = getNavigation().promoThankYouPageDataManager
                .buildPromoThankYouData(orderId, thankYouPage, requireContext())
            if (data != null) {
                return data
            }
        }
        return PromoThankYouPageData.EMPTY
    }

    private fun observeGridItemInfoState(itemInfo: GridItem) {
        // With focus on row 0 in security mode, an update goes as a payload into that row instead
        // of the info panel; everything else goes to the panel.
        if (getViewModel().getFocusPositionHolder().currentPosition().first == 0 &&
            getViewModel().isSecurityModeActive() &&
            itemInfo is GridItem.Update
        ) {
            updateSecurityModeItemInfo(itemInfo)
            return
        }
        showItemInfo(itemInfo)
    }

    private fun handleBackPress(): Boolean {
        // Off row 0 with the toolbar not focused, the root screen opens the side menu. Any other
        // screen jumps back to the top, opening the side menu only if that fails; false is
        // returned either way. On row 0 or the toolbar, the root screen and a detail back stack
        // deeper than one answer true; otherwise the main area is restored and false returned.
        val row = getViewModel().getFocusPositionHolder().currentPosition().first
        val isToolbarSelected = binding?.toolbarRoot?.toolbar?.toolbarBackButton?.isFocused == true

        if (row != 0 && !isToolbarSelected) {
            // On the root screen the || short-circuits, so clearFocusedGridSearch is never called
            // there.
            if (getViewModel().isRootScreen() || !clearFocusedGridSearch()) {
                openMainFromFragment()
            }
            return false
        }
        if (getViewModel().isRootScreen()) {
            return true
        }
        val fragmentManager = getNavigation().homeNavigator.getDetailFragmentManager()
        if ((fragmentManager?.backStackEntryCount ?: 0) > 1) {
            return true
        }
        getViewModel().returnToMainArea()
        return false
    }

    private fun observeItemPayloadsUpdate(update: ItemPayloadUpdate) {
        // Every scheduled payload update is applied to grid row 0; the update itself carries the
        // item's position within that row.
        gridAdapter.updateItemPayload(0, update)
    }

    private fun updateFocusedPlayer() {
        // The screen may sleep again once the player view is dropped. The controller is then
        // stopped, released and unlistened.
        playerView?.keepScreenOn = false
        playerView = null
        stopPlayerStream()
        unbindPlayerListener()
    }

    private fun handleHorizontalContentPreview(item: HorizontalMenuPreview.ContentPreview) {
        // A search preview only tracks navigation and opens search.
        when (item) {
            is HorizontalMenuPreview.ContentPreview.FilterPreview -> showFilterDialog(item.filter.filters.filterIsInstance<Filter>())

            is HorizontalMenuPreview.ContentPreview.QuickFilterPreview -> onQuickFilterClick(item.quickFilter)

            is HorizontalMenuPreview.ContentPreview.SearchPreview -> trackSearchNavigation("Search", item.searchButton.id)

            else -> Unit
        }
    }

    private fun observePlayStreamState(state: PlayStreamState) {
        // Play acts only on item-type states that carry playable info. Stop resets the manager's
        // state before stopping the player. Error forces a payload update in security mode only.
        when (state.playState) {
            PlayStreamState.PlayState.PLAY -> {
                val playableInfo = state.playableInfo
                if (state.playItemType == PlayStreamState.PlayItemType.ITEM && playableInfo != null) {
                    playPlayableInfo(playableInfo)
                }
            }

            PlayStreamState.PlayState.STOP -> {
                getNavigation().gridChannelStreamManager.updatePlayStreamState(PlayStreamState())
                stopPlayerStream()
            }

            PlayStreamState.PlayState.ERROR -> {
                if (getViewModel().isSecurityModeActive()) {
                    scheduledItemPayloadsUpdateManager.setForceUpdate(true)
                }
            }

            else -> Unit
        }
    }

    /** The focused card's trailer plays in its player preview, as a channel's stream does (whole seconds). */
    private fun observeTrailerPlayState(state: PlayTrailerState) {
        when (state.playState) {
            TrailerPlayState.PLAY -> if (state.trailerUrl.isNotBlank()) {
                // The rows tell the focus without the card's view: the focused card's preview is looked up here, and
                // takes the player each play builds.
                playerView = getFocusedContainer()?.findViewById(R.id.player_preview)
                // Example: startPositionMs of 95,500 becomes a start of 95.
                playPlayableInfo(PlayableInfo(listOf(PlayableFile(state.trailerUrl)), (state.startPositionMs / 1000).toInt()))
                playerView?.let(::pinPlayerListener)
            }
            TrailerPlayState.STOP -> stopPlayerStream()
            else -> Unit
        }
    }

    private fun updatePlayerAfterFocus(item: WidgetPreview) {
        // Only player and security-mode previews own a player to hide.
        if (!item.isSecurityModePreview() && !item.isPlayerPreview()) {
            return
        }
        // The card left shows its still image again.
        playerView?.setViewVisible(false)
        updateFocusedPlayer()
    }

    private fun observeSecurityModeRowState(securityModeRow: GridBaseRowPreview.SecurityModeRow<*>?) {
        // A missing row or a row without items submits nothing.
        if (securityModeRow == null || securityModeRow.items.isNullOrEmpty()) {
            return
        }
        // The first security-mode adapter may not exist yet when the row state arrives, so the
        // lookup is retried with the arguments 5 and 100L. The last block logs a warning when no
        // adapter turns up.
        retryOperation(
            lifecycleScope,
            5,
            100L,
            { gridAdapter.firstSecurityModeAdapter },
            { securityModeAdapter -> securityModeAdapter.submitList((securityModeRow.items.first() as SecurityModeAdapterItem).listAssets.filterIsInstance<WidgetPreview>()) }
        ) {
            app.logging.Logger.withTag("empty list adapter")
                .withLogSenders(LogSenderType.FIREBASE)
                .warn("retryOperation on observeSecurityModeRowState")
        }
    }

    private fun stopPlayerStream() {
        playerController.player?.stop()
    }

    private fun getFocusedContainer(): View? {
        // Null when there is no binding or the holder's cell is not laid out.
        val (row, column) = getViewModel().getFocusPositionHolder().currentPosition()
        return binding?.gridRecycler?.findRowAndItem(row, column, "focusedContainer")?.second
    }

    private fun stopPayloads() {
        scheduledItemPayloadsUpdateManager.stop()
    }

    private fun getContentAreasAndNavigate(
        mutex: Mutex,
        areaId: String,
        contentGroupId: String,
        delayMillis: Long = 0L
    ) {
        // The skeleton shown here is hidden on the main thread, in redirectToSuccessNavigationFlow or
        // when the area fails to load.
        skeletonScreen.show()
        // Tied to the view's lifecycle, so destroying the view cancels the load. Calling this
        // without a view throws.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // With the default delay of 0 no waiting happens.
                delay(delayMillis)
                val contentArea = getViewModel().loadContentArea(areaId)
                if (contentArea != null) {
                    redirectToSuccessNavigationFlow(contentArea, areaId, contentGroupId)
                } else {
                    withContext(Dispatchers.Main) { skeletonScreen.hide() }
                }
            }
        }
    }

    /**
     * Promo success closes the subscription dialog and activates the promo when an id is present.
     * Failures hide progress, mark the banner, and map the status code to a dialog or message.
     * Codes not listed show nothing more.
     */
    private fun observeSubLive(event: ActionEvent) {
        when (event) {
            is SubscriptionEvent.OrderResult.PromoSuccess -> {
                getNavigation().homeNavigator.closeSubscriptionDialog(target = this)
                event.promoId?.let { getViewModel().activatePromo(it) }
            }

            is SubscriptionEvent.OrderResult.ShowPromoThankYouPageDialog -> {
                getViewModel().hideProgress()
                getNavigation().homeNavigator.showThankYouPage(
                    getPromoThankYouPageData(event.promoId, event.thankYouPageData),
                    this
                )
                getViewModel().activatePromo(event.promoId, false)
            }

            is SubscriptionEvent.OrderResult.SuperPowerState2SuccessResult -> {
                getViewModel().hideProgress()
                event.thankYouPageData?.let { showSuperPowerThankYou(event.promoId, it) }
            }

            is SubscriptionEvent.OrderResult.Success.FttbSuccess -> {
                getNavigation().homeNavigator.closeSubscriptionDialog(target = this)
            }

            is SubscriptionEvent.OrderResult.Failure -> {
                getViewModel().hideProgress()
                event.productId?.let { showToastForPromo(it) }
                when (event.statusCode) {
                    126 -> getNavigation().homeNavigator
                        .showSuperPowerQrDialog(QRCodeScreenType.SuperPowerErrorUnavailable126(event.balance))

                    180 -> getNavigation().homeNavigator.showErrorDialog("not_allowed_to_purchase", this)

                    202 -> getNavigation().homeNavigator.showErrorDialog("package already connect", this)

                    204 -> getNavigation().homeNavigator
                        .showErrorDialog("no_subscriptions_available_for_the_number_fttb", this)

                    205 -> getNavigation().homeNavigator.showErrorDialog("number_not_exist", this)

                    110 -> {
                        // For this code the product id chooses the reaction. An id that matches
                        // none of the three provider ids does nothing further.
                        val productId = event.productId
                        if (productId == getNavigation().promoOrderIdProvider.superPowerOrderId()) {
                            getNavigation().homeNavigator.showSuperPowerQrDialog(QRCodeScreenType.SuperPowerErrorUnavailable110)
                        } else if (productId == getNavigation().promoOrderIdProvider.superPowerB2bOrderId()) {
                            if (event.promoOrderType == PromoOrderType.SUPER_POWER_B2B) {
                                openSuperPowerB2B()
                            } else {
                                getNavigation().homeNavigator
                                    .showSuperPowerQrDialog(QRCodeScreenType.SuperPowerErrorUnavailable110)
                            }
                        } else if (productId == getNavigation().promoOrderIdProvider.superPowerMobileOrderId()) {
                            getNavigation().homeNavigator
                                .showErrorDialog("no_subscriptions_available_for_the_number", this)
                        }
                    }

                    111 -> getNavigation().homeNavigator.showMessage("package already connect")

                    112 -> getNavigation().homeNavigator.showMessage("not enough money")
                }
            }
        }
    }

    /** After a trailer stopped, the focused card shows its still image again. */
    protected fun resetTrailer() = setPlayerVisibility(false)

    private fun setPlayerVisibility(isPlayerVisible: Boolean) {
        // Without a focused container nothing changes. Otherwise the still image and the player
        // view are swapped so exactly one of them shows.
        val container = getFocusedContainer() ?: return
        container.findViewById<ImageView>(R.id.preview_image)?.setViewVisible(!isPlayerVisible)
        container.findViewById<PlayerView>(R.id.player_preview)?.setViewVisible(isPlayerVisible)
    }

    private fun observerAreaContentEvent(event: ActionEvent) {
        // Any other reload event type is ignored.
        if (event is GridReloadEvent.Reload) {
            startLoading()
        }
    }

    private fun onQuickFilterClick(filter: QuickFilter, contentGroupId: String = "") {
        // A link opens in whatever app handles ACTION_VIEW. A predefined filter opens the filter
        // screen with the current filter row's filters, or null when there is none. An area filter
        // loads that area under the compilations mutex.
        when (filter) {
            is QuickFilter.ContentGroup -> {
                val groupId = GroupId(filter.contentGroupId)
                getNavigation().homeNavigator.openContentGroup(
                    groupId.value, filter.displayName, 0, false, false, ContentGroup.Type.COMPILATIONS, false
                )
            }

            is QuickFilter.Link -> {
                // A detached fragment has no context, and the link is then dropped.
                val context = context ?: return
                val link = filter.link
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.no_app_to_open_link, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                } catch (e: Exception) {
                    Toast.makeText(context, context.getString(R.string.error_open_link, link), Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            is QuickFilter.Predefined -> {
                val uuid = getViewModel().gridViewModelData.contentArea?.uuid
                if (uuid != null) {
                    val filterPreview = getViewModel().getFilterPreview()
                    val sourcePoint = SourcePoint.ContentArea(uuid, filter.displayName)
                    getNavigation().homeNavigator.openFilters(
                        sourcePoint,
                        filterPreview?.let { ArrayList(it.filter.filters.filterIsInstance<Filter>()) },
                        filter
                    )
                    return
                }
                AppLogger.error(
                    "Cannot open FilterDialog. ContentArea uuid is null. ContentArea: ${getViewModel().gridViewModelData.contentArea}"
                )
            }

            is QuickFilter.ContentArea -> {
                getContentAreasAndNavigate(redirectMutexCompilations, filter.areaId, contentGroupId)
            }

            else -> Unit
        }
    }

    private fun setGuidelinePercent(percent: Float) {
        // Reassigning layoutParams makes the guideline view request a new layout, so the percent
        // takes effect.
        val layoutParams = binding?.centerGuideline?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.guidePercent = percent
        binding?.centerGuideline?.layoutParams = layoutParams
    }

    private fun showFilterDialog(filters: List<Filter>) {
        // The dialog needs the area uuid; without it an error is logged and nothing opens.
        val uuid = getViewModel().gridViewModelData.contentArea?.uuid
        if (uuid == null) {
            AppLogger.error(
                "Cannot open FilterDialog. ContentArea uuid is null. ContentArea: ${getViewModel().gridViewModelData.contentArea}"
            )
            return
        }
        filterViewModel.clearFilters()
        // Falls back to the uuid when the area has no areaId.
        val areaId = getViewModel().gridViewModelData.contentArea?.areaId ?: uuid
        val dialog = FilterDialog.newInstance(SourcePoint.ContentArea(uuid, areaId), filters)
        // The dialog's result comes back through onResultOfFilter.
        dialog.setResultListener(this)
        dialog.showDialog(requireActivity().supportFragmentManager)
    }

    private fun handlePromoCodeMenuClick(preview: MenuItemPreview) {
        // handleContentAreaMenuClick has already sent a MENU navigation event; the signed-in path
        // sends a second one as NAVIGATOR before opening the promo code screen, and a signed-out
        // user goes to login first.
        when (getViewModel().isAuthenticated()) {
            true -> {
                trackNavigation(
                    AnalyticsNavigationInfoModel(
                        NavigationTypeLocation.NAVIGATOR,
                        preview.contentArea.label,
                        preview.contentArea.areaId
                    )
                )
                getNavigation().mainNavigator.openPromoCode()
            }

            false -> {
                getNavigation().homeNavigator.openLogin(LoginNavigatorType.PromoCode, null)
                getViewModel().trackMenuClick(preview)
            }
        }
    }

    private fun handlePreviewWhileFocused(item: WidgetPreview) {
        // Within this branch isSecurityModeActive() was just true, so force update is switched on.
        // In every mode the manager is restarted.
        if (getViewModel().isSecurityModeActive()) {
            val isSecurityButton = item is SecurityModeButtonPreviewItem
            val isSecurityModeActive = getViewModel().isSecurityModeActive()
            scheduledItemPayloadsUpdateManager.setForceUpdate(isSecurityButton || isSecurityModeActive)
        }
        scheduledItemPayloadsUpdateManager.restart()
    }

    private fun trackSearchNavigation(name: String, areaId: String) {
        trackNavigation(
            AnalyticsNavigationInfoModel(NavigationTypeLocation.NAVIGATOR, name, areaId)
        )
        // The navigation event is sent before search opens.
        getNavigation().homeNavigator.openSearch()
    }

    private fun updateSecurityModeItemInfo(itemInfo: GridItem.Update) {
        // -1 means the item is in no row and nothing is updated; otherwise the item's title goes
        // into row 0 at that position.
        val position = getViewModel().getRowIndexByItemId(itemInfo.itemId)
        if (position != -1) {
            gridAdapter.updateItemPayload(0, ItemPayloadUpdate(position, InfoPayload(itemInfo.details.title)))
        }
    }

    private fun handleContentAreaMenuClick(preview: MenuItemPreview) {
        // Checked in order: menu area, then promo code area, then search area; the first match
        // wins, and an area that matches none does nothing.
        if (preview.contentArea.isMenuArea()) {
            getViewModel().openMenuItem(preview)
            return
        }
        if (preview.contentArea.isPromoCodeArea()) {
            trackNavigation(
                AnalyticsNavigationInfoModel(NavigationTypeLocation.MENU, preview.contentArea.label, preview.contentArea.areaId)
            )
            handlePromoCodeMenuClick(preview)
            return
        }
        if (preview.contentArea.isSearchArea()) {
            getViewModel().trackMenuClick(preview)
            getNavigation().homeNavigator.setSearchArea(preview.contentArea.uuid)
            trackSearchNavigation(preview.contentArea.label, preview.contentArea.areaId)
        }
    }

    private fun animateWidth(newContainer: View?, widthTo: Int?) {
        // A null container leaves the animator untouched.
        if (newContainer != null) {
            // Each call replaces the previous listener, so only the latest container is resized.
            valueAnimator?.removeAllUpdateListeners()
            valueAnimator?.addUpdateListener { updateViewWidth(newContainer, widthTo, it) }
            valueAnimator?.start()
        }
    }

    private fun playPlayableInfo(playableInfo: PlayableInfo) {
        val controller = playerController
        // No player view means nothing plays. The listener is pinned here only when the controller
        // is not yet initialized.
        val playerView = playerView ?: return
        if (!controller.isInitialized) {
            pinPlayerListener(playerView)
        }
        // The playable info is mapped to the controller's input by the injected mapper.
        controller.play(getNavigation().playerInfoMapper.mapSingle(playableInfo))
    }

    private fun updateViewWidth(newContainer: View, width: Int?, animator: ValueAnimator) {
        val layoutParams = newContainer.layoutParams
        // Each animator update sets the width straight to the target; a null target gives a width
        // of 0.
        layoutParams?.width = width ?: 0
        newContainer.layoutParams = layoutParams
    }

    private fun openPromoZone(data: VodPromotionPreview) {
        // Movies and TV shows open details with the promo zone location; a live channel is
        // requested through the view model; other asset types only log a warning.
        when (data.assetType) {
            AssetType.Movie, AssetType.TvShow -> {
                getNavigation().homeNavigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        AssetId(data.id),
                        data.type,
                        contentGroupId = data.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.PROMOZONE
                    )
                )
            }

            AssetType.LiveChannel -> getViewModel().requestLiveChannel(data.id)

            else -> AppLogger.warn("proceed navigation with ${data.assetType} is not supported yet!")
        }
    }

    private fun adjustCenterGuideline(percent: Float, doAfterDelay: () -> Unit) {
        // Returns without doing anything when there is no recycler; a recycler not yet measured
        // has height 0, so the scroll below moves nothing.
        val initialHeight = binding?.gridRecycler?.measuredHeight ?: return
        doAfterDelay()
        if (percent == 0f) {
            binding?.gridRecycler?.scrollBy(0, -initialHeight)
        }
    }

    private fun handleTvAreaBannerClick(preview: TvAreaBannerPreview, action: ClickSource) {
        // A button click activates the promo. SuperPowerPlus banners instead open their own flow,
        // and their bannerData must be PromoBannerData or the cast throws. The close button (its long-click source) closes
        // it under the id the grid removes it by.
        if (action is ClickSource.ButtonClick) {
            if (preview is TvAreaBannerPreview.PromoBannerPreview.SuperPowerPlusBannerPreview) {
                getViewModel().getAvailableOrder(preview.orderId)?.let { order ->
                    PaymentDialog.createPromo(order, PromoOrderType.SUPER_POWER_PLUS)
                        .also { it.setResultListener(this) }.showDialog(childFragmentManager)
                }
                return
            }
            getViewModel().activatePromo(preview.orderId)
            return
        }
        // Compared by equality with the long-click source; item clicks are matched by type below.
        if (action == ClickSource.LONG_CLICK) {
            getViewModel().closePromoBanner(preview.id)
            return
        }
        if (action is ClickSource.ItemClick) {
            // Every item click is tracked before the banner type chooses the action; unlisted
            // banners go to the view model's onPromoBannerClicked.
            getViewModel().trackBannerClick(preview.orderId)
            when (preview) {
                is TvAreaBannerPreview.AuthBannerPreview -> buildContentAreaRestoreIntent()

                is TvAreaBannerPreview.PromoBannerPreview.NasnagaBannerPreview -> {
                    showPaymentNasnaga()
                    showToastForPromo(preview.orderId)
                }

                is TvAreaBannerPreview.PromoBannerPreview.SuperPowerB2BBannerPreview -> {
                    openSuperPowerB2B()
                    showToastForPromo(preview.orderId)
                }

                is TvAreaBannerPreview.PromoBannerPreview.SuperPowerState2BannerPreview -> {
                    val superPowerData = getViewModel().getAvailableOrder(preview.orderId)
                    // Only an order whose page type is SUPERPOWER_NO_GRACE shows its thank-you
                    // page; other orders do nothing here.
                    if (superPowerData?.thankYouPageType == ThankYouPageType.SUPERPOWER_NO_GRACE) {
                        superPowerData.thankYouPage?.let { showSuperPowerThankYou(preview.orderId, it) }
                    }
                }

                is TvAreaBannerPreview.BlockedBannerPreview -> {
                    // The dialog shows the blocked-banner description, and this fragment gets its
                    // result.
                    val data = AccountReplenishmentDialogData("", getString(R.string.blocked_banner_replenish_description))
                    getNavigation().homeNavigator.showAccountReplenishmentDialog(data, this)
                }

                else -> getViewModel().onPromoBannerClicked(preview)
            }
        }
    }

    private suspend fun redirectToSuccessNavigationFlow(
        contentArea: ContentArea,
        areaId: String,
        contentGroupId: String
    ) {
        // The load finished on an IO coroutine, so the UI work moves to the main thread here.
        withContext(Dispatchers.Main) {
            skeletonScreen.hide()
            logPeltaVio(contentGroupId, contentArea)
            getNavigation().homeNavigator.setSearchArea(contentArea.uuid)
        }
    }

    private fun unbindPlayerListener() {
        // Releases the controller and takes this fragment's listener off the player.
        val controller = playerController
        controller.release()
        controller.player?.removeListener(playerListener)
    }

    private fun removeRow(rowIndex: Int) {
        // The focused row and column are read before anything shifts, so the focus lookup below
        // still uses the old numbers.
        val (row, column) = getViewModel().getFocusPositionHolder().currentPosition()
        gridAdapter.gridRowWidget.removePosition(rowIndex)
        // Passing the same row twice hides and then re-shows that row's focus frame and runs
        // onRowFocused for it.
        binding?.gridRecycler?.gridFocusPositionChangeListener?.onPositionChanged(row, row)
        gridAdapter.gridRowWidget.shiftGridPositions(rowIndex)
        shiftFocusPositions(rowIndex)
        val focusedView = binding?.gridRecycler?.findRowAndItem(row, column, "focusedContainer")?.second
        if (focusedView != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Waits 500 ms for the removal to lay out, then lets the scroll controller react
                // to the selected child again.
                delay(500L)
                binding?.gridRecycler?.let { it.scrollController?.onChildSelected(it) }
            }
        }
    }

    private fun handleFocusedPreview(item: WidgetPreview) {
        // Needed and idle starts updates; needed and running restarts them; not needed and running
        // stops them; not needed and idle changes nothing.
        val isUpdating = scheduledItemPayloadsUpdateManager.isRunning()
        val needsUpdates = getViewModel().isScheduledUpdateRequired(item)

        if (needsUpdates && !isUpdating) {
            startPayloadsUpdate()
            return
        }
        if (needsUpdates && isUpdating) {
            handlePreviewWhileFocused(item)
            return
        }
        if (!needsUpdates && isUpdating) {
            stopPayloads()
        }
    }

    private fun handlingFailure(failure: Failure) {
        // Server errors get the generic error dialog; every other failure goes to the injected
        // error handler.
        if (failure is General.ServerError) {
            getNavigation().homeNavigator.showGenericErrorDialog(this)
            return
        }
        getNavigation().errorHandler.handle(requireContext(), failure)
    }

    private fun handleMenuPreviewClick(item: HorizontalMenuPreview.MenuPreview) {
        // An anonymous profile opens login, a plain menu item opens through the view model, a
        // content area with an icon goes through handleContentAreaMenuClick, and anything else is
        // ignored.
        when (item.menuItem) {
            is MenuItemPreview.AnonymousProfilePreview -> getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, null)

            is MenuItemPreview.MenuPreview -> {
                getViewModel().onMenuAreaClick()
                getViewModel().openMenuItem(item.menuItem)
            }

            is MenuItemPreview.ContentAreaWithIconPreview -> handleContentAreaMenuClick(item.menuItem)

            else -> Unit
        }
    }

    private fun showSkeleton() {
        val container = binding?.skeletonContainer ?: return
        // Each call binds a new skeleton screen from skeletonLayoutId and replaces the old
        // reference; handleLoaderState avoids calling it while one is shown.
        skeletonScreen = Skeleton.bind(container)
            .shimmer(true)
            .angle(20)
            .duration(1200)
            .load(skeletonLayoutId)
            .show()
    }

    private fun focusSelectedItem() {
        // The row holder is looked up now, but the item is focused 300 ms later, after the
        // submitted rows have laid out. A row without a holder leaves focus unchanged.
        val rowHolder = gridAdapter.gridRowWidget
            .holders[getViewModel().getFocusPositionHolder().currentPosition().first]
        val rowRecycler = rowHolder?.itemView?.findViewById<FastScrollHorizontalRecyclerView>(R.id.recycler_view)
        requireView().postDelayed({
            rowRecycler
                ?.findViewHolderForAdapterPosition(getViewModel().getFocusPositionHolder().currentPosition().second.normalizePosition())
                ?.itemView
                ?.requestFocus()
        }, 300L)
    }

    private fun showToastForPromo(orderId: String) {
        // Despite its name, this shows no toast. It puts the first banner adapter's widget into
        // the progress state for this order, and does nothing when no banner adapter exists.
        val bannerAdapter = gridAdapter.gridRowWidget.adapters().values.filterIsInstance<AreaBannerItemsAdapter>().firstOrNull()
        val bannerWidget = bannerAdapter?.getViewTypeWidget() as? TvAreaBannerWidget
        bannerWidget?.setPromoProgressState(orderId, true)
    }

    private fun initObservers() {
        // Every collector is tied to the view's lifecycle, so all of them stop with the view.
        // Events and payload updates are throttled, while reload events and guideline percents
        // skip duplicates.
        getViewModel().gridState.collect(viewLifecycleOwner) { handleGridState(listOf(it)) }
        getViewModel().events.collectOnThrottle(viewLifecycleOwner) { (it as? ActionEvent)?.let(::onItemClickCallback) }
        getViewModel().itemInfo.collect(viewLifecycleOwner) { observeGridItemInfoState(it) }
        getViewModel().reloadEvents().collectIgnoreDuplicate(viewLifecycleOwner) { observerAreaContentEvent(it) }
        viewLifecycleOwner.observe(getViewModel().subscriptionActionLiveData) {
            (it as? ActionEvent)?.let(::observeSubLive)
        }
        getViewModel().gridLoaderManager.observeState().collect(viewLifecycleOwner) { handleLoaderState(it) }
        viewLifecycleOwner.observe(getViewModel().failure()) { handlingFailure(it) }
        getViewModel().guidelinePercent().collectIgnoreDuplicate(viewLifecycleOwner) { focusAtLevel(it) }
        getViewModel().securityModeRowState.collect(viewLifecycleOwner) { observeSecurityModeRowState(it) }
        getNavigation().gridChannelStreamManager.playStreamState.collect(viewLifecycleOwner) {
            observePlayStreamState(it)
        }
        getViewModel().gridAssetTrailerManager.playState.collect(viewLifecycleOwner) { observeTrailerPlayState(it) }
        scheduledItemPayloadsUpdateManager.payloadUpdates().collectOnThrottle(viewLifecycleOwner) {
            observeItemPayloadsUpdate(it)
        }
    }

    private fun pinPlayerListener(playerPreview: PlayerView) {
        // Keeps the screen awake while the preview plays and attaches the controller's player and
        // this fragment's listener to the view.
        val controller = playerController
        playerPreview.keepScreenOn = true
        playerPreview.player = controller.player
        controller.player?.addListener(playerListener)
    }

    private fun bindPlayerView(item: WidgetPreview, container: View?) {
        // A player-capable preview replaces playerView with its container's player view, which is
        // null when the container has none.
        if (item.isSecurityModePreview() || item.isPlayerPreview()) {
            val preview: PlayerView? = container?.findViewById(R.id.player_preview)
            playerView = preview
            if (preview != null) {
                pinPlayerListener(preview)
            }
        }
    }

    /**
     * Built not to start by itself; startPayloadsUpdate starts it. Payloads are thumbnails from
     * the view model by position, aimed at the visible rows and the focused column.
     */
    private fun initScheduledItemPayloadsUpdateManager(): ScheduledItemPayloadsUpdateManager =
        ScheduledItemPayloadsUpdateManager.Builder(this)
            .setAutoStart(false)
            .setPayloadProvider { position: Int ->
                getViewModel().getSecurityModeThumbnailAt(position)?.let { ScheduledPayloadItem(it) }
            }
            .setRowsProvider(object : PayloadRowsSource {
                private fun rangeOf(from: Int, to: Int): Set<Int> {
                    // Example: rangeOf(2, 4) gives {2, 3, 4}; with from greater than to the set is
                    // empty.
                    val rows = LinkedHashSet<Int>()
                    for (row in from..to) {
                        rows.add(row)
                    }
                    return rows
                }

                override fun getVisibleRows(): Set<Int> {
                    // A negative first or last row, as when nothing is visible, gives an empty
                    // set.
                    val first = widgetRecyclerViewCompositeVisibleItemsProvider.firstVisibleRow()
                        .takeIf { it >= 0 }
                    val last = widgetRecyclerViewCompositeVisibleItemsProvider.lastVisibleRow()
                        .takeIf { it >= 0 }
                    return if (first != null && last != null) rangeOf(first, last) else emptySet()
                }

                override fun getFocusedColumn(): Int =
                    getViewModel().getFocusPositionHolder().currentPosition().second
            })
            .build()

    private fun logPeltaVio(contentGroupId: String, contentArea: ContentArea) {
        // Runs on the fragment's lifecycle scope on an IO thread. History is updated with a
        // match-center entry before the screen event, which uses a fixed title and the
        // "content_group" type.
        lifecycleScope.launch(Dispatchers.IO) {
            navigationEventDataHolder.update(
                AnalyticsNavigationInfoModel(
                    NavigationTypeLocation.MATCH_CENTER,
                    contentArea.label,
                    contentArea.uuid,
                    contentGroupId
                )
            )
            getNavigation().analyticsNavigationEventListener.onNavigationEvent(
                ScreenNavigationEventModel(
                    "\u0421\u043f\u043e\u0440\u0442",
                    "CONTENT_GROUP".lowercase(),
                    contentGroupId,
                    contentArea.uuid
                )
            )
        }
    }

    private fun trackNavigation(info: AnalyticsNavigationInfoModel) {
        // Sends the model straight to the analytics navigation listener.
        getNavigation().analyticsNavigationEventListener.onNavigationEvent(info)
    }

    private fun showVoting() {
        // Shown on the activity's fragment manager, with this fragment as its listener.
        val pinCodeFragment = AskPinCodeFragment()
        pinCodeFragment.setPinCodeListener(this)
        pinCodeFragment.showPinCode(requireActivity().supportFragmentManager)
    }

    private fun buildContentAreaRestoreIntent() {
        val contentArea = getViewModel().gridViewModelData.contentArea
        // Without a content area login opens with a null restore intent.
        val restoreIntent = contentArea?.let { RestoreIntent.ContentAreaRestoreIntent(it) }
        getNavigation().homeNavigator.openLogin(LoginNavigatorType.Home, restoreIntent)
    }

    // Rows below the removed one move up by one position
    private fun shiftFocusPositions(removedRow: Int) {
        val rowPositions = LinkedHashMap<Int, Int>()
        for ((row, column) in getViewModel().getFocusPositionHolder().rowPositions()) {
            if (row > removedRow) {
                rowPositions[row - 1] = column
            } else {
                rowPositions[row] = column
            }
        }
        getViewModel().getFocusPositionHolder().setRowPositions(rowPositions)
    }

    private fun openSuperPowerB2B() {
        getNavigation().homeNavigator.showSuperPowerQrDialog(QRCodeScreenType.SuperPowerB2B)
    }

    private fun showItemInfo(itemInfo: GridItem) {
        val layoutManager = getNavigation().gridItemInfoLayoutManager
        val root = binding?.gridItemInfo?.root ?: return
        layoutManager.bind(itemInfo, root)
    }

    private fun getPlayEventOrigin(preview: ChannelBasePreview.ChannelPreview): PlayEventOrigin {
        // Checked in order: security mode, then channel variant B, then My area, then the
        // channel's group. Example: an ordinary channel in My area gives MyVideo.
        if (preview.isSecurityModePreview()) {
            return PlayEventOrigin.Outside.SecurityMode
        }
        if (preview.isChannelVariantB()) {
            return PlayEventOrigin.Outside.PromozoneVariantB
        }
        if (getViewModel().gridViewModelData.contentArea?.isMyArea() == true) {
            return PlayEventOrigin.Outside.MyVideo
        }
        return PlayEventOrigin.Outside.ContentGroup(preview.groupId.value)
    }

    private fun showPaymentNasnaga() {
        val paymentOrder = getViewModel().getAvailableOrder(getNavigation().promoOrderIdProvider.nasnagaOrderId())
        // Nothing opens when no order is available for that id.
        if (paymentOrder != null) {
            val dialog = PaymentDialog.createPromo(paymentOrder, PromoOrderType.NASNAGA)
            dialog.setResultListener(this)
            dialog.showDialog(childFragmentManager)
        }
    }

    @Suppress("DEPRECATION")
    private fun openFilterResult(data: Bundle) {
        val sdkInt = Build.VERSION.SDK_INT
        // From API 33 the typed getters are used, and older versions use the deprecated ones. Both
        // the filter list and the source point must be present before filters open.
        val filters = if (sdkInt >= 33) {
            data.getParcelableArrayList("filter_list", Filter::class.java)
        } else {
            data.getParcelableArrayList<Filter>("filter_list")
        }
        if (filters != null) {
            val sourcePoint = if (sdkInt >= 33) {
                data.getParcelable("source_point", SourcePoint::class.java)
            } else {
                data.getParcelable<Parcelable>("source_point") as? SourcePoint
            }
            if (sourcePoint != null) {
                getNavigation().homeNavigator.openFilters(sourcePoint, filters, null)
            }
        }
    }

    private fun openMainFromFragment() {
        // Despite its name, this opens the side menu.
        getNavigation().homeNavigator.showSideMenu(this)
    }
}

/** The promo banner's order id: the key its banner is shown under. */
private val TvAreaBannerPreview.orderId: String get() = bannerKey.orEmpty()

/** An error dialog that shows message and reports back to listener. */
private fun HomeContentNavigation.showErrorDialog(message: String, listener: DialogResultListener) =
    showErrorDialog(listener, ErrorDialogConfig(description = message, resultOkKey = "error_ok", resultCancelKey = "error_cancel"))
