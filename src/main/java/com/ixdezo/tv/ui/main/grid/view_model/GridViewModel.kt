/*
 * Runs one content area's home grid on a TV screen. It loads the area's groups, turns them into
 * row previews published through gridState, and reacts to focus by changing the background, item
 * info, trailer or stream playback and analytics. Loading starts in init: an Rx single from
 * LoadGridContentInteractor is turned into rows on Dispatchers.Default, and a follow-up page is
 * appended when the response says more groups exist. Focus arrives through onItemSelected and
 * onItemUnselected, which start delayed coroutine jobs kept in fields, so each new focus cancels
 * the previous one's pending work. Security mode, switched on by a feature-toggle config in live
 * areas, puts a row of channels or VODs that play in place where the promo zone would be. The
 * lifecycle callbacks onStart, onStop and onResume gate playback, presenter registration and promo
 * banner collection.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.tv.R
import io.reactivex.schedulers.Schedulers
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.flow.Flow
import reload.GridReloadEvent
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.exception.Failure
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.tv.base.AuthStateListener
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.GridRowBinder as RowBinder
import com.commonWildfire.dto.profile.Profile
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.ixdezo.android.domain.model.content.OnboardingData
import com.ixdezo.android.domain.model.filter.QuickFilter

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.details.assetDetails.util.AssetDetailsSection
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerState
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.gallery.GalleryRowsState
import com.ixdezo.tv.ui.main.grid.adapters.items.CompilationsAdultRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.CompilationsKidsRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupChannelRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupPopularVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SeasonRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SecurityModeAdapterItem
import com.ixdezo.tv.ui.main.grid.adapters.items.SecurityModeButtonPreviewItem
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreviewType
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.PromoBannerRowBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.SecurityModeRowBinder
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.model.GridViewModelData
import com.ixdezo.tv.ui.main.grid.model.PlayStreamState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.util.GridUiEvent
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.PinnedMenuState
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.image_helper.ResourceImageState
import com.ixdezo.tv.ui.main.image_helper.ResourceOverlayState
import com.ixdezo.tv.ui.main.image_helper.UrlImageState
import com.ixdezo.tv.ui.main.image_helper.fadeOut
import com.ixdezo.tv.ui.main.image_helper.isSameBackground
import com.ixdezo.tv.ui.main.image_helper.setBackground
import com.ixdezo.tv.ui.main.image_helper.useBaseMode
import com.ixdezo.tv.ui.main.image_helper.useEmptyMode
import com.ixdezo.tv.ui.main.image_helper.useFullscreenMode
import com.ixdezo.tv.ui.main.image_helper.useMenuMode
import com.ixdezo.tv.ui.main.image_helper.useVariantBMode
import com.ixdezo.tv.ui.profile.subscription.PaymentBaseViewModel
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerMode
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.splashscreen.SplashNavigatorProvider
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.usecase.TrailerCacheUseCase
import com.ixdezo.tv.util.ImageResolution
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.isLiteMode
import com.ixdezo.tv.util.extension.isMyArea
import com.ixdezo.tv.util.extension.isChannelSecurityMode
import com.ixdezo.tv.util.extension.isVodSecurityMode
import com.ixdezo.tv.util.extension.isGalreVia
import com.ixdezo.tv.util.extension.isLiveArea
import com.ixdezo.tv.util.extension.isChannelVariantB
import com.ixdezo.tv.util.extension.toBackgroundState
import com.ixdezo.tv.util.extension.toImageUrl
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.model.ContentAreaConfig
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import app.freeaccess.FeatureToggleManager
import focus.GridAdapterFocusPositionHolder
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.grid.GridItem
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import navigation.GridNavigationEvent
import oneplusone.ui.tv.sportarea.recycler.models.ContentGroupEventLiveOrRecordRowPreview
import android.os.Parcelable
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import com.brimetec.domain.subscription.ProductRepository
import app.purchase.event.PurchaseEvent
import app.purchase.cache.AssetPurchaseHolder
import resources.ResourceProvider
import rows.CompilationRow
import rows.TrailerPreview
import rxutils.disposeSafely
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import app.firebase.time.ServerTimeOffset
import app.tracing.FlowTracingGate
import app.tracing.LoadEvent
import trailer.StreamPlayMode
import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import trailer.TrailerPlayMode
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId
import tv.oneplusone.core.ui.tv.utils.debounceLast
import tv.oneplusone.player.core.error.PlayerError
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

/**
 * Subscription ordering comes from PaymentBaseViewModel. As an OrderListener it receives
 * onOrderStatus; init registers it with subscriptionManager and onCleared removes it. As a
 * DefaultLifecycleObserver it receives onStart, onStop and onResume only once a screen adds it to
 * a lifecycle. Until that happens, isStopped stays false and no promo banner collector runs.
 */
