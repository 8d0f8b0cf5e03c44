/*
 * Backs the sport event details screen on top of the shared grid view model. It loads the event
 * and its grid rows by the asset id held in the saved state, keeps them in detailsState, and
 * publishes the rows through the inherited gridStateFlow. Like, dislike, recommend, watchlist and
 * playback-progress changes each edit the event in detailsState and then rebuild only the asset
 * info row in place. Requests run either as viewModelScope coroutines or as Rx singles and streams
 * added to inherited disposables. Failures go out on errorEventsFlow, while navigation, favorite
 * and playback actions go through the inherited eventChannel.
 */
package com.ixdezo.tv.ui.details.sportEventDetails

import timber.log.Timber
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.assetdetails.AssetReactionManager
import app.assetdetails.AssetViewTracker
import app.assetdetails.SeasonGridBuilder
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import app.billing.poll.OrderStatusPoller
import cache.LocalCache
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.model.asset.PlayOptions
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.common.model.vod.SportEventDetails
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationData
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventDetailsInteractor
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundViewState
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.ui.main.image_helper.ImageScaleState
import com.ixdezo.tv.ui.main.image_helper.ImageTranslationPosition
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.splashscreen.SplashNavigatorProvider
import com.ixdezo.tv.usecase.ChannelProgramUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.usecase.TrailerCacheUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.GridLoaderManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.data.asset.use_case.recommendation.AssetDetailsRecommendUseCase
import app.tv.event.EventCountdownViewModel
import app.details.args.toMetaInfo
import analytics.events.FavoritesEvent
import app.freeaccess.FeatureToggleManager
import gridfocus.GridAdapterFocusPositionHolder
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CancellationException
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.details.mapping.AssetMoreInfoMapper
import orders.ProductRepository
import asset.mapper.PlaybackDataMapper
import playback.toAssetType
import app.player.PlayerAction
import app.player.series.PlaybackDataHolder
import app.purchase.cache.AssetPurchaseHolder
import resources.ResourceProvider
import io.reactivex.rxkotlin.addTo
import app.firebase.time.ServerTimeOffset
import sportevent.SportEventDetailsModel
import sportevent.toVodWrapper
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import app.tracing.FlowTracingGate
import com.ixdezo.tv.ui.main.grid.model.TrailerViewWindowState
import trailer.isVisible
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/**
 * Most constructor parameters are only forwarded, by position, to GridViewModel. Those kept as
 * private vals are the ones this class calls itself. authStorage and authInMemoryStorage have the
 * same type but fill two different base-class slots.
 */
class SportEventDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val homeLoaderManager: Loader,
    val gridAssetTrailerManager: TrailerStateHolder,
    private val gridChannelStreamManager: PlayStreamStateHolder,
    getChannelStreamUseCase: GetChannelStreamUseCase,
    private val addToFavoriteUseCase: AssetViewTracker,
    private val assetLikeDislikeUseCase: AssetReactionManager,
    private val assetInfoMapper: AssetMoreInfoMapper,
    private val checkPaymentStatusUseCase: OrderStatusPoller,
    private val playerItemMapper: PlaybackDataMapper,
    private val trailerLastLocationHolder: TrailerLastLocationStore,
    private val getTvShowDataUseCase: SeasonGridBuilder,
    private val assetDetailsRecommendUseCase: AssetDetailsRecommendUseCase,
    private val vodPlayerInfoHolder: PlaybackDataHolder,
    private val getSportEventDetailsInteractor: GetSportEventDetailsInteractor,
    private val localCache: LocalCache,
    subscriptionManager: SubscriptionManager,
    promoBannerManager: PromoBannerManager,
    resourcesProvider: ResourceProvider,
    ordersRepository: ProductRepository,
    loadGridContentInteractor: LoadGridContentInteractor,
    homeBackgroundHelper: HomeBackgroundHelper,
    promozoneManager: PromozoneManager,
    loginRepository: LoginRepository,
    featureToggleManager: FeatureToggleManager,
    analyticsManager: AnalyticsEventTracker,
    getWelviLiaInteractor: ContentGridInteractor,
    authStorage: AuthInMemoryStorage,
    gridItemInfoCreator: GridItemMapper,
    channelCurrentInfoUseCase: ChannelProgramUseCase,
    getAssetTrailerUseCase: TrailerCacheUseCase,
    gridLoaderManager: GridLoaderManager,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    assetPurchasedHolder: AssetPurchaseHolder,
    trailerLastLocationActionManager: TrailerLastLocationActionManager,
    authNavigationHolder: AuthNavigationHolder,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    getContentAreaInfo: ContentAreaLoader,
    appFlowTracerHolder: FlowTracingGate,
    userProfileAwarable: SplashNavigatorProvider,
    pinnedMenuListener: PinnedMenuListener,
    glideImagesCachingWorkerLauncher: ImageCachingScheduler,
    getSecurityModeUseCase: GetSecurityModeUseCase
) : GridViewModel(
    savedStateHandle,
    subscriptionManager,
    resourcesProvider,
    ordersRepository,
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
    orderPromoSubscriptionInteractor,
    promoBannerManager,
    loadGridContentInteractor,
    homeBackgroundHelper,
    promozoneManager,
    loginRepository,
    featureToggleManager,
    gridAdapterFocusPositionHolder,
    analyticsManager,
    getWelviLiaInteractor,
    authStorage,
    gridItemInfoCreator,
    channelCurrentInfoUseCase,
    getAssetTrailerUseCase,
    gridAssetTrailerManager,
    getChannelStreamUseCase,
    gridChannelStreamManager,
    gridLoaderManager,
    homeLoaderManager,
    assetPurchasedHolder,
    trailerLastLocationHolder,
    trailerLastLocationActionManager,
    authNavigationHolder,
    autoPlayTrailerPreferences,
    getContentAreaInfo,
    appFlowTracerHolder,
    userProfileAwarable,
    pinnedMenuListener,
    glideImagesCachingWorkerLauncher,
    getSecurityModeUseCase
) {

    // Read once from SavedStateHandle at construction. Its assetId is the key for the details
    // request, analytics and trailer position removal. That differs from the assetId property
    // below, which comes from the loaded details.
    val assetDetailsMetaInfo: AssetDetailsMetaInfo = savedStateHandle.toMetaInfo()

    // Built on first access from whatever event detailsState holds at that moment and never
    // rebuilt. Reading it before a load completes maps the empty model.
    val moreInfoModel: AssetMoreInfoModel by lazy {
        createMoreInfoModel()
    }

    // Created on first access only; nothing else in this class reads or drives it.
    val playerHolder: EventCountdownViewModel by lazy {
        EventCountdownViewModel()
    }

    // Single source of the screen's event data. A details load replaces it whole, reaction and
    // progress handlers copy it with an edited event, and resetData puts the empty model back.
    private val detailsState = MutableStateFlow(SportEventDetailsModel.empty())
    val detailsStateFlow: StateFlow<SportEventDetailsModel> = detailsState.asStateFlow()

    // Uses the default MutableSharedFlow settings, so there is no replay: an error emitted while
    // nothing collects is dropped. Because emit suspends, callers outside a coroutine launch it in
    // viewModelScope.
    private val errorEvents = MutableSharedFlow<Throwable>()
    val errorEventsFlow: SharedFlow<Throwable> = errorEvents.asSharedFlow()

    // True only while requestPlayback's coroutine is building playback data.
    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    // Recomputed on every read from the base class's currentAuthState, so it follows login changes
    // without caching.
    private val isGuest: Boolean
        get() = !currentAuthState.isAuth()

    // Re-reads the current state on each access; before the first load it returns the event of
    // SportEventDetailsModel.empty().
    val sportEventDetails: SportEventDetails
        get() = detailsStateFlow.value.details.event

    val assetId: String
        get() = detailsStateFlow.value.details.event.id

    // Set from outside through setPlayOptions. After every successful details load, a non-null
    // value is re-emitted as DelayedPlayAction, until it is set back to null.
    private var playOptions: PlayOptions? = null

    // Holds the one details load that may be in flight. Each new request cancels it first, so only
    // the latest load can write state.
    private var assetRequestJob: Job? = null

    // Compares the airing end time with the server-offset clock using <=. An event ending exactly
    // now already counts as short, and so does any event that has already ended.
    fun hasShortDuration(): Boolean {
        return sportEventDetails.eventAiringEndTime <= ServerTimeOffset.now()
    }

    // Clears the season grid builder's cache, which is held in that use case and not in this view
    // model.
    override fun clearTvShowData() {
        getTvShowDataUseCase.cache.clear()
    }

    // Judged by the trailer window's visibility, not by its PLAY or PAUSE state, so a paused but
    // visible trailer still returns true.
    fun isTrailerPlaying(): Boolean {
        return gridAssetTrailerManager.viewWindowState.value.isVisible()
    }

    // Tracked on the IO dispatcher with the meta info asset id, so it works before the details
    // have loaded.
    fun logAdvertisingDownload() {
        viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.trackAssetDownloaded(assetDetailsMetaInfo.assetId)
        }
    }

    fun logFullDescriptionClick() {
        viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.trackAssetDetailsOpened(assetDetailsMetaInfo.assetId)
        }
    }

    // Also reached from onPaymentStatusReceived when an order reports SUCCESS.
    fun onPurchaseSucceeded() {
        purchaseStateHolder.setPurchased(true)
    }

    // Copies the current play state and changes only playState, so any other fields of that state
    // stay as they were.
    fun pauseTrailer() {
        gridAssetTrailerManager.updatePlayState(
            gridAssetTrailerManager.playState.value.copy(playState = TrailerPlayState.PAUSE)
        )
    }

    // Cancels any pending details load after the base cleanup has run.
    override fun onCleared() {
        super.onCleared()

        assetRequestJob?.cancel()
    }

    // Only StreamType.Video builds playback data; any other type ends the launched coroutine with
    // an IllegalStateException. Until details have loaded, it maps the empty model's event.
    fun requestPlayback(streamType: StreamType) {
        viewModelScope.launch {
            loadingState.value = true

            // Taken once, so every mapped field comes from the same event even if a reload
            // replaces detailsState during mapping.
            val details = sportEventDetails
            val assetType = details.contentType.toAssetType()
            when (streamType) {
                StreamType.Video -> {
                    Timber.d("requestPlayback: ${details.tracks}")

                    // Arguments are positional and their meaning is set by PlaybackDataMapper and
                    // VodAdditional. A null tracks list is passed as an empty list.
                    val playItemData = playerItemMapper.map(
                        details.asset.id,
                        true,
                        details.asset.name,
                        details.title,
                        assetType,
                        details.posterUrl,
                        details.backgroundUrl,
                        StreamAspectRatio.NOT_DEFINED,
                        details.duration,
                        details.watchedDuration,
                        VodAdditional(
                            null,
                            streamType,
                            0,
                            0,
                            details.lastLocation,
                            details.watchedDuration,
                            details.duration,
                            details.streamId,
                            details.tracks.orEmpty(),
                            false,
                            false,
                            false
                        ),
                        null,
                        details.hasAccess,
                        details.isInWatchList,
                        details.isPinProtected,
                        details.parentalControlLevel,
                        details.parentalRating,
                        details.genres,
                        details.contentArea,
                        0,
                        details.eventInfo,
                        details.broadcastId
                    )
                    // Stores the playback data and the vod wrapper in the shared holder before
                    // PlayAsset is emitted, so they are already in place when collectors get the
                    // event.
                    updatePlaybackData(playItemData, detailsState.value)
                    eventChannel.emit(PlayActionEvent.PlayAsset)
                }

                else -> throw IllegalStateException("${streamType.name} doesn't supported ")
            }

            // Reached only after the emit returns.
            loadingState.value = false
        }
    }

    fun setPlayOptions(playOptions: PlayOptions?) {
        this.playOptions = playOptions
    }

    fun getPlayOptions(): PlayOptions? = playOptions

    // The banner moves to the top-right at 0.7 scale only when the trailer window's scale equals
    // exactly 0.7F, compared as a float. A scale of 1.0F, or any other value, falls back to the
    // default ImageScaleState. bottomMargin is passed through unchanged either way.
    fun updateImageTranslation(bottomMargin: Float) {
        val translationState = if (gridAssetTrailerManager.viewWindowState.value.scale == 0.7F) {
            ImageScaleState(ImageTranslationPosition.TOP_RIGHT, 0.7F)
        } else {
            ImageScaleState()
        }
        homeBackgroundHelper.updateBackground(
            HomeBackgroundViewState(bottomMargin, bannerState = translationState)
        )
    }

    // Returns the trailer window to its initial state; the play state is left untouched.
    fun resetTrailer() {
        gridAssetTrailerManager.updateViewWindowState(TrailerViewWindowState.initial())
    }

    // Both counts are computed before the request and applied only if it reports success. Example:
    // liked, not disliked, likeCount 10 and dislikeCount 3 gives likeCount 9, dislikeCount 4 and
    // disliked true. Undisliking with likeCount 5 and dislikeCount 4 gives 5 and 3.
    fun toggleDislike() {
        val sportEventDetails = detailsStateFlow.value.details.event
        // Without an asset info row in the grid, no request is sent and nothing changes.
        val indexedItem = findAssetInfoRow() ?: return

        val currentDislikeReactionState = sportEventDetails.isDisliked
        val currentLikeReactionState = sportEventDetails.isLiked
        val newDislikeReactionState = currentDislikeReactionState.not()
        val likeCountToShow = (if (currentLikeReactionState) -1 else 0) + sportEventDetails.likeCount
        val dislikeCountToShow = (if (currentDislikeReactionState) -1 else 1) + sportEventDetails.dislikeCount

        // The request carries the new dislike state together with the current like state. The
        // subscription is added to disposables, so it is disposed together with the base class's
        // other subscriptions.
        applySingle(
            assetLikeDislikeUseCase.toggleDislike(
                sportEventDetails.id,
                newDislikeReactionState,
                sportEventDetails.isLiked
            )
        ).subscribeBy(onError = {
            onToggleDislikeError(it)
        }, onSuccess = {
            onDislikeToggled(
                sportEventDetails = sportEventDetails,
                updatedLikeCount = likeCountToShow,
                newDislikeReactionState = newDislikeReactionState,
                updatedDislikeCount = dislikeCountToShow,
                indexedItem = indexedItem,
                isSuccess = it
            )
        }).addTo(disposables)
    }

    // Mirrors toggleDislike with the roles swapped. Example: not liked, disliked, likeCount 5 and
    // dislikeCount 2 gives likeCount 6, dislikeCount 1 and liked true. Unliking with likeCount 6
    // gives 5, and the dislike count stays the same when it was not set.
    fun toggleLike() {
        val sportEventDetails = detailsStateFlow.value.details.event
        val indexedItem = findAssetInfoRow() ?: return

        val currentDislikeReactionState = sportEventDetails.isDisliked
        val currentLikeReactionState = sportEventDetails.isLiked
        val newLikeReactionState = currentLikeReactionState.not()
        val likeCountToShow = (if (currentLikeReactionState) -1 else 1) + sportEventDetails.likeCount
        val dislikeCountToShow = (if (currentDislikeReactionState) -1 else 0) + sportEventDetails.dislikeCount

        applySingle(
            assetLikeDislikeUseCase.toggleLike(
                sportEventDetails.id,
                newLikeReactionState,
                sportEventDetails.isDisliked
            )
        ).subscribeBy(onError = {
            onToggleLikeError(it)
        }, onSuccess = {
            onLikeToggled(
                sportEventDetails = sportEventDetails,
                newLikeReactionState = newLikeReactionState,
                updatedLikeCount = likeCountToShow,
                updatedDislikeCount = dislikeCountToShow,
                indexedItem = indexedItem,
                isSuccess = it
            )
        }).addTo(disposables)
    }

    // The request receives the current isNotRecommended flag, while the inverted value is what
    // gets stored on success. Example: a current false is sent as false, true is stored, and
    // sendRecommendEvent(false) emits NotRecommend.
    fun toggleRecommend() {
        val sportEventDetails = detailsStateFlow.value.details.event
        val indexedItem = findAssetInfoRow() ?: return

        val notRecommendReactionState = sportEventDetails.isNotRecommended.not()
        // Runs on IO. Success edits state through the atomic StateFlow update, and errors are
        // emitted from a new viewModelScope coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val result = assetDetailsRecommendUseCase.toggleRecommendAssetById(
                sportEventDetails.id,
                sportEventDetails.isNotRecommended
            )

            when (result) {
                is NetworkResult.Success -> {
                    sendRecommendEvent(notRecommendReactionState.not())
                    // The new event is copied from the snapshot taken before the request, not from
                    // the event currently in state. Any change made to the event while the request
                    // runs is replaced.
                    detailsState.update {
                        it.copy(
                            details = it.details.copy(
                                event = sportEventDetails.copy(isNotRecommended = notRecommendReactionState)
                            )
                        )
                    }
                    updateAssetInfoRow(indexedItem.index)
                }
                is NetworkResult.Error -> viewModelScope.launch { errorEvents.emit(result.failure) }
                is NetworkResult.Exception -> viewModelScope.launch { errorEvents.emit(result.e) }
            }
        }
    }

    // Checks for the asset info row before anything else, so without that row even the PIN popup
    // is not shown.
    fun toggleWatchlist() {
        val indexedItem = findAssetInfoRow() ?: return
        val sportEventDetails = detailsStateFlow.value.details.event

        // PIN-protected events send no request. Instead an AddToFavoritesEvent carrying the popup
        // header string is emitted, whatever the current watchlist state is.
        if (sportEventDetails.isPinProtected) {
            viewModelScope.launch {
                eventChannel.emit(
                    FavoritesEvent.AddToFavoritesEvent(
                        resourcesProvider.getStringOrEmpty(R.string.pin_type_favorite_popup_header)
                    )
                )
            }
            return
        }

        // Chooses the call from the current flag: events already in the watchlist are removed, and
        // all others are added.
        val action = when {
            sportEventDetails.isInWatchList -> addToFavoriteUseCase.removeFromFavorites(sportEventDetails.id)
            else -> addToFavoriteUseCase.addToFavorites(sportEventDetails.id)
        }

        // The first lambda handles success and the second handles errors. Only a result of true is
        // applied, inside onWatchlistToggled.
        applySingle(action).subscribe({
            onWatchlistToggled(sportEventDetails, indexedItem, it)
        }, {
            onToggleWatchlistError(it)
        }).addTo(disposables)
    }

    // Each status the poller's stream emits is handled in turn. The subscription is registered
    // through addDisposable, so it ends when the base disposables are cleared.
    fun checkPaymentStatus(orderId: String) {
        applyStream(checkPaymentStatusUseCase.checkStatus(orderId))
            .subscribe({ paymentOrder ->
                onPaymentStatusReceived(paymentOrder)
            }, {
                onPaymentStatusError(it)
            }).also { addDisposable(it) }
    }

    // Ignores a null additionalInfo and any non-Video type. For Video, the watchlist flag is
    // written onto the current event object in place before the progress is applied.
    fun updateAfterPlayback(additionalInfo: VodAdditional?, assetId: String, isInWatchList: Boolean) {
        if (additionalInfo != null) {
            when (additionalInfo.vodType) {
                StreamType.Video -> {
                    val assetDetails = detailsStateFlow.value.details.event
                    assetDetails.isInWatchList = isInWatchList
                    onVideoPlaybackUpdated(assetDetails, additionalInfo)
                }

                else -> { /* nothing */
                }
            }
        }
    }

    // Reloads at once, without the retry delay.
    fun reloadDetails() {
        requestAssetDetailsWithPinCheck()
    }

    // Runs on every resume. It points the trailer location manager at the saved-state asset id and
    // then reloads the details, cancelling any load still in flight.
    override fun onResume(owner: LifecycleOwner) {
        trailerLastLocationActionManager.setAssetId(savedStateHandle.toMetaInfo().assetId)
        requestAssetDetailsWithPinCheck()
    }

    // Base data is reset first, then the event state returns to the empty model.
    override fun resetData() {
        super.resetData()
        detailsState.update { SportEventDetailsModel.empty() }
    }

    // Same copy pattern as pauseTrailer, with PLAY in place of PAUSE.
    fun playTrailer() {
        gridAssetTrailerManager.updatePlayState(
            gridAssetTrailerManager.playState.value.copy(playState = TrailerPlayState.PLAY)
        )
    }

    // Guests get a NavigateToLogin event and the block is skipped. Signed-in users run the block
    // synchronously on the calling thread.
    fun runIfAuthorized(block: () -> Unit) {
        if (isGuest) {
            sendLoginEvent()
            return
        }
        block()
    }

    override fun isDetailsScreen() = true

    // Saves position 0 under the loaded event's id, not the saved-state id. Before a load
    // finishes, that id comes from the empty model.
    fun resetTrailerLastLocation() {
        trailerLastLocationActionManager.setNeedReset(true)
        trailerLastLocationHolder.savePosition(TrailerLastLocationData(assetId, 0L))
    }

    // Removes the stored trailer position by the saved-state asset id before the base teardown
    // runs.
    override fun onDestroy(owner: LifecycleOwner) {
        trailerLastLocationHolder.removePosition(assetDetailsMetaInfo.assetId)
        super.onDestroy(owner)
    }

    // Cancels the previous load before starting a new one on IO. When isDelay is set, it first
    // waits ASSET_REQUEST_DELAY_MILLIS.
    private fun requestAssetDetailsWithPinCheck(isDelay: Boolean = false) {
        assetRequestJob?.cancel()
        assetRequestJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                if (isDelay) delay(ASSET_REQUEST_DELAY_MILLIS)
                val result = getSportEventDetailsInteractor.getDetails(assetDetailsMetaInfo.assetId)
                // Throws if this job was cancelled during getDetails, so a superseded load never
                // writes its result into state.
                ensureActive()
                // Replaces the whole details model with the loaded one, so any local edits are
                // dropped.
                detailsState.update { result.model }

                // The new rows replace the old list, and resetFocusPosition is called on the copy
                // before it is published.
                val gridState = gridStateFlow.value.copy(listRows = result.rows)
                gridState.resetFocusPosition()
                gridStateFlow.update { gridState }

                // Re-emitted after every successful load, including reloads triggered by onResume,
                // for as long as playOptions stays non-null.
                playOptions?.let { options ->
                    eventChannel.emit(PlayActionEvent.DelayedPlayAction(options))
                }
            }.onFailure {
                // On any failure other than cancellation the reload is queued again through
                // addDisposeAction with the delayed variant. A failed retry queues yet another
                // one, each waiting ASSET_REQUEST_DELAY_MILLIS.
                if (it is CancellationException) throw it
                addDisposeAction { requestAssetDetailsWithPinCheck(true) }
                // Reported through the base class after the retry has been queued.
                reportError(it)
            }
        }
    }

    // Returns the first AssetInfoRowPreview together with its index, or null when there is none. A
    // null makes reaction toggles and progress updates return without effect.
    private fun findAssetInfoRow() = gridStateFlow.value
        .listRows
        .withIndex()
        .find { it.value is GridBaseRowPreview.AssetInfoRowPreview }

    // SUCCESS marks the asset purchased, while ERROR and DECLINED are only logged with their
    // reason. Every other status is ignored.
    private fun onPaymentStatusReceived(order: StatusPaymentOrder) {
        when (order.status) {
            OrderStatus.SUCCESS -> onPurchaseSucceeded()
            OrderStatus.ERROR, OrderStatus.DECLINED ->
                Timber.i("During processing payment occurred error ${order.reason}")
            else -> { /* nothing */
            }
        }
    }

    // Errors from the status stream are logged only; nothing is sent to errorEvents.
    private fun onPaymentStatusError(e: Throwable) {
        Timber.e(e)
    }

    // Maps the event in state at the time the lazy moreInfoModel is first read.
    private fun createMoreInfoModel(): AssetMoreInfoModel {
        return assetInfoMapper.toMoreInfoModel(detailsStateFlow.value.details.event)
    }

    // Launched because emit suspends and this is called from an Rx error callback.
    private fun onToggleDislikeError(throwable: Throwable) {
        viewModelScope.launch {
            errorEvents.emit(throwable)
        }
    }

    // Applies a dislike toggle only after the server reports success.
    private fun onDislikeToggled(
        sportEventDetails: SportEventDetails,
        updatedLikeCount: Int,
        newDislikeReactionState: Boolean,
        updatedDislikeCount: Int,
        indexedItem: IndexedValue<GridBaseRowPreview>,
        isSuccess: Boolean
    ) {
        // A false result leaves both the event and the grid unchanged.
        if (!isSuccess) return
        // Mutates the same event object that detailsState holds and then copies it into state.
        // isLiked is always cleared, whether the dislike was set or removed.
        sportEventDetails.apply {
            isLiked = false
            likeCount = updatedLikeCount
            isDisliked = newDislikeReactionState
            dislikeCount = updatedDislikeCount
        }
        detailsState.update {
            it.copy(details = it.details.copy(event = sportEventDetails))
        }

        updateAssetInfoRow(indexedItem.index)
    }

    // Launched because emit suspends and this is called from an Rx error callback.
    private fun onToggleLikeError(throwable: Throwable) {
        viewModelScope.launch {
            errorEvents.emit(throwable)
        }
    }

    // Applies a like toggle only after the server reports success.
    private fun onLikeToggled(
        sportEventDetails: SportEventDetails,
        newLikeReactionState: Boolean,
        updatedLikeCount: Int,
        updatedDislikeCount: Int,
        indexedItem: IndexedValue<GridBaseRowPreview>,
        isSuccess: Boolean
    ) {
        // A false result leaves both the event and the grid unchanged.
        if (!isSuccess) return
        // Mutates the event object in place, and isDisliked is always cleared whether the like was
        // set or removed.
        sportEventDetails.apply {
            isLiked = newLikeReactionState
            likeCount = updatedLikeCount
            isDisliked = false
            dislikeCount = updatedDislikeCount
        }
        detailsState.update {
            it.copy(details = it.details.copy(event = sportEventDetails))
        }

        updateAssetInfoRow(indexedItem.index)
    }

    // Launched because emit suspends and this is called from an Rx error callback.
    private fun onToggleWatchlistError(throwable: Throwable) {
        viewModelScope.launch {
            errorEvents.emit(throwable)
        }
    }

    // Applies a watchlist change only after the server confirms it.
    private fun onWatchlistToggled(
        sportEventDetails: SportEventDetails,
        indexedItem: IndexedValue<GridBaseRowPreview>,
        isSuccess: Boolean?
    ) {
        // A null result is treated the same as false.
        if (isSuccess != true) return
        // Flips the flag on the captured event object, which is the instance that detailsState
        // held when the toggle began.
        sportEventDetails.isInWatchList = !sportEventDetails.isInWatchList

        // Emits AddToFavorites or RemoveFromFavorites according to the flag after the flip.
        sendFavoriteEvent(sportEventDetails.isInWatchList)

        detailsState.update {
            it.copy(details = it.details.copy(event = sportEventDetails))
        }

        updateAssetInfoRow(indexedItem.index)
    }

    // Rebuilds the asset info row at the given position from the current details state
    private fun updateAssetInfoRow(index: Int, refreshActions: Boolean = true) {
        // Works on a mutable copy, so the published list is only replaced through the state update
        // below.
        val updatedGridData = gridStateFlow.value.listRows.toMutableList()
        // The index was found before an asynchronous call, so it is used only while it still
        // points at an asset info row in the current listRows. needSubmit = false marks this as
        // an in-place row change rather than a full list submit.
        val currentIndex = if (updatedGridData.getOrNull(index) is GridBaseRowPreview.AssetInfoRowPreview) index
        else updatedGridData.indexOfFirst { it is GridBaseRowPreview.AssetInfoRowPreview }
        // When no asset info row remains, the grid is left unchanged.
        if (currentIndex < 0) return
        // Built from detailsState at this moment, so it already includes the edit each caller
        // applied just before. Every caller here uses the default refreshActions = true.
        updatedGridData[currentIndex] = getSportEventDetailsInteractor.createAssetInfoRow(detailsState.value, refreshActions)
        gridStateFlow.update {
            it.copy(listRows = updatedGridData, needSubmit = false)
        }
    }

    // Video playback progress is handled entirely by applyPlaybackProgress.
    private fun onVideoPlaybackUpdated(
        sportEventDetails: SportEventDetails,
        additionalInfo: VodAdditional,
    ) {
        applyPlaybackProgress(
            assetDetails = sportEventDetails,
            additionalInfo = additionalInfo
        )
    }

    // Takes the updated event and the playback info and writes the watched position into the
    // grid's asset info row.
    private fun applyPlaybackProgress(
        assetDetails: SportEventDetails,
        additionalInfo: VodAdditional
    ) {
        // Checked first, so without an asset info row the watched position is not written to the
        // event either.
        val indexedItem = findAssetInfoRow() ?: return

        // Mutates the event in place using the base class's progressState, then publishes it
        // through detailsState.
        assetDetails.updateWatchProgress(additionalInfo.watchedPosition, progressState)

        detailsState.update {
            it.copy(details = it.details.copy(event = assetDetails))
        }

        updateAssetInfoRow(indexedItem.index)
    }

    // Launched because emit suspends and callers are not coroutines.
    private fun sendLoginEvent() {
        viewModelScope.launch { eventChannel.emit(AccountErrorPlayActionEvent.NavigateToLogin) }
    }

    // Launched because emit suspends and callers are not coroutines.
    private fun sendFavoriteEvent(isInFavorites: Boolean) {
        viewModelScope.launch {
            eventChannel.emit(if (isInFavorites) PlayerAction.AddToFavorites else PlayerAction.RemoveFromFavorites)
        }
    }

    // Launched because emit suspends and callers are not coroutines.
    private fun sendRecommendEvent(needRecommend: Boolean) {
        viewModelScope.launch {
            eventChannel.emit(if (needRecommend) PlayerAction.Recommend else PlayerAction.NotRecommend)
        }
    }

    // Fills the shared holder with both the playback data and the vod wrapper, which is derived
    // from the whole details model rather than from the event alone.
    private fun updatePlaybackData(
        playerItem: PlaybackData,
        detailsModel: SportEventDetailsModel
    ) {
        vodPlayerInfoHolder.updatePlaybackData(playerItem)
        vodPlayerInfoHolder.setVodWrapper(detailsModel.toVodWrapper())
    }

    companion object {
        /**
         * Wait before each automatic retry of a failed details load, which is 2 seconds.
         */
        private const val ASSET_REQUEST_DELAY_MILLIS = 2000L
    }
}