open class GridViewModel(
    savedStateHandle: SavedStateHandle,
    subscriptionManager: SubscriptionManager,
    resourcesProvider: ResourceProvider,
    ordersRepository: ProductRepository,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    private val promoBannerManager: PromoBannerManager,
    private val loadGridContentInteractor: LoadGridContentInteractor,
    val homeBackgroundHelper: HomeBackgroundHelper,
    private val promozoneManager: PromozoneManager,
    protected val loginRepository: LoginRepository,
    private val featureToggleManager: FeatureToggleManager,
    private val gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    protected val analyticsManager: AnalyticsEventTracker,
    private val getWelviLiaInteractor: ContentGridInteractor,
    private val authStorage: AuthInMemoryStorage,
    private val gridItemInfoCreator: GridItemMapper,
    private val channelCurrentInfoUseCase: ChannelProgramUseCase,
    private val getAssetTrailerUseCase: TrailerCacheUseCase,
    val gridAssetTrailerManager: TrailerStateHolder,
    private val getChannelStreamUseCase: GetChannelStreamUseCase,
    private val gridChannelStreamManager: PlayStreamStateHolder,
    val gridLoaderManager: GridLoaderManager,
    private val homeLoaderManager: Loader,
    private val assetPurchasedHolder: AssetPurchaseHolder,
    private val trailerLastLocationHolder: TrailerLastLocationStore,
    private val trailerLastLocationActionManager: TrailerLastLocationActionManager,
    private val authNavigationHolder: AuthNavigationHolder,
    private val autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    private val getContentAreaInfo: ContentAreaLoader,
    private val appFlowTracerHolder: FlowTracingGate,
    private val userProfileAwarable: SplashNavigatorProvider,
    private val pinnedMenuListener: PinnedMenuListener,
    private val glideImagesCachingWorkerLauncher: ImageCachingScheduler,
    private val getSecurityModeUseCase: GetSecurityModeUseCase,
) : PaymentBaseViewModel(
    ordersRepository,
    subscriptionManager,
    resourcesProvider,
    orderPromoSubscriptionInteractor,
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
),
    OrderCallback.OrderListener, AuthStateListener, DefaultLifecycleObserver {
    // The last loaded response. getSelectedFilter reads its filter menu, and onCleared drops it.
    private var galleryContent: GalleryRowsState? = null
    // The pending menu-background change. Each new menu focus cancels it, so a slow earlier change
    // cannot overwrite a later one.
    private var backgroundJob: Job? = null
    // The pending delayed trailer start. startStreamJobWithDelay cancels it and
    // startTrailerJobWithDelay replaces it, so a trailer and a stream are never both waiting to
    // start.
    private var trailerJob: Job? = null
    // The pending delayed stream start. It is assigned but never set back to null, so once any
    // stream job has been created, setParamsForStreamAndPrepareForStart uses the shorter delay.
    private var streamJob: Job? = null
    // The delayed channel-program refresh. scheduleSecurityModeProgramUpdate only schedules while
    // this is null, which is why cancelProgramUpdate nulls it after cancelling.
    private var programUpdateJob: Job? = null
    // The item whose background updateBackground applied last. Security checks, promo-zone info
    // refresh, trailer-position saving and the background restore in imageHelperState all read it.
    private var lastPreview: Any? = null
    // Guards validateChangeRowIndex: while this job is still running, new row indexes are ignored.
    private var rowIndexJob: Job? = null
    // The current program-info request. updateChannelItemInfo replaces it, and disposes the old
    // one first unless told not to.
    private var channelInfoSubscription: Disposable? = null
    // The trailer URL request. A new trailer request disposes it, so a late answer for an item
    // that lost focus cannot start playback.
    private var trailerSubscription: Disposable? = null
    private var streamSubscription: Disposable? = null
    // The pending background change. While it is null, the next change applies with no delay.
    private var changeBackgroundJob: Job? = null
    // Promo previews that savePromozone keeps and restorePromozone puts back into
    // promozoneManager.
    private var savedPromoList: List<VodPromotionPreview>? = null
    var savedPromoPreview: VodPromotionPreview? = null
        private set
    // The row index most recently accepted by validateChangeRowIndex.
    private var focusedRowIndex = 0
    private var promoZoneJob: Job? = null
    // The security row last built by addContentForSecurityMode. It reaches securityModeRowFlow
    // only through updateSecurityRowState, when an item is selected while the screen is started.
    private var securityModeRow: GridBaseRowPreview.SecurityModeRow<*>? = null
    private var thumbnailJob: Job? = null
    private var promoBannerJob: Job? = null
    // Set by onStart and onStop. A stream job whose delay ends after onStop returns before it
    // fetches a stream.
    private var isStopped = false

    // Area and config this grid shows, read from the SavedStateHandle. Every load and every area
    // check uses it.
    val gridViewModelData: GridViewModelData = savedStateHandle.toGridViewModelData()

    // Starts with no rows and the INITIAL size state. loadDataIfNeeded treats an empty row list as
    // "not loaded yet".
    protected val gridStateFlow: MutableStateFlow<GridState> =
        MutableStateFlow(GridState(listRows = emptyList(), sizeState = GridState.State.INITIAL))
    val gridState: StateFlow<GridState> = gridStateFlow.asStateFlow()

    // No replay and no buffer. An emit with no collector is lost, and with collectors it suspends
    // until each has received it. That is why emits run inside launched coroutines.
    protected val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    // Info panel content for the focused item. updateItemInfo, updateChannelItemInfo and
    // setItemInfo write it.
    private val itemInfoFlow = MutableStateFlow<GridItem>(GridItem.Empty)
    val itemInfo: StateFlow<GridItem> = itemInfoFlow.asStateFlow()

    // A StateFlow, so UpdateAfterPurchaseEvent stays set until resetPurchaseState.
    // attachNavigation relies on this to reload once after a purchase.
    private val purchaseEventFlow = MutableStateFlow<PurchaseEvent>(PurchaseEvent.NothingPurchaseEvent)
    val purchaseEvents: StateFlow<PurchaseEvent> = purchaseEventFlow.asStateFlow()

    // The asset-details panel to show. updateAssetDetailsSection and the trailer URL callbacks
    // write it.
    private val assetDetailsSectionFlow =
        MutableStateFlow<AssetDetailsSection>(AssetDetailsSection.NullSection)
    val assetDetailsSection: StateFlow<AssetDetailsSection> = assetDetailsSectionFlow.asStateFlow()

    // Overlay opacity. It is 0.5 by default and 0 while a security-mode item is focused (see
    // updateOpacity).
    private val mutableOpacityFlow = MutableStateFlow(0.5f)
    val opacityFlow: StateFlow<Float> = mutableOpacityFlow.asStateFlow()

    // Starts as an empty security row. getSecurityModeChannels reads its first adapter item, so it
    // returns no channels until updateSecurityRowState has published the built row.
    private val securityModeRowFlow = MutableStateFlow<GridBaseRowPreview.SecurityModeRow<*>>(
        GridBaseRowPreview.SecurityModeRow<SecurityModeAdapterItem>()
    )
    val securityModeRowState: StateFlow<GridBaseRowPreview.SecurityModeRow<*>> = securityModeRowFlow.asStateFlow()

    // Wraps updateItemInfo in debounceLast with a 300 ms window, in viewModelScope's context. It
    // is built lazily on first call, and every item passed in must be a WidgetPreview for the cast
    // to hold.
    protected val itemInfoUpdater: (WidgetPreview) -> Unit by lazy {
        debounceLast(300L, viewModelScope.coroutineContext) { item -> updateItemInfo(item as WidgetPreview) }
    }

    // The same wrapping for banner view analytics, with a 500 ms window. onItemSelected calls it
    // for each focused TvAreaBannerPreview.
    private val bannerLogger: (TvAreaBannerPreview) -> Unit by lazy {
        debounceLast(500L, viewModelScope.coroutineContext) { item -> logBanner(item as TvAreaBannerPreview) }
    }

    // The asset whose trailer belongs to the details screen. An empty assetId means none is
    // selected, which hasSelectedTrailerAsset and forcePlay depend on.
    protected val trailerState = TrailerState()
    // Outcome of the last trailer URL request for the selected asset, either TrailerSection or
    // ErrorSection. updateAssetDetailsSection maps it back onto the panel when row 0 is refocused.
    private var trailerStateValue: AssetDetailsSection = AssetDetailsSection.NullSection
    // Read once when the view model is built. resetSecurityAndReload sets it to null, which turns
    // security mode off for the rest of this view model's life.
    private var securityModeConfig: SecurityModeConfig? = featureToggleManager.getSecurityModeConfig()
    // Interval, in milliseconds, between background thumbnail refreshes for variant-B channels.
    private val thumbnailsUpdateDelay = 9000L

    // Order matters here. The loader shows Loading before the first request, and the purchase
    // listener and grid trailer mode are set afterwards. loadDataIfNeeded always loads on this
    // first call because the row list starts empty.
    init {
        viewModelScope.launch {
            gridLoaderManager.updateState(LoaderState.Loading)
            loadDataIfNeeded()
            registerPurchaseListener()
            initTrailerMode()
        }
    }

    // Returns every security channel whose current program ends soonest among the programs not yet
    // ended. Example: with now = 120 and finishes 100, 150, 150, the filter keeps both 150s and
    // both channels are returned. A missing program counts as 0, so that channel is never picked.
    // The result is empty when every program has already ended.
    private fun findChannelsWithNearestProgramEnd(): List<ChannelBasePreview.ChannelPreview> {
        val channels = getSecurityModeChannels()
        if (channels.isEmpty()) {
            return emptyList()
        }
        val now = ServerTimeOffset.now()
        val nearestFinish = channels
            .filter { (it.program?.finish ?: 0L) > now }
            .minOfOrNull { it.program?.finish ?: 0L }
            ?: return emptyList()
        return channels.filter { it.program?.finish == nearestFinish }
    }

    // Only security-mode channel previews start playing. A failed cast, analytics call or stream
    // update is caught and logged, and the stream is then left as it was.
    private fun playSecurityModeChannel(preview: WidgetPreview, info: PlayableInfo) {
        runCatching {
            if (preview.isChannelSecurityMode()) {
                analyticsManager.trackPlayStarted(
                    (preview as ChannelBasePreview.ChannelPreview).id,
                    PlayEventOrigin.Outside.PromozoneSecurityModeHome,
                )
                startSecurityModeStream(info)
            }
        }.onFailure {
            Logger.tag("GridViewModel").error(it, "Error handle start play chanel for SecurityMode, $info")
        }
    }

    private fun initTrailerMode() {
        gridAssetTrailerManager.setMode(TrailerPlayMode.forGrid())
    }

    // A saved position applies only when the preview is the holder's current trailer or the
    // selected trailer asset. Example: current trailer "a", selected "b", preview "c" gives 0.
    // Preview "a" with 12000 stored gives 12000. A missing or null entry also gives 0.
    private fun getTrailerStartPosition(preview: AssetInfoItemPreview): Long {
        if (trailerLastLocationHolder.currentTrailerId != preview.id && preview.id != trailerState.assetId) {
            return 0L
        }
        if (trailerLastLocationHolder.positions.containsKey(preview.id)) {
            trailerLastLocationHolder.positions[preview.id]?.let { return it }
        }
        return 0L
    }

    private fun hasSelectedTrailerAsset(): Boolean = trailerState.assetId.isNotEmpty()

    // Re-requests channel info shortly after the earliest current program of the items ends.
    private fun scheduleNextProgramUpdateForItems(items: List<ChannelBasePreview.ChannelPreview>) {
        // Only the first item's finish is used. Callers pass either one channel or the channels
        // that share the nearest finish. Example: finish = now + 60000 waits 62000 ms, so the
        // refresh lands after the next program has begun. A finish at or before now schedules
        // nothing. disposePrevious = false lets every channel's request run, not just the last
        // one.
        cancelProgramUpdate()
        val now = ServerTimeOffset.now()
        val finish = items.firstOrNull()?.program?.finish ?: return
        if (finish > now) {
            programUpdateJob = viewModelScope.launch {
                delay(finish - now + 2000)
                items.forEach { updateChannelItemInfo(it, disposePrevious = false) }
            }
        }
    }

    private fun isSelectedTrailerAsset(id: String): Boolean = trailerState.assetId == id

    // Skips when the helper already shows this image. The 300 ms fade runs only when focus moves
    // from one menu item to another, because the caller passes whether lastPreview was a menu
    // item.
    private fun setBackground(item: HorizontalMenuPreview, isShowAnimation: Boolean) {
        backgroundJob?.cancel()
        backgroundJob = viewModelScope.launch {
            if (homeBackgroundHelper.isSameBackground(item.menuItemInfo.bgImage)) {
                return@launch
            }
            if (isShowAnimation) {
                homeBackgroundHelper.fadeOut(300L)
            }
            homeBackgroundHelper.setBackground(UrlImageState(item.menuItemInfo.bgImage))
        }
    }

    // Copies the group's items into a new list, which CompilationsKidsRowPreview and
    // CompilationsAdultRowPreview then hold.
    private fun toCompilationList(items: List<*>): List<CompilationGridPreview> {
        val list = mutableListOf<CompilationGridPreview>()
        list.addAll(items as List<CompilationGridPreview>)
        return list
    }

    // Trailer previews and asset-info items each read their own remote switch, and a missing
    // config counts as off. Any other preview type is allowed here and is filtered later in
    // canPlayTrailer.
    private fun isAutoPlayTrailerEnabled(preview: WidgetPreview): Boolean =
        when (preview) {
            is TrailerPreview -> featureToggleManager.getAutoPlayTrailerCAConfig()?.enabled == true
            is AssetInfoItemPreview -> featureToggleManager.getAutoPlayTrailerConfig()?.enabled == true
            else -> true
        }

    // Security-mode channels, VODs and the security button clear the overlay to 0. Every other
    // item restores 0.5.
    private fun updateOpacity(preview: WidgetPreview) {
        val opacity = if (!preview.isChannelSecurityMode() &&
            preview !is SecurityModeButtonPreviewItem &&
            !preview.isVodSecurityMode()
        ) {
            0.5f
        } else {
            0.0f
        }
        mutableOpacityFlow.update { opacity }
    }

    private fun isSecurityModeItem(preview: WidgetPreview): Boolean =
        isSecurityModePreview(preview) || preview is SecurityModeButtonPreviewItem

    // Only VOD, channel, popular VOD and live-or-record event previews change the background image
    // here. Other types leave it as it is. Callers pick the helper mode first.
    private fun setBackgroundFromPreview(preview: WidgetPreview) {
        when (preview) {
            is VodGridPreview ->
                homeBackgroundHelper.setBackground(preview.images.toBackgroundState(ImageResolution.forBackground()))

            is ChannelBasePreview.ChannelPreview ->
                homeBackgroundHelper.setBackground(preview.thumbnailUrl.toBackgroundState(ImageResolution.forBackground()))

            is PopularVodGridPreview ->
                homeBackgroundHelper.setBackground(preview.images.toBackgroundState(ImageResolution.forBackground()))

            is SportEventBasePreview.EventLiveOrRecordPreview ->
                homeBackgroundHelper.setBackground(UrlImageState(preview.backdropImageUrl ?: "", withGradient = true))
        }
    }

    // Until any stream job exists, the first start waits 2000 ms. Later starts wait 1000 ms.
    private fun setParamsForStreamAndPrepareForStart(preview: WidgetPreview, action: () -> Unit = {}) {
        startStreamJobWithDelay(preview, if (streamJob == null) 2000L else 1000L, action)
    }

    private fun isSecurityModePreview(preview: WidgetPreview?): Boolean {
        if (preview == null) {
            return false
        }
        return preview.isChannelSecurityMode() || preview.isVodSecurityMode()
    }

    private fun createItemInfo(preview: WidgetPreview): GridItem = gridItemInfoCreator.toGridItem(preview)

    private fun setPromoZoneVisible(visible: Boolean) {
        promozoneManager.setActive(visible)
        if (visible) {
            promozoneManager.startPromozone()
            return
        }
        promozoneManager.stopPromozone()
    }

    // False when no area is set. loadDataIfNeeded then does not skip, and loadData ignores the
    // null area.
    private fun isNotMyVideoArea(): Boolean {
        val area = gridViewModelData.contentArea
        return area != null && !area.isMyArea()
    }

    private fun registerPurchaseListener() {
        subscriptionManager.addListener(this)
    }

    // Guests are allowed when the config is missing. The last argument is true only while security
    // mode is off. On failure it records the load error, registers through addDisposeAction a new
    // load of the same area delayed by 2000 ms, and passes the error to the base handler. The
    // subscription joins disposables, so disposables.clear() in onOrderStatus or cancelLoading
    // drops a load in flight.
    private fun loadContent(area: ContentArea, config: ContentAreaConfig, delayMs: Long = 0L) {
        traceAreaLoadStarted(area)
        val single = loadGridContentInteractor.loadGridContent(
            area,
            config,
            getWelviLiaInteractor,
            gridViewModelData.contentAreaConfig?.isGuestAllowed ?: true,
            !isSecurityModeActive(),
        )
            .delay(delayMs, TimeUnit.MILLISECONDS)
            .doOnSubscribe { setLoading(true) }
        applySingleSchedulers(single)
            .subscribe(
                { contentWrapper -> onContentLoaded(contentWrapper) },
                { error ->
                    traceLoadFailed()
                    addDisposeAction { loadContent(area, config, 2000L) }
                    super.handleError(error)
                },
            )
            .addTo(disposables)
    }

    // Only live (TV) areas can get the security-mode layout. Every other area goes through
    // addContent.
    private fun onContentLoaded(contentWrapper: GalleryRowsState) {
        val shown = if (isTvContentArea()) {
            addContentForArea(contentWrapper)
        } else {
            addContent(contentWrapper)
        }
        // An incomplete response triggers a follow-up request whose groups are appended after the
        // rows built here (once they are shown).
        if (contentWrapper.hasNextPage) {
            // The coroutine waits for the job that publishes the first rows, because loadWelviLia
            // appends to whatever rows gridStateFlow holds when its request returns. Without this
            // wait, the next page could be built on an empty or partial list.
            viewModelScope.launch {
                shown.join()
                loadWelviLia()
            }
        }
        // Promo images are queued for caching only when there are promos. Menu and filter images
        // are queued for every response.
        if (contentWrapper.promo.isNotEmpty()) {
            cachePromozoneImages(contentWrapper)
        }
        cacheMenuAndFilters(contentWrapper)
    }

    // Leaving the promo zone stops its rotation. Leaving an asset-info item emits the id of
    // lastPreview, the item whose background was last applied, so its trailer position can be
    // stored.
    private fun handleItemLeave(preview: WidgetPreview) {
        if (preview is PromoZonePreview) {
            setPromoZoneVisible(false)
            return
        }
        if (preview is AssetInfoItemPreview) {
            trailerLastLocationActionManager.emitTrailerId((lastPreview as AssetInfoItemPreview).id)
        }
    }

    // Runs on Dispatchers.Default. Rows are ordered as horizontal menu, promo zone, promotion
    // banners, then content groups. Example: a response with promos, no banners and three groups
    // gives menu, promo zone and three group rows. updatePromozone runs first so
    // createPromoZoneRow reads the new previews' count and index. The returned Job lets
    // onContentLoaded wait until the rows are published.
    private fun addContent(contentWrapper: GalleryRowsState): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.Default) {
                galleryContent = contentWrapper
                updatePromozone(contentWrapper)
                val rows = mutableListOf<GridBaseRowPreview<*>>()
                createHorizontalMenuRow(contentWrapper)?.let(rows::add)
                if (contentWrapper.promo.isNotEmpty()) {
                    rows.add(createPromoZoneRow())
                }
                createPromotionBannersRow(contentWrapper)?.let(rows::add)
                rows.addAll(createWelviLia(contentWrapper.contentMap as Map<ContentGroup, List<*>>))
                gridStateFlow.update { it.copy(listRows = rows).apply { updateSizeState() } }
            }
        }
    }

    private fun startSecurityModeStream(info: PlayableInfo) {
        gridChannelStreamManager.setMode(StreamPlayMode.forGrid())
        gridChannelStreamManager.updatePlayStreamState(
            PlayStreamState(info, PlayStreamState.PlayState.PLAY, playItemType = PlayStreamState.PlayItemType.ITEM)
        )
    }

    // Same ordering as addContent, but the security row takes the promo zone's place whether or
    // not promos exist. Its items come from the suspend security-mode use case. The row is kept in
    // securityModeRow and not published to securityModeRowFlow here.
    private fun addContentForSecurityMode(contentWrapper: GalleryRowsState): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.Default) {
                galleryContent = contentWrapper
                updatePromozone(contentWrapper)
                val securityRow = createSecurityModeRow(getSecurityModeRows(getSecurityModeContentGroupId()))
                securityModeRow = securityRow
                val rows = mutableListOf<GridBaseRowPreview<*>>()
                createHorizontalMenuRow(contentWrapper)?.let(rows::add)
                rows.add(securityRow)
                createPromotionBannersRow(contentWrapper)?.let(rows::add)
                rows.addAll(createWelviLia(contentWrapper.contentMap as Map<ContentGroup, List<*>>))
                gridStateFlow.update { it.copy(listRows = rows).apply { updateSizeState() } }
            }
        }
    }

    // Periodically refreshes the background from the channel's current thumbnail.
    private fun startScheduledBackgroundThumbnailsUpdateForVariantB(item: WidgetPreview) {
        // Any earlier refresh loop is cancelled first. The first refresh comes after 9000 ms and
        // then every 9000 ms, until stopPlayback, onStop or the next call cancels the job. It runs
        // on Dispatchers.Default.
        cancelThumbnailJob()
        thumbnailJob = viewModelScope.launch(Dispatchers.Default) {
            delay(thumbnailsUpdateDelay)
            ensureActive()
            while (isActive) {
                setBackgroundFromPreview(item)
                delay(thumbnailsUpdateDelay)
            }
        }
    }

    private fun findPromotionBannersRow(): IndexedValue<GridBaseRowPreview<*>>? =
        gridStateFlow.value.listRows.withIndex()
            .firstOrNull { it.value is GridBaseRowPreview.PromotionBannersRowPreview<*> }

    // Starting a stream cancels both a pending trailer and a pending stream. After the delay it
    // runs action, then quits if the screen has stopped or the item is not a channel. A fetched
    // stream goes to playSecurityModeChannel, which plays only security-mode channels. A failed
    // fetch shows the fallback for the item.
    private fun startStreamJobWithDelay(item: WidgetPreview, delayMs: Long = 2000L, action: () -> Unit = {}) {
        trailerJob?.cancel()
        streamJob?.cancel()
        streamJob = viewModelScope.launch {
            delay(delayMs)
            action()
            if (isStopped) return@launch
            val channel = item as? ChannelBasePreview.ChannelPreview ?: return@launch
            fetchChannelPlayableInfo(
                channel,
                { info -> playSecurityModeChannel(item, info) },
                { showStreamFallback(item) },
            )
        }
    }

    // Two independent background launches queue the background images of the areas menu and the
    // filters menu. Only HorizontalMenuPreview entries are included.
    private fun cacheMenuAndFilters(contentWrapper: GalleryRowsState) {
        viewModelScope.launch(Dispatchers.Default) {
            glideImagesCachingWorkerLauncher.enqueueImageCaching(contentWrapper.horizontalMenuAreasPreview.menuItems.filterIsInstance<HorizontalMenuPreview>().map { it.menuItemInfo.bgImage })
        }
        viewModelScope.launch(Dispatchers.Default) {
            glideImagesCachingWorkerLauncher.enqueueImageCaching(contentWrapper.horizontalMenuFiltersPreview.menuItems.filterIsInstance<HorizontalMenuPreview>().map { it.menuItemInfo.bgImage })
        }
    }

    private fun cachePromozoneImages(contentWrapper: GalleryRowsState) {
        viewModelScope.launch(Dispatchers.Default) {
            glideImagesCachingWorkerLauncher.enqueueImageCaching(contentWrapper.promo.filterIsInstance<VodPromotionPreview>().map { it.images.toImageUrl() })
        }
    }

    // Reads the published security row. It is empty until updateSecurityRowState has run at least
    // once after the row was built.
    private fun getSecurityModeChannels(): List<ChannelBasePreview.ChannelPreview> {
        val item = securityModeRowFlow.value.items.getOrNull(0) as? SecurityModeAdapterItem
        return item?.listAssets?.filterIsInstance<ChannelBasePreview.ChannelPreview>() ?: emptyList()
    }

    // Mirror of startStreamJobWithDelay. A new trailer start cancels a pending stream start and a
    // pending trailer start.
    private fun startTrailerJobWithDelay(item: WidgetPreview, delayMs: Long) {
        streamJob?.cancel()
        trailerJob?.cancel()
        trailerJob = viewModelScope.launch {
            delay(delayMs)
            playTrailer(item)
        }
    }

    private fun shouldStopStream(preview: WidgetPreview): Boolean = preview.isChannelSecurityMode()

    // Kids profiles use the child content group. With no config, the result is null.
    private fun getSecurityModeContentGroupId(): String? =
        if (userTypeProvider.isKids()) {
            securityModeConfig?.childContentGroupId
        } else {
            securityModeConfig?.contentGroupId
        }

    private fun stopStreamIfNeeded(preview: WidgetPreview) {
        if (shouldStopStream(preview)) {
            stopPlayback()
        }
    }

    // Security-mode channels and the security button never play trailers. With autoplay enabled,
    // asset-info items always pass. Any other item that is a VOD preview is refused when the area
    // is missing or pin-protected. Example: a VodGridPreview in a pin-protected area gives false.
    private fun canPlayTrailer(preview: WidgetPreview, data: GridViewModelData): Boolean {
        if (preview.isChannelSecurityMode() || preview is SecurityModeButtonPreviewItem) {
            return false
        }
        if (!isAutoPlayTrailerEnabled(preview)) {
            return false
        }
        if (preview is ChannelBasePreview.ChannelPreview || preview !is AssetInfoItemPreview) {
            val area = data.contentArea
            if ((area == null || area.pinProtected) && preview.isVodPreview()) {
                return false
            }
        }
        return true
    }

    private fun findSecurityModeRow(): IndexedValue<GridBaseRowPreview<*>>? =
        gridStateFlow.value.listRows.withIndex()
            .firstOrNull { it.value is GridBaseRowPreview.SecurityModeRow<*> }

    // Stops when no area id is set. Each group page is turned into rows with isInitial = false, so
    // an empty page adds nothing and never adds the My Video empty row. The rows are appended
    // after a snapshot of the current rows taken when the response arrives. The request is kept in
    // nextPageRequest so a profile change can drop it.
    private fun loadWelviLia() {
        val areaId = gridViewModelData.contentArea?.areaId ?: return
        val single = getWelviLiaInteractor.loadContentArea(areaId).map { groups ->
            val rows = mutableListOf<GridBaseRowPreview<*>>()
            rows.addAll(gridStateFlow.value.listRows.toMutableList())
            rows.addAll(createWelviLia(groups, false))
            rows
        }
        nextPageRequest = (
            single.subscribeBy(
                onError = { super.handleError(it) },
                onSuccess = { rows -> gridStateFlow.update { it.copy(listRows = rows) } },
            )
        ).also { it.addDisposable() }
    }

    /** The request of the next page of groups, which a reload from the first page drops. */
    private var nextPageRequest: Disposable? = null

    private fun cancelThumbnailJob() {
        thumbnailJob?.cancel()
        thumbnailJob = null
    }

    private fun cancelProgramUpdate() {
        programUpdateJob?.cancel()
        programUpdateJob = null
    }

    // Sets the resource image first and then the overlay state. Both calls are needed for the
    // security-mode look.
    private fun setSecurityModeBackground() {
        homeBackgroundHelper.setBackground(ResourceImageState())
        homeBackgroundHelper.setBackground(ResourceOverlayState())
    }

    // Prefers VOD rows; falls back to channels when the security mode group has no VODs.
    private suspend fun getSecurityModeRows(groupId: String?): List<WidgetPreview> {
        val rows = getSecurityModeUseCase(groupId ?: "")
        val vods = filterVods(rows)
        if (vods.isNotEmpty()) {
            return vods
        }
        return filterChannels(rows)
    }

    // Cancels a pending start, disposes the stream request, publishes STOP to the stream holder
    // and ends any variant-B thumbnail loop.
    private fun stopPlayback() {
        streamJob?.cancel()
        streamSubscription?.disposeSafely()
        gridChannelStreamManager.updatePlayStreamState(PlayStreamState(playState = PlayStreamState.PlayState.STOP))
        cancelThumbnailJob()
    }

    // The first background change in this view model applies at once. Each later one waits 300 ms
    // and cancels the one still waiting. Example: focus moving over three items within 300 ms
    // applies only the third item's background.
    private fun changeBackgroundWithDelay(item: WidgetPreview, delayMs: Long = 300L) {
        val job = changeBackgroundJob
        val isFirstChange = job == null
        job?.cancel()
        changeBackgroundJob = viewModelScope.launch {
            if (!isFirstChange) {
                delay(delayMs)
            }
            updateBackground(item)
        }
    }

    private fun getSecurityModeThumbnail(id: String): String =
        securityModeConfig?.thumbnails?.get(id) ?: ""

    // Kotlin binds && before ||. A trailer preview that has an id, or any asset-info item, stops
    // the trailer.
    private fun stopTrailerOnChange(preview: WidgetPreview) {
        if (preview is TrailerPreview && preview is WidgetPreviewWithId || preview is AssetInfoItemPreview) {
            stopTrailer()
        }
    }

    private fun isCurrentTrailer(id: String?): Boolean = id == trailerState.assetId

    private fun logBanner(item: TvAreaBannerPreview) {
        viewModelScope.launch(Dispatchers.Default) {
            analyticsManager.trackAssetViewed(item.id)
        }
    }

    private fun subscribeToPromoBanners() {
        // Each resume subscribes again; the previous resume's collector is cancelled first, so one
        // banner close is handled once.
        promoBannerJob?.cancel()
        promoBannerJob = viewModelScope.launch {
            // Only non-empty promo ids get through. onPromoBannerClosed then clears the manager's
            // state to an empty id, which this filter drops, so one close is not handled again.
            promoBannerManager.bannerState.mapNotNull { it.promoId?.takeIf(String::isNotEmpty) }
                .collect { bannerId -> onPromoBannerClosed(bannerId) }
        }
    }

    // A security-mode VOD plays its trailer through the stream holder, and a grid trailer preview
    // plays through the trailer holder from the start. An asset-info item plays only when it is
    // the selected asset and its trailer has not finished, resuming from the saved position.
    private fun playTrailer(preview: WidgetPreview) {
        if (preview.isVodSecurityMode() && preview is WidgetPreviewWithId) {
            getTrailerUrlAndPlayForSecurityMode(preview.id)
            return
        }
        if (preview is TrailerPreview && preview is WidgetPreviewWithId) {
            getTrailerUrlAndPlay(preview.id)
            return
        }
        if (preview is AssetInfoItemPreview) {
            if (preview.id == trailerState.assetId && !trailerState.isTrailerFinished) {
                getTrailerUrlAndPlay(preview.id, getTrailerStartPosition(preview))
            }
        }
    }

    // Lite mode never shows the trailer section.
    private fun getTrailerSection(): AssetDetailsSection =
        if (isLiteMode()) {
            AssetDetailsSection.NullSection
        } else {
            AssetDetailsSection.TrailerSection
        }

    private fun logBannerCloseEvent(orderId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            analyticsManager.trackAssetDismissed(orderId)
        }
    }

    // Rows already loaded are kept, except in the My Video area, which always loads again.
    // Example: a return to a filled movies grid does nothing, while a filled My Video grid loads
    // again.
    private fun loadDataIfNeeded() {
        if (gridStateFlow.value.listRows.isNotEmpty() && isNotMyVideoArea()) {
            return
        }
        loadData(gridViewModelData.contentArea, gridViewModelData.contentAreaConfig)
    }

    private fun filterChannels(items: List<*>): List<ChannelBasePreview.ChannelPreview> =
        items.filterIsInstance<ChannelBasePreview.ChannelPreview>()

    // restorePromozone calls this after it restores the saved promos, so a second restore without
    // a new save puts back an empty list.
    private fun clearPromoCache() {
        savedPromoList = null
        savedPromoPreview = null
    }

    // The previous request is disposed, so only the latest id's answer reaches the holder. For the
    // selected asset, failure hides the section and remembers the error, while success shows the
    // trailer section. A failure always publishes STOP. A success publishes PLAY with the start
    // position and selection flags, records the id as the current trailer (read by
    // getTrailerStartPosition and saveTrailerPosition) and logs the watch.
    private fun getTrailerUrlAndPlay(id: String, position: Long = 0L) {
        trailerSubscription?.disposeSafely()
        trailerSubscription = applySingleSchedulers(getAssetTrailerUseCase.getTrailerUrl(id)).subscribeBy(
            onError = {
                if (isCurrentTrailer(id)) {
                    assetDetailsSectionFlow.update { AssetDetailsSection.NullSection }
                    trailerStateValue = AssetDetailsSection.ErrorSection
                }
                gridAssetTrailerManager.updatePlayState(
                    PlayTrailerState("", TrailerPlayState.STOP, forcePlay = hasSelectedTrailerAsset())
                )
            },
            onSuccess = { url: String ->
                if (isCurrentTrailer(id)) {
                    assetDetailsSectionFlow.update { getTrailerSection() }
                    trailerStateValue = AssetDetailsSection.TrailerSection
                }
                Logger.d("TRAILER getTrailerUrlAndPlay(),  id = $id, position = $position")
                gridAssetTrailerManager.updatePlayState(
                    PlayTrailerState(
                        url,
                        TrailerPlayState.PLAY,
                        position,
                        hasSelectedTrailerAsset(),
                        isSelectedTrailerAsset(id),
                    )
                )
                trailerLastLocationHolder.updateCurrentTrailerId(id)
                logTrailerWatchEvent(id)
            },
        )
    }

    private fun filterVods(items: List<*>): List<VodGridPreview> = items.filterIsInstance<VodGridPreview>()

    // On row 0, only the selected asset-info item maps the stored trailer outcome onto the panel.
    // On other rows, the first item of the row above chooses the panel. Example: focus on row 2
    // where row 1 starts with an EpisodeRowPreview shows the episodes section. A missing row, an
    // empty row or a failed cast gives null and leaves the panel unchanged.
    private fun updateAssetDetailsSection(preview: WidgetPreview) {
        val rowIndex = getFocusPositionHolder().currentPosition().first
        if (rowIndex == 0) {
            if (preview is AssetInfoItemPreview && isCurrentTrailer(preview.id)) {
                when (trailerStateValue) {
                    AssetDetailsSection.ErrorSection ->
                        assetDetailsSectionFlow.update { AssetDetailsSection.NullSection }

                    AssetDetailsSection.TrailerSection ->
                        assetDetailsSectionFlow.update { getTrailerSection() }

                    AssetDetailsSection.NullSection ->
                        assetDetailsSectionFlow.update { AssetDetailsSection.NullSection }

                    else -> Unit
                }
            }
        } else {
            val previousRowItem = runCatching {
                gridStateFlow.value.listRows[rowIndex - 1].items[0] as WidgetPreview
            }.getOrNull()
            when {
                previousRowItem is EpisodeRowPreview ->
                    assetDetailsSectionFlow.update { AssetDetailsSection.EpisodesSection }

                previousRowItem is AssetInfoItemPreview || previousRowItem is SeasonRowPreview ->
                    assetDetailsSectionFlow.update { AssetDetailsSection.AssetInfoSection(trailerState.assetName) }

                previousRowItem is ContentGroupContractPreview ->
                    assetDetailsSectionFlow.update { AssetDetailsSection.WelviLiaSection }
            }
        }
    }

    // When the program info is in, a security channel cancels the pending refresh before
    // scheduling one for the nearest program end, because scheduleSecurityModeProgramUpdate only
    // acts while no job is pending. Other channels schedule a refresh for their own program. The
    // panel is then rebuilt. If this security channel is still the last background item, its
    // stream starts with no delay. Errors are only logged.
    private fun updateChannelItemInfo(preview: ChannelBasePreview.ChannelPreview, disposePrevious: Boolean = true) {
        if (disposePrevious) channelInfoSubscription?.disposeSafely()
        channelInfoSubscription =
            channelCurrentInfoUseCase.updateProgramInfo(preview).applyCompletable().subscribeBy(
                onError = { error ->
                    Logger.tag("GridViewModel").error(error, "Error updateChannelItemInfo for ${preview.id}")
                },
                onComplete = {
                    if (preview.isChannelSecurityMode()) {
                        cancelProgramUpdate()
                        scheduleSecurityModeProgramUpdate()
                    } else {
                        scheduleNextProgramUpdateForItems(listOf(preview))
                    }
                    itemInfoFlow.update { createItemInfo(preview) }
                    if (lastPreview == preview && preview.isChannelSecurityMode()) {
                        startStreamJobWithDelay(preview, 0L)
                    }
                },
            )
    }

    // Security-mode VOD trailers play through the stream holder as a single-file PlayableInfo, not
    // through the trailer holder. A failure publishes ERROR from a viewModelScope coroutine.
    private fun getTrailerUrlAndPlayForSecurityMode(id: String, position: Long = 0L) {
        trailerSubscription?.disposeSafely()
        trailerSubscription = applySingleSchedulers(getAssetTrailerUseCase.getTrailerUrl(id)).subscribeBy(
            onError = {
                viewModelScope.launch {
                    gridChannelStreamManager.updatePlayStreamState(PlayStreamState(null, PlayStreamState.PlayState.ERROR))
                }
            },
            onSuccess = { url: String ->
                Logger.d("TRAILER getTrailerUrlAndPlay(),  id = $id, position = $position")
                val info = PlayableInfo(listOf(PlayableFile(url)))
                gridChannelStreamManager.updatePlayStreamState(
                    PlayStreamState(info, PlayStreamState.PlayState.PLAY, playItemType = PlayStreamState.PlayItemType.ITEM)
                )
                trailerLastLocationHolder.updateCurrentTrailerId(id)
                logTrailerWatchEvent(id)
            },
        )
    }

    private fun logTrailerWatchEvent(id: String) {
        viewModelScope.launch(Dispatchers.Default) {
            analyticsManager.trackTrailerState(id)
        }
    }

    // Turns a map of groups into grid rows. An empty first page gives one empty-state row in the
    // My Video area and no rows elsewhere. Each group's row kind is decided by its first item.
    // Compilations, VODs, channels, popular VODs and sport events or redirects build rows. Any
    // other first-item type drops the group. Each row is wrapped in a ContentGroupRowPreview whose
    // package type is the simple name of a class.
    internal fun createWelviLia(
        groups: Map<ContentGroup, List<*>>,
        isInitial: Boolean = true,
    ): List<GridBaseRowPreview<*>> {
        val rows = mutableListOf<GridBaseRowPreview<*>>()
        if (isInitial && groups.isEmpty()) {
            val area = gridViewModelData.contentArea
            var emptyRow: GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview? = null
            if (area != null && area.isMyArea()) {
                emptyRow = GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview(
                    backgroundImage = resourcesProvider.getString(R.string.my_video_category)
                )
            }
            emptyRow?.let(rows::add)
            return rows.toList()
        }
        for ((group, items) in groups) {
            if (group.type == ContentGroup.Type.COMPILATIONS) {
                // A group with displayName off gets an empty title. Every compilation item is
                // switched to the current kids setting before the rows are built.
                val name = if (group.displayName) group.name else ""
                (items as List<CompilationGridPreview>).forEach { it.setKidsMode(userTypeProvider.isKids()) }
                if (userTypeProvider.isKids()) {
                    val row = CompilationsKidsRowPreview(name, toCompilationList(items), group.uuid)
                    // Kids profiles always get square compilation cards, whatever the group's
                    // aspect ratio.
                    val packageType = CompilationRow.Square::class.simpleName ?: ""
                    rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
                    continue
                }
                val row = CompilationsAdultRowPreview(name, toCompilationList(items), group.uuid)
                // Vertical and horizontal groups both map to the Rectangle package type. Only
                // square groups get Square.
                val packageType = when (group.imageAspectRatio) {
                    ContentGroup.ImageAspectRatio.VERTICAL -> CompilationRow.Rectangle::class.simpleName ?: ""
                    ContentGroup.ImageAspectRatio.SQUARE -> CompilationRow.Square::class.simpleName ?: ""
                    ContentGroup.ImageAspectRatio.HORIZONTAL -> CompilationRow.Rectangle::class.simpleName ?: ""
                }
                rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
                continue
            }
            // The cast requires each non-compilation group's first item to be a
            // WidgetPreviewExpanded.
            val firstItem = items[0] as WidgetPreviewExpanded
            if (firstItem is VodGridPreview) {
                val previews = items as List<WidgetPreviewWithId>
                val allItems = addAllRowItems(
                    previews,
                    group.toOnboardingData(items as List<WidgetPreviewWithId>),
                    GroupId(group.uuid),
                    group.name,
                    group.type,
                ) as List<VodGridPreview>
                val row = ContentGroupVodRowPreview(group.name, allItems, group.uuid)
                val packageType = ContentGroupVodRowPreview::class.simpleName ?: ""
                rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
                continue
            }
            // Channel rows get a show-all tile at the end once they hold at least
            // SHOW_ALL_ITEMS_COUNT channels.
            if (firstItem is ChannelBasePreview) {
                val info = ContentGroupAllItemPreviewInfo(
                    resourcesProvider.getString(R.string.show_all_title),
                    resourcesProvider.getString(R.string.show_all_description),
                )
                val allItems = appendShowAll(
                    items as List<WidgetPreviewWithId>,
                    ContentGroupAllBasePreview.ContentGroupChannelAllPreview(
                        GroupId(group.uuid),
                        group.name,
                        group.type,
                        info,
                    ),
                ) as List<ChannelBasePreview>
                val row = ContentGroupChannelRowPreview(group.name, allItems, group.uuid)
                val packageType = ContentGroupChannelRowPreview::class.simpleName ?: ""
                rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
                continue
            }
            // Groups whose first item is not a sport event or redirect end here. Popular VODs
            // build a row with a show-all tile, and every other kind is skipped.
            if (firstItem !is SportEventBasePreview.EventLiveOrRecordPreview &&
                firstItem !is SportEventBasePreview.RedirectToPreview
            ) {
                if (firstItem is PopularVodGridPreview) {
                    val info = ContentGroupAllItemPreviewInfo(
                        resourcesProvider.getString(R.string.show_all_title),
                        resourcesProvider.getString(R.string.show_all_description),
                    )
                    val allItems = appendShowAll(
                        items as List<WidgetPreviewWithId>,
                        ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview(
                            GroupId(group.uuid),
                            group.name,
                            group.type,
                            info,
                        ),
                    ) as List<PopularVodGridPreview>
                    val row = ContentGroupPopularVodRowPreview(group.name, allItems, group.uuid)
                    val packageType = ContentGroupPopularVodRowPreview::class.simpleName ?: ""
                    rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
                }
                continue
            }
            val info = ContentGroupAllItemPreviewInfo(
                resourcesProvider.getString(R.string.show_all_title),
                resourcesProvider.getString(R.string.show_all_description),
            )
            // Sport rows get an EvenAllPreview show-all tile carrying the group's uuid, type name
            // and provider. A missing provider becomes an empty string.
            val allItems = appendShowAll(
                items as List<WidgetPreview>,
                SportEventBasePreview.EvenAllPreview(
                    group.uuid,
                    group.type.name,
                    group.provider ?: "",
                    group.uuid,
                    group.name,
                    info,
                ),
            ) as List<Parcelable>
            val row = ContentGroupEventLiveOrRecordRowPreview(group.uuid, group.name, allItems)
            val packageType = ContentGroupEventLiveOrRecordRowPreview::class.simpleName ?: ""
            rows.add(GridBaseRowPreview.ContentGroupRowPreview(listOf(row), packageType, group.uuid))
        }
        return rows.toList()
    }

    // Each promo-zone state emission refreshes the info panel, but only while lastPreview is the
    // promo zone. onStop cancels this collector, and onGridViewCreated and
    // resumePromoZoneObservingIfCancelled start it again.
    private fun observePromoZoneState() {
        promoZoneJob = viewModelScope.launch {
            promozoneManager.state.collect {
                (lastPreview as? PromoZonePreview)?.let { preview -> updateItemInfo(preview) }
            }
        }
    }

    // Landing pages use the areas menu and other pages the filters menu. A landing page with no
    // area items returns null and does not fall back to filters.
    private fun createHorizontalMenuRow(contentWrapper: GalleryRowsState): GridBaseRowPreview<*>? {
        if (gridViewModelData.contentArea?.landingPage == LandingPageStatus.LANDING) {
            if (contentWrapper.horizontalMenuAreasPreview.menuItems.isNotEmpty()) {
                return GridBaseRowPreview.HorizontalMenuRowPreview(listOf(contentWrapper.horizontalMenuAreasPreview))
            }
        } else if (contentWrapper.horizontalMenuFiltersPreview.menuItems.isNotEmpty()) {
            return GridBaseRowPreview.HorizontalMenuRowPreview(listOf(contentWrapper.horizontalMenuFiltersPreview))
        }
        return null
    }

    // Example: 9 items stay as they are, while 10 items become 11 with the show-all tile last.
    private fun appendShowAll(items: List<*>, showAllItem: WidgetPreview): List<Any?> {
        val result = items.toMutableList()
        if (result.size >= SHOW_ALL_ITEMS_COUNT) {
            result.add(showAllItem)
        }
        return result
    }

    // Channels are fetched before the panel updates, asset-info items show the asset details
    // panel, and every other item is mapped directly.
    private fun updateItemInfo(preview: WidgetPreview) {
        when (preview) {
            is ChannelBasePreview.ChannelPreview -> updateChannelItemInfo(preview)
            is AssetInfoItemPreview -> itemInfoFlow.update { GridItem.AssetDetails }
            else -> itemInfoFlow.update { createItemInfo(preview) }
        }
    }

    // The selected index is -1 when the manager's current preview is not among its previews.
    private fun createPromoZoneRow(): GridBaseRowPreview<*> {
        val selectedIndex = promozoneManager.previews.indexOf(promozoneManager.currentPreview)
        val selectedId = promozoneManager.currentPreview.id
        val promoCount = promozoneManager.previewCount
        val items = listOf(PromoZonePreview(promoCount, selectedIndex, selectedId))
        return GridBaseRowPreview.PromoZoneRowPreview(items)
    }

    private fun traceLoadFailed() {
        appFlowTracerHolder.getMainFlow()?.onEvent(LoadEvent.LoadErrorEvent)
    }

    // Channels with no current program return without calling either callback, and the same
    // happens for result types other than Success and Exception. The second argument is true for
    // channels not purchased.
    private suspend fun fetchChannelPlayableInfo(
        preview: ChannelBasePreview.ChannelPreview,
        onSuccess: (PlayableInfo) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val result = getChannelStreamUseCase(preview.id, !preview.purchased, preview.program ?: return)

        if (result is NetworkResult.Success<*>) {
            onSuccess(result.data as PlayableInfo)
        } else if (result is NetworkResult.Exception<*>) {
            onError(result.e)
        }
    }

    private fun createPromotionBannersRow(contentWrapper: GalleryRowsState): GridBaseRowPreview<*>? {
        if (contentWrapper.banners.listBanners.isNotEmpty()) {
            return GridBaseRowPreview.PromotionBannersRowPreview(listOf(contentWrapper.banners))
        }
        return null
    }

    private fun addContentForArea(contentWrapper: GalleryRowsState): Job {
        if (isSecurityModeActive()) {
            return addContentForSecurityMode(contentWrapper)
        }
        return addContent(contentWrapper)
    }

    private fun traceAreaLoadStarted(area: ContentArea) {
        if (area.isLiveArea()) {
            appFlowTracerHolder.getMainFlow()?.onEvent(LoadEvent.LoadStarted(area.areaId))
        }
    }

    // Only groups of SHOW_ALL_ITEMS_COUNT items or more get an extra tile. With onboarding, the
    // tile is placed first with the group description and the function returns. Otherwise the
    // show-all tile is added last. Example: 12 onboarding items become 13, with the onboarding
    // tile at index 0.
    private fun addAllRowItems(
        items: List<*>,
        onboardingData: OnboardingData,
        groupId: GroupId,
        groupName: String,
        type: ContentGroup.Type,
    ): List<Any?> {
        val result = items.toMutableList()
        if (result.size >= SHOW_ALL_ITEMS_COUNT) {
            if (onboardingData.onboarding) {
                result.add(
                    0,
                    ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview(
                        groupId,
                        groupName,
                        onboardingData,
                        ContentGroupAllItemPreviewInfo(onboardingData.groupDescription ?: "", ""),
                    ),
                )
                return result
            }
            result.add(
                ContentGroupAllBasePreview.ContentGroupVodAllPreview(
                    groupId,
                    groupName,
                    type,
                    ContentGroupAllItemPreviewInfo(
                        resourcesProvider.getString(R.string.show_all_title),
                        resourcesProvider.getString(R.string.show_all_description),
                    ),
                ),
            )
        }
        return result
    }

    private fun updatePromozone(contentWrapper: GalleryRowsState) {
        // The manager gets only the VodPromotionPreview entries, together with the current area.
        promozoneManager.setPreviews(contentWrapper.promo.filterIsInstance<VodPromotionPreview>())
        promozoneManager.setContentArea(gridViewModelData.contentArea)
        // New promos stop the zone; a zone that keeps the focus through a reload starts again, as focus on it starts it.
        if (promozoneManager.isPromozoneActive) promozoneManager.startPromozone()
    }

    // Lite mode shows the fallback for every item. Otherwise only security-mode previews schedule
    // a stream start.
    private fun handleStreamPreview(preview: WidgetPreview) {
        if (isLiteMode()) {
            showStreamFallback(preview)
            return
        }
        if (isSecurityModePreview(preview)) {
            setParamsForStreamAndPrepareForStart(preview)
        }
    }

    // The expired-session error goes to the base handler first. Logout runs on the io scheduler,
    // and navigation is reset only when it succeeds. Failures go to handleError.
    private fun onSessionExpired() {
        handleError(PlayerError.SessionExpired())
        val disposable = loginRepository.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ authNavigationHolder.resetNavigation() }, ::handleError)
        (disposable).addDisposable()
    }

    // The whole list goes into one adapter item, which is why readers of the row look only at its
    // first item.
    private fun createSecurityModeRow(items: List<*>): GridBaseRowPreview.SecurityModeRow<*> {
        val adapterItems = listOf(SecurityModeAdapterItem(items as List<WidgetPreviewWithId>))
        return GridBaseRowPreview.SecurityModeRow(adapterItems)
    }

    // Security-mode VODs are skipped in lite mode and start at once otherwise. An asset-info item
    // with a saved position waits 1000 ms, and anything else waits 2000 ms.
    private fun handleTrailerPreview(preview: WidgetPreview) {
        if (canPlayTrailer(preview, gridViewModelData) && (!preview.isVodSecurityMode() || !isLiteMode())) {
            val delayMs = if (!preview.isVodSecurityMode()) {
                if (preview is AssetInfoItemPreview && getTrailerStartPosition(preview) > 0L) 1000L else 2000L
            } else {
                0L
            }
            setParamsForTrailerAndPrepareForStart(preview, delayMs)
        }
    }

    // A security-mode channel publishes ERROR to the stream holder. A variant-B channel switches
    // to variant-B mode. If it is not purchased, it shows its thumbnail once. If it is purchased,
    // the thumbnail refresh loop starts. Other previews do nothing.
    private fun showStreamFallback(preview: WidgetPreview) {
        if (preview.isChannelSecurityMode()) {
            gridChannelStreamManager.updatePlayStreamState(PlayStreamState(null, PlayStreamState.PlayState.ERROR))
            return
        }
        if (preview.isChannelVariantB()) {
            homeBackgroundHelper.useVariantBMode()
            if (!(preview as ChannelBasePreview.ChannelPreview).purchased) {
                setBackgroundFromPreview(preview)
                return
            }
            startScheduledBackgroundThumbnailsUpdateForVariantB(preview)
        }
    }

    // With the config gone, isSecurityModeActive is false, so any later load builds the normal
    // layout.
    private fun resetSecurityAndReload() {
        securityModeConfig = null
        loadDataIfNeeded()
    }

    // Only live areas emit the event. The logo is hidden while a security-mode item or the
    // security button is focused.
    private fun handleTvLogo(item: WidgetPreview) {
        viewModelScope.launch {
            val area = gridViewModelData.contentArea
            if (area != null && area.isLiveArea()) {
                val isSecurityItem = isSecurityModeItem(item)
                mutableEvents.emit(GridUiEvent.TvLogoVisibility(!isSecurityItem))
            }
        }
    }

    // The banner id is wrapped in a Single only to run the removal through applySingleSchedulers.
    // After removal, the manager's state is cleared so the collector in subscribeToPromoBanners
    // stops matching this id.
    private fun onPromoBannerClosed(bannerId: String) {
        val single = Single.just(bannerId)
        (
            applySingleSchedulers(single).subscribeBy(
                onSuccess = {
                    removePromoBannerFromGrid(bannerId)
                    promoBannerManager.updateBannerState("")
                },
            )
        ).addDisposable()
    }

    // Security-mode previews show the pinned menu only in rows 0 and 1 and hide it further down.
    // The security button leaves the state as it is, and every other item shows the menu.
    private fun updatePinnedMenu(preview: WidgetPreview, rowIndex: Int) {
        if (isSecurityModePreview(preview)) {
            if (rowIndex != 0 && rowIndex != 1) {
                pinnedMenuListener.setState(PinnedMenuState.HidePinnedMenu)
                return
            }
            pinnedMenuListener.setState(PinnedMenuState.ShowPinnedMenu)
            return
        }
        if (preview !is SecurityModeButtonPreviewItem) {
            pinnedMenuListener.setState(PinnedMenuState.ShowPinnedMenu)
        }
    }

    private fun updateSecurityRowState() {
        val savedRow = securityModeRow ?: return
        securityModeRowFlow.update { savedRow }
    }

    // Reads the stored securityModeRow, not the published flow, so positions resolve as soon as
    // the row is built.
    private fun getSecurityModeChannelAt(index: Int): ChannelBasePreview.ChannelPreview? {
        val item = securityModeRow?.items?.firstOrNull() as? SecurityModeAdapterItem
        val preview = item?.listAssets?.get(index)
        return preview as? ChannelBasePreview.ChannelPreview
    }

    // Does nothing while a refresh is pending or when no security channel has a program still
    // running.
    private fun scheduleSecurityModeProgramUpdate() {
        if (programUpdateJob == null) {
            val channels = findChannelsWithNearestProgramEnd()
            if (channels.isNotEmpty()) {
                scheduleNextProgramUpdateForItems(channels)
            }
        }
    }

    private fun removePromoBannerFromGrid(bannerId: String) {
        // Every banner whose id differs from the closed one is kept. If the row holds no banner
        // row preview, the list is empty and the row is removed.
        val bannersRow = findPromotionBannersRow() ?: return
        val bannerRow = bannersRow.value.items.firstOrNull() as? PromotionBannerRowPreview
        val banners = bannerRow?.listBanners?.filter { (it as? TvAreaBannerPreview)?.id != bannerId } ?: emptyList()
        // Removing the last banner drops the whole row, and the rows below move up by one.
        // needRefocus asks the view to restore focus, and resetRefreshFlags clears the flag
        // afterwards.
        val rows = gridStateFlow.value.listRows.toMutableList()
        if (banners.isEmpty()) {
            rows.removeAt(bannersRow.index)
        } else {
            rows[bannersRow.index] = GridBaseRowPreview.PromotionBannersRowPreview(
                listOf(PromotionBannerRowPreview(banners, true))
            )
        }
        gridStateFlow.update { it.copy(listRows = rows, needRefocus = true) }
    }

    // The group id is always empty. A user who is not signed in gets an auth request that restores
    // the channel afterwards, and a signed-in user gets the channel opened directly.
    fun requestLiveChannel(id: String) {
        val groupId = GroupId("")
        val channelId = AssetId(id)
        viewModelScope.launch {
            if (!authStorage.isAuth()) {
                val intent = RestoreIntent.LiveRestoreIntent(groupId, channelId, "")
                mutableEvents.emit(GridNavigationEvent.RequestAuth(intent))
            } else {
                mutableEvents.emit(GridNavigationEvent.OpenLiveChannel(groupId, channelId, ""))
            }
        }
    }

    // Only items at position 0 or below hide their overlay view, looked up by the item's id in the
    // map.
    fun hideOpacityView(item: WidgetPreview, position: Int, opacityViewsMap: Map<String, View>) {
        if (position <= 0) {
            if (item is WidgetPreviewWithId) {
                opacityViewsMap[item.id]?.visibility = View.GONE
            } else if (item is WidgetPreviewExpanded) {
                opacityViewsMap[item.id]?.visibility = View.GONE
            }
        }
    }

    open fun clearWelviLia() {
        getWelviLiaInteractor.refresh()
    }

    // Missing saved values become an empty list and an empty preview. The saved copy is then
    // cleared.
    fun restorePromozone() {
        promozoneManager.setPreviews(savedPromoList ?: emptyList())
        promozoneManager.setCurrentPreview(savedPromoPreview ?: VodPromotionPreview.empty())
        promozoneManager.setContentArea(gridViewModelData.contentArea)
        clearPromoCache()
    }

    // Example: calls with 3 and then 4 arriving before the first job has finished keep 3, and the
    // 4 is dropped.
    fun validateChangeRowIndex(index: Int) {
        val job = rowIndexJob
        if (job != null && !job.isCompleted) {
            return
        }
        rowIndexJob = viewModelScope.launch(Dispatchers.Default) {
            focusedRowIndex = index
        }
    }

    fun isFeatureEnabled(): Boolean = featureToggleManager.isFeatureEnabled()

    fun savePromozone() {
        savedPromoList = promozoneManager.previews
        savedPromoPreview = promozoneManager.currentPreview
    }

    fun getAvailableOrder(orderId: String): AvailableOrder? = promoBannerManager.findAvailableOrder(orderId)

    // Searches the published security row, so it returns -1 before updateSecurityRowState has run.
    fun getSecurityModeChannelIndex(channelId: String): Int {
        getSecurityModeChannels().forEachIndexed { index, preview ->
            if (preview.id == channelId) {
                return index
            }
        }
        return -1
    }

    fun isAuthenticated(): Boolean = loginRepository.isAuth()

    fun setEmptyGridBackground(item: GridBaseRowPreview.EmptyGridRowPreview) {
        homeBackgroundHelper.useEmptyMode()
        homeBackgroundHelper.setBackground(UrlImageState(item.backgroundImage))
    }

    fun loadContentAreaInfo(contentAreaId: String) = getContentAreaInfo.fetchContentArea(contentAreaId)


    // Removes the order listener registered in init before the base class clears.
    override fun onCleared() {
        savedPromoList = emptyList()
        galleryContent = null
        lastPreview = null
        subscriptionManager.removeListener(this)
        super.onCleared()
    }

    fun isTvContentArea(): Boolean {
        val area = gridViewModelData.contentArea
        return area != null && area.isLiveArea()
    }

    fun isSportContentArea(): Boolean {
        val area = gridViewModelData.contentArea
        return area != null && area.isGalreVia()
    }

    // Returns the first FilterPreview among the filter menu items, or null before any content has
    // loaded.
    fun getSelectedFilter(): HorizontalMenuPreview.ContentPreview.FilterPreview? =
        galleryContent?.horizontalMenuFiltersPreview?.menuItems
            ?.filterIsInstance<HorizontalMenuPreview.ContentPreview.FilterPreview>()
            ?.firstOrNull()

    // True only when the config enables it and the area is a live area.
    fun isSecurityModeActive(): Boolean = securityModeConfig?.isEnabled == true && isTvContentArea()

    open fun getFocusPositionHolder(): GridAdapterFocusPositionHolder = gridAdapterFocusPositionHolder

    // With autoplay off, only security-mode VODs go on. Asset-info items play in asset-info mode
    // unless a mode is given. The current trailer id is cleared before the job starts, so
    // saveTrailerPosition does nothing until the new trailer's URL arrives.
    fun setParamsForTrailerAndPrepareForStart(item: WidgetPreview, delay: Long, mode: TrailerPlayMode? = null) {
        if (isTrailerAutoPlayDisabled() && !item.isVodSecurityMode()) {
            return
        }
        val playMode = mode ?: if (item is AssetInfoItemPreview) {
            TrailerPlayMode.forAssetInfo()
        } else {
            TrailerPlayMode.forGrid()
        }
        trailerLastLocationHolder.updateCurrentTrailerId("")
        gridAssetTrailerManager.setMode(playMode)
        startTrailerJobWithDelay(item, delay)
    }

    // Checks lastPreview, the item whose background was last applied, not the item that has focus
    // this moment.
    fun isSecurityModeFocused(): Boolean {
        val preview = lastPreview as? WidgetPreview
        return preview?.isChannelSecurityMode() == true ||
            preview?.isVodSecurityMode() == true ||
            lastPreview is SecurityModeButtonPreviewItem
    }

    // Only row 0, and only while security mode is active.
    fun isSecurityModeRowIndex(index: Int?): Boolean =
        index != null && index == 0 && isSecurityModeActive() && isTvContentArea()

    fun isSecurityModeStreamItem(item: WidgetPreview): Boolean =
        item.isChannelSecurityMode() || item is SecurityModeButtonPreviewItem

    fun setAssetPurchased(id: String, purchased: Boolean?) {
        assetPurchasedHolder.setAssetPurchase(id, purchased)
    }

    fun getGridData(): GridViewModelData = gridViewModelData

    fun addHorizontalMenuItemToMenuStack(menuItem: MenuItemPreview) {
        viewModelScope.launch(Dispatchers.Default) {
            menuNavigationController.addItemToStack(OpenMenuItemEvent.OpenHorizontalMenuItem(menuItem))

        }
    }

    fun addPeltaVioToMenuStack(contentArea: ContentArea) {
        viewModelScope.launch(Dispatchers.Default) {
            menuNavigationController.addPeltaVioToStack(contentArea)
        }
    }

    // Only the promo-banner and security-mode binders map to a row, so any other binder gives
    // null.
    fun findRowForBinder(binder: RowBinder?): IndexedValue<GridBaseRowPreview<*>>? =
        when (binder) {
            is PromoBannerRowBinder -> findPromotionBannersRow()
            is SecurityModeRowBinder -> findSecurityModeRow()
            else -> null
        }

    // A completed purchase drops every pending Rx request in disposables, including loads and next
    // pages. It then emits UpdateAfterPurchaseEvent, which attachNavigation uses to reload once.
    override fun onOrderStatus(isPurchased: Boolean) {
        if (isPurchased) {
            disposables.clear()
            viewModelScope.launch {
                purchaseEventFlow.emit(PurchaseEvent.UpdateAfterPurchaseEvent)
            }
        }
    }

    // Nothing loads for a missing area or config, or for synthetic areas.
    fun loadData(area: ContentArea?, config: ContentAreaConfig?) {
        if (area != null && config != null && area.type != ContentArea.Type.SYNTHETIC) {
            viewModelScope.launch {
                loadContent(area, config)
            }
        }
    }

    // Chooses a background mode and image for each preview type. lastPreview is set only at the
    // end, so the menu check still sees the previous item. The show-all and sport show-all
    // previews use fixed images. Season previews only switch mode, and any type not listed
    // switches to fullscreen mode with no new image.
    open fun updateBackground(item: WidgetPreview) {
        when (item) {
            is HorizontalMenuPreview -> {
                homeBackgroundHelper.useMenuMode()
                setBackground(item, lastPreview is HorizontalMenuPreview)
            }

            is ChannelBasePreview -> when (item.previewType) {
                ChannelPreviewViewType.BASELINE -> {
                    homeBackgroundHelper.useBaseMode()
                    setBackgroundFromPreview(item)
                }

                ChannelPreviewViewType.VARIANT_B -> {
                    homeBackgroundHelper.useVariantBMode()
                    setBackgroundFromPreview(item)
                }

                ChannelPreviewViewType.SECURITY_MODE -> setSecurityModeBackground()
            }

            is VodGridPreview -> when (item.previewType) {

                VodGridPreviewType.SECURITY_MODE -> setSecurityModeBackground()
                VodGridPreviewType.BASELINE -> {
                    homeBackgroundHelper.useBaseMode()
                    setBackgroundFromPreview(item)
                }
            }

            is PopularVodGridPreview, is SportEventBasePreview.EventLiveOrRecordPreview -> {
                homeBackgroundHelper.useBaseMode()
                setBackgroundFromPreview(item)
            }

            is ContentGroupAllBasePreview.ContentGroupVodAllPreview,
            is ContentGroupAllBasePreview.ContentGroupVodPopularAllPreview,
            is ContentGroupAllBasePreview.ContentGroupChannelAllPreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground(
                    UrlImageState("https://cdn.example/content/HLS/VOD/IMAGE/tarif_img/img/Big_Screens/cg/more-cg.jpg")
                )
            }

            is SportEventBasePreview.EvenAllPreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground(
                    UrlImageState("https://cdn.example/content/HLS/VOD/IMAGE/tarif_img/img/Sport_area/galrevia-image1.jpg")
                )
            }

            is SportEventBasePreview.RedirectToPreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground(UrlImageState(item.imageUrl, withGradient = true))
            }

            is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview -> {
                homeBackgroundHelper.useFullscreenMode()
                homeBackgroundHelper.setBackground(UrlImageState(item.onboardingData.linkBackgroundPage ?: ""))
            }

            is CompilationGridPreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground((item.filter as? QuickFilter.ContentGroup)?.backgroundImage.toBackgroundState())
            }

            is TvAreaBannerPreview -> {
                homeBackgroundHelper.useFullscreenMode()
                homeBackgroundHelper.setBackground(UrlImageState(item.bannerData.bannerImages.bgBannerImageUrl?.url.toString()))
            }

            is PromoZonePreview -> {
                homeBackgroundHelper.useFullscreenMode()
                setPromoZoneVisible(true)
            }

            is AssetInfoItemPreview.VodInfoItemPreview -> {
                homeBackgroundHelper.useFullscreenMode()
                homeBackgroundHelper.setBackground(
                    item.additionalInfo.images.toBackgroundState(ImageResolution.forBackground())
                )
            }

            is AssetInfoItemPreview.SportEventInfoItemPreview -> {
                homeBackgroundHelper.useFullscreenMode()
                homeBackgroundHelper.setBackground(UrlImageState(item.additionalInfo.backgroundImage, withGradient = true))
            }

            is CastAndCrewGridPreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground(
                    item.crew.imageUrl.toBackgroundState(ImageResolution.forBackground())
                )
            }

            is SeasonGridPreview -> homeBackgroundHelper.useBaseMode()

            is FentaRioBasePreview.EpisodePreview -> {
                homeBackgroundHelper.useBaseMode()
                homeBackgroundHelper.setBackground(item.imageList.toBackgroundState(ImageResolution.forBackground()))

            }

            is SecurityModeButtonPreviewItem -> setSecurityModeBackground()

            else -> homeBackgroundHelper.useFullscreenMode()
        }
        lastPreview = item
    }

    // The pending trailer start and URL request are dropped, then STOP is published.
    fun stopTrailer() {
        trailerJob?.cancel()
        trailerSubscription?.disposeSafely()
        gridAssetTrailerManager.updatePlayState(
            PlayTrailerState("", TrailerPlayState.STOP, forcePlay = hasSelectedTrailerAsset())
        )
    }

    // Returns null outside security mode or when the item at that position is not a channel.
    fun getSecurityModeThumbnailAt(position: Int): String? {
        val preview = if (isSecurityModeActive()) getSecurityModeChannelAt(position) else null
        return preview?.let { getSecurityModeThumbnail(it.id) }
    }

    fun openMenu() {
        menuNavigationController.showMenu()
    }

    // Resubscribing on each resume replaces the previous collector (see subscribeToPromoBanners).
    override fun onResume(owner: LifecycleOwner) {
        subscribeToPromoBanners()
    }

    // Unlike the starting state, EMPTY marks a grid that was cleared on purpose.
    open fun resetGridState() {
        gridStateFlow.update { GridState(listRows = emptyList(), sizeState = GridState.State.EMPTY) }
    }

    fun logBannerSubscriptionOrderEvent(orderId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            analyticsManager.trackOrderPage(orderId, gridViewModelData.contentArea?.uuid ?: "")
        }
    }

    fun clearImageCache() {
        homeBackgroundHelper.resetBackground()
    }

    fun resetPurchaseState() {
        purchaseEventFlow.update { PurchaseEvent.NothingPurchaseEvent }
    }

    fun logChannelSelected(id: String) {
        analyticsManager.trackAssetSelected(id)
    }

    // A null id is ignored. Otherwise the manager records the interaction, and the close is logged
    // only when logging is on.
    fun closePromoBanner(id: String?, isLogEnabled: Boolean = true) {
        if (id != null) {
            promoBannerManager.onPromoInteraction(id)
            if (isLogEnabled) {
                logBannerCloseEvent(id)
            }
        }
    }

    fun logVodSelected(vodId: String) {
        analyticsManager.trackAssetSelected(vodId)
    }

    open fun isTrailerAutoPlayDisabled(): Boolean = autoPlayTrailerPreferences.mode == AutoPlayTrailerMode.Off

    // The qualified super call is needed because more than one supertype declares onStart. The
    // presenter is set once the screen is started.
    override fun onStart(owner: LifecycleOwner) {
        super<PaymentBaseViewModel>.onStart(owner)
        isStopped = false
        setPresenter(this)
    }

    // Besides stopping the stream and trailer, it cancels the promo-zone collector and row-index
    // job and drops the pending program refresh. Because isStopped is set, a delayed stream job
    // that wakes later does not fetch.
    override fun onStop(owner: LifecycleOwner) {
        super<PaymentBaseViewModel>.onStop(owner)
        isStopped = true
        setPresenter(null)
        promoZoneJob?.cancel()
        trailerJob?.cancel()
        rowIndexJob?.cancel()
        trailerSubscription?.disposeSafely()
        gridAssetTrailerManager.updatePlayState(
            PlayTrailerState("", TrailerPlayState.STOP, forcePlay = hasSelectedTrailerAsset())
        )
        stopPlayback()
        cancelProgramUpdate()
    }

    // Unlike loadData, this has no synthetic-area check and always uses the current area and
    // config.
    fun reloadCurrentContent() {
        val area = gridViewModelData.contentArea
        val config = gridViewModelData.contentAreaConfig
        if (area != null && config != null) {
            loadContent(area, config)
        }
    }

    // Ignored while the home loader shows Loading. The previous asset-info item is left before the
    // panel and background update. Security-mode VODs and the security button get no item info. A
    // security-mode channel only schedules its program refresh. Other items cancel a pending
    // refresh in security mode and update the info, debounced. Trailer and stream handling, banner
    // logging and opacity follow. The security row is published only while the screen is at least
    // STARTED.
    open fun onItemSelected(item: WidgetPreview, lifecycle: Lifecycle, rowIndex: Int) {
        if (homeLoaderManager.observeState().value == LoaderState.Loading) {

            return
        }
        if (lastPreview is AssetInfoItemPreview && item !is AssetInfoItemPreview) {
            onItemUnselected(lastPreview as WidgetPreview)
        }
        updateAssetDetailsSection(item)
        changeBackgroundWithDelay(item)
        if (item is PromoZonePreview) {
            itemInfoUpdater(item)
            updateItemInfo(item)
        } else if (item !is SecurityModeButtonPreviewItem && !item.isVodSecurityMode()) {
            if (item.isChannelSecurityMode()) {
                scheduleSecurityModeProgramUpdate()
            } else {
                if (isSecurityModeActive()) {
                    cancelProgramUpdate()
                }
                itemInfoUpdater(item)
            }
        }
        handleTrailerPreview(item)
        handleStreamPreview(item)
        if (item is TvAreaBannerPreview) {
            bannerLogger(item)
        }
        updateOpacity(item)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            updateSecurityRowState()
        }
        if (isSecurityModeActive() && isTvContentArea()) {
            updatePinnedMenu(item, rowIndex)
        }
        handleTvLogo(item)
    }

    fun setItemInfo(info: GridItem) {
        itemInfoFlow.update { info }
    }

    // Leaving a security-mode channel keeps its program refresh. Leaving anything else cancels it.
    fun onItemUnselected(item: WidgetPreview) {
        handleItemLeave(item)
        stopTrailerOnChange(item)
        stopStreamIfNeeded(item)
        if (!item.isChannelSecurityMode()) {
            cancelProgramUpdate()
        }
    }

    fun openContentArea(homeNavigator: HomeContentNavigation) {
        val area = gridViewModelData.contentArea
        if (area != null) {
            homeNavigator.openMenuArea(area)
        }

    }

    // Areas marked notInMenu open as content areas, and all others open as horizontal menu items.
    // Both go through the pin check.
    fun openMenuItem(menuItemView: MenuItemPreview) {
        val event: OpenMenuItemEvent = if (menuItemView.contentArea.notInMenu) {
            OpenMenuItemEvent.OpenContentAreaMenuItem(menuItemView)
        } else {
            OpenMenuItemEvent.OpenHorizontalMenuItem(menuItemView)
        }
        menuNavigationController.openMenuItemWithPinCheck(event)
    }

    // The item must be a PromoBannerPreview for the cast to hold. The interaction is reset before
    // ordering starts.
    fun onPromoBannerClicked(item: TvAreaBannerPreview) {
        item as TvAreaBannerPreview.PromoBannerPreview
        val orderId = item.promoBanner.id
        promoBannerManager.resetInteraction()
        super.orderSubscription(orderId, "", item.promoBanner.orderType, null)
    }

    // Only the trailer last recorded as current emits its id for saving.
    fun saveTrailerPosition(id: String) {
        if (id == trailerLastLocationHolder.currentTrailerId) {
            trailerLastLocationActionManager.emitTrailerId(id)
        }
    }

    fun resumePromoZoneObservingIfCancelled() {
        val job = promoZoneJob
        if (job != null && job.isCancelled) {
            observePromoZoneState()
        }
    }

    fun resetRefreshFlags() {
        gridStateFlow.update { it.copy(needRefocus = false) }
    }

    // Only auth types 0 and 1 lead to the session-expired logout. Every other type is ignored.
    override fun onAuthStateChanged(authState: AuthState) {
        val code = authState.getAuthInfo().getAuthType()
        if (code != 0 && code != 1) {
            return
        }
        onSessionExpired()
    }

    // Each profile from the splash navigator drops the next-page request, refreshes the group
    // interactor and reloads from the first page. Errors go to the base handler.
    fun observeProfileChanges() {
        (
            userProfileAwarable.getSplashNavigator().subscribeBy(
                onError = { super.handleError(it) },
                onSuccess = { _: Profile -> nextPageRequest?.dispose(); clearWelviLia(); reloadCurrentContent() },
            )
        ).addDisposable()
    }

    // What the home grid screens ask of their view model, on top of the members above.
    private var pendingRefresh: ContentArea? = null
    // Guideline position for the focused row. onFocusChanged switches it between 0 and 0.5.
    private val guidelinePercentFlow = MutableStateFlow(0.5f)
    // The extra buffer slot lets tryEmit succeed from non-suspending code while a collector is
    // busy.
    private val reloadEventsFlow = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    /** The grid reloads the area on its next resume once a purchase went through. */
    fun getPendingRefresh(): ContentArea? = pendingRefresh

    // The pending area is cleared before the reload, and the reload uses the grid's own area.
    fun applyPendingRefresh() {
        pendingRefresh = null
        reloadCurrentContent()
    }

    /** A bought promo counts as handled: its banner goes away, and the grid reloads unless told not to. */
    fun activatePromo(orderId: String, reload: Boolean = true) {
        // The progress indicator is hidden whether or not a reload is requested.
        promoBannerManager.onPromoInteraction(orderId)
        setLoading(false)
        if (reload) {
            pendingRefresh = gridViewModelData.contentArea
        }
    }

    fun hideProgress() = setLoading(false)

    // Drops every pending Rx request, including content loads and retries, then hides progress.
    fun cancelLoading() {
        disposables.clear()
        setLoading(false)
    }

    fun clearData() {
        clearWelviLia()
        resetGridState()
    }

    fun reloadAfterReplenishment() {
        reloadEventsFlow.tryEmit(GridReloadEvent.Reload)
    }

    fun reloadEvents(): Flow<ActionEvent> = reloadEventsFlow.asSharedFlow()

    fun failure(): LiveData<Failure> = errorEvents

    /** How the grid says a screen that drew its own background (an ImageHelperAware one) has closed. */
    fun interface ImageHelperState {
        fun send(signal: Any)
    }

    /** The grid's background comes back for the item focused before that screen opened. */
    fun imageHelperState() = ImageHelperState { (lastPreview as? WidgetPreview)?.let { updateBackground(it) } }


    fun getFilterPreview(): HorizontalMenuPreview.ContentPreview.FilterPreview? = getSelectedFilter()

    /** The grid row the row binder of [delegate] draws, if it draws one the view model tracks. */
    fun getRowForWidget(delegate: Any?): IndexedValue<GridBaseRowPreview<*>>? = findRowForBinder(delegate as? RowBinder)

    /** The index of the channel with this id in the security-mode row, or -1. */
    fun getRowIndexByItemId(itemId: String): Int = getSecurityModeChannelIndex(itemId)

    /** Where the focused row sits: at the top (0) in the security-mode rows, in the middle (0.5) elsewhere. */
    fun guidelinePercent(): StateFlow<Float> = guidelinePercentFlow.asStateFlow()

    fun isGuidelineAtTop(firstVisiblePosition: Int): Boolean = isSecurityModeRowIndex(firstVisiblePosition)

    // Besides recording the row index, it moves the guideline to the top for the security row and
    // to the middle elsewhere.
    fun onFocusChanged(item: WidgetPreview, position: Int, focusedRow: Int) {
        validateChangeRowIndex(focusedRow)
        guidelinePercentFlow.value = if (isGuidelineAtTop(focusedRow)) 0f else 0.5f
    }

    /** A guest may play only in areas that let guests in. */
    fun isAnonymousPlaybackAllowed(): Boolean = gridViewModelData.contentAreaConfig?.isGuestAllowed == true

    fun isFocusOnMenu(): Boolean = lastPreview is HorizontalMenuPreview

    /** The area's own grid, not one opened from it (a show-more or a content group). */
    fun isRootScreen(): Boolean = gridViewModelData.contentArea?.type != ContentArea.Type.COMPILATION

    /** Lite mode shows the grid as still previews, without trailers or streams. */
    fun isPreviewMode(): Boolean = isLiteMode()

    /** Channels need their program info refreshed while focused; other items do not. */
    fun isScheduledUpdateRequired(item: WidgetPreview): Boolean = item is ChannelBasePreview.ChannelPreview

    // Suspends on the Rx result and returns null where getOrNull has no value.
    suspend fun loadContentArea(areaId: String): ContentArea? =
        getContentAreaInfo.fetchContentArea(areaId).await().getOrNull()

    fun onDialogConfirmed() = reloadCurrentContent()

    /** After the grid refocused a reloaded row, the refocus request is done. */
    fun resetRowState() = resetRefreshFlags()

    // The old collector is cancelled first, so a recreated view never gets two collectors.
    fun onGridViewCreated() {
        promoZoneJob?.cancel()
        observePromoZoneState()
    }

    /** The profile is checked (and the area reloaded for it, from its first page of groups) once the grid first fills, not on every filled state (each reload fills it again). */
    private var profileChecked = false
    // Subscribes to profile changes at most once per view model.
    fun onGridReady() { if (!profileChecked) { profileChecked = true; observeProfileChanges() } }

    fun onScreenResumed() = resumePromoZoneObservingIfCancelled()

    fun onMenuAreaClick() = openMenu()

    fun returnToMainArea() {
        menuNavigationController.toLandingPage()
    }

    /** Back on the grid after a purchase, its rows are loaded again once. */
    fun attachNavigation(homeNavigator: HomeContentNavigation) {
        // The purchase flag is cleared before reloading, so later attaches do not reload again.
        if (purchaseEventFlow.value == PurchaseEvent.UpdateAfterPurchaseEvent) {
            resetPurchaseState()
            reloadCurrentContent()
        }
    }

    /** Opening an asset leaves the grid: its trailer's position is kept for the way back. */
    fun saveLastClickedAsset(assetId: String) = saveTrailerPosition(assetId)


    // Replaces all rows with the single empty row and sets the empty-mode background.
    fun showEmptyRow(preview: GridBaseRowPreview.EmptyGridRowPreview) {
        setEmptyGridBackground(preview)
        gridStateFlow.update { it.copy(listRows = listOf(preview)) }
    }

    fun subscriptionDelegate(): PaymentBaseViewModel = this

    val subscriptionActionLiveData get() = subscriptionAction

    // Available assets are logged as opened, and others as previewed.
    fun trackAssetClick(assetId: String, available: Boolean) {
        if (available) analyticsManager.trackAssetOpened(assetId) else analyticsManager.trackAssetPreview(assetId)
    }

    fun trackShowAllClick(groupId: String) = analyticsManager.trackContentGroup(groupId)

    fun trackPromoZoneClick(assetId: String) = analyticsManager.trackAssetSelected(assetId)

    fun trackBannerClick(orderId: String) = analyticsManager.trackAssetSelected(orderId)

    // Previews without an id are not logged.
    fun trackMenuClick(preview: WidgetPreview) {
        (preview as? WidgetPreviewWithId)?.let { analyticsManager.trackAssetSelected(it.id) }
    }

    companion object {
        /**
         * Minimum item count at which a row gets a show-all or onboarding tile.
         */
        private const val SHOW_ALL_ITEMS_COUNT = 10
    }
}
