package com.ixdezo.tv.ui.details.assetDetails

import app.details.args.toMetaInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import androidx.lifecycle.viewModelScope
import app.freeaccess.FeatureToggleManager
import app.model.VodWrapper
import app.purchase.cache.AssetPurchaseHolder
import app.tracing.FlowTracingGate
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.subscription.ProductRepository
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetPlayButtonAction
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.details.assetDetails.util.AssetDetailsArrowState
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.model.uiModels.TvShowWrapper
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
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
import focus.GridAdapterFocusPositionHolder
import io.reactivex.Completable
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.commonWildfire.dto.assets.TvEpisode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import resources.ResourceProvider
import events.DetailsActionEvent
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import app.details.mapping.AssetMoreInfoMapper
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import app.label.ContentMapper
import app.player.series.PlaybackDataHolder
import asset.mapper.PlaybackDataMapper
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.tv.R
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.ui.main.grid.adapters.items.CastAndCrewRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CrewCurrentPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsAdditionalInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import kotlinx.coroutines.flow.update
import app.assetdetails.AssetDetailsMetaLoader
import app.assetdetails.SeasonGridBuilder
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventInfoUseCase
import app.assetdetails.AssetReactionManager
import app.model.VodPlayerInfo
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.EpisodeRowPreview

/** Loads an asset's details into the details grid and handles its reactions and favourite. */
open class AssetDetailsViewModel(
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
    promoBannerManager: PromoBannerManager,
    loadGridContentInteractor: LoadGridContentInteractor,
    homeBackgroundHelper: HomeBackgroundHelper,
    promozoneManager: PromozoneManager,
    loginRepository: LoginRepository,
    featureToggleManager: FeatureToggleManager,
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    analyticsManager: AnalyticsEventTracker,
    getWelviLiaInteractor: ContentGridInteractor,
    authStorage: AuthInMemoryStorage,
    gridItemInfoCreator: GridItemMapper,
    channelCurrentInfoUseCase: ChannelProgramUseCase,
    getAssetTrailerUseCase: TrailerCacheUseCase,
    val trailerFlows: TrailerStateHolder,
    getChannelStreamUseCase: GetChannelStreamUseCase,
    gridChannelStreamManager: PlayStreamStateHolder,
    gridLoaderManager: GridLoaderManager,
    homeLoaderManager: Loader,
    assetPurchasedHolder: AssetPurchaseHolder,
    trailerLastLocationHolder: TrailerLastLocationStore,
    trailerLastLocationActionManager: TrailerLastLocationActionManager,
    authNavigationHolder: AuthNavigationHolder,
    autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    getContentAreaInfo: ContentAreaLoader,
    appFlowTracerHolder: FlowTracingGate,
    userProfileAwarable: SplashNavigatorProvider,
    pinnedMenuListener: PinnedMenuListener,
    glideImagesCachingWorkerLauncher: ImageCachingScheduler,
    getSecurityModeUseCase: GetSecurityModeUseCase,
    val assetDetailsInteractor: AssetDetailsMetaLoader,
    private val assetRepository: AssetRepository,
    private val contentMapper: ContentMapper,
    private val playbackDataMapper: PlaybackDataMapper,
    private val playbackDataHolder: PlaybackDataHolder,
    private val wfSession: WFSession,
    private val seasonGridBuilder: SeasonGridBuilder,
    private val reactionManager: AssetReactionManager,
    private val getSportEventInfoUseCase: GetSportEventInfoUseCase,
) : GridViewModel(
    savedStateHandle, subscriptionManager, resourcesProvider, ordersRepository, connectionManager,
    userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor,
    menuNavigationController, orderPromoSubscriptionInteractor, promoBannerManager,
    loadGridContentInteractor, homeBackgroundHelper, promozoneManager, loginRepository,
    featureToggleManager, gridAdapterFocusPositionHolder, analyticsManager, getWelviLiaInteractor,
    authStorage, gridItemInfoCreator, channelCurrentInfoUseCase, getAssetTrailerUseCase, trailerFlows,
    getChannelStreamUseCase, gridChannelStreamManager, gridLoaderManager, homeLoaderManager,
    assetPurchasedHolder, trailerLastLocationHolder, trailerLastLocationActionManager,
    authNavigationHolder, autoPlayTrailerPreferences, getContentAreaInfo, appFlowTracerHolder,
    userProfileAwarable, pinnedMenuListener, glideImagesCachingWorkerLauncher, getSecurityModeUseCase,
) {
    /** The asset this screen shows, as the navigation put it into the saved state (else the screen's arguments). */
    @get:JvmName("metaInfoValue")
    val metaInfo: AssetDetailsMetaInfo =
        savedStateHandle.get<AssetDetailsMetaInfo>(META_INFO_KEY) ?: savedStateHandle.toMetaInfo()

    val eventsMutable = MutableSharedFlow<Throwable>()
    val errorState: Flow<Throwable> = eventsMutable
    val vodDetailsState = MutableSharedFlow<VodWrapper>(replay = 1)
    val seasonsState = MutableSharedFlow<TvShowWrapper>(replay = 1)
    private val arrowMutable = MutableStateFlow<AssetDetailsArrowState>(AssetDetailsArrowState.NullSection)
    val arrowState = arrowMutable.asStateFlow()

    /** The loaded asset's details; null until the first load succeeds. */
    var details: VodDetails? = null
        private set
    val vodDetails: VodWrapper get() = vodDetailsState.replayCache.firstOrNull() ?: VodWrapper.empty

    /**
     * What the play button does: a guest signs in first (unless the asset is free), an unpaid
     * asset is rented (TVOD), bought (EST) or subscribed to, a started one continues; otherwise it
     * plays. Null until the details are loaded.
     */
    val playButtonAction: AssetPlayButtonAction?
        get() = details?.let { details ->
            val free = details.paymentLabel.isFree()
            when {
                !free && !isAuthenticated() -> AssetPlayButtonAction.AUTH
                !free && details.isPurchased == false -> when (details.minimalPriceProduct?.productType) {
                    ProductType.TVOD -> AssetPlayButtonAction.RENT
                    ProductType.EST -> AssetPlayButtonAction.BUY
                    else -> AssetPlayButtonAction.SUBSCRIBE
                }
                details.lastLocation > 0 -> AssetPlayButtonAction.CONTINUE
                else -> AssetPlayButtonAction.WATCH
            }
        }
    var verticalBias = 0f
        private set

    private val moreInfoMapper = AssetMoreInfoMapper()

    /** What the more-info screen shows of the loaded asset. */
    val assetInfoData: AssetMoreInfoModel get() = moreInfoMapper.toMoreInfoModel(details ?: VodDetails.DEFAULT)

    fun getMetaInfo(): AssetDetailsMetaInfo = metaInfo

    /** The asset a purchase from this screen is for (shown by the subscription details). */
    val purchaseSource: AssetData
        get() = AssetData(metaInfo.assetId, "")

    init {
        refreshData()
    }

    /** Loads the asset from the repository again. */
    fun refreshData() {
        viewModelScope.launch {
            setLoading(true)
            runCatching { awaitDelayedAssetDetails(this@AssetDetailsViewModel, 0L) }
                .onSuccess { showDetails(it) }
                .onFailure { eventsMutable.emit(it) }
            setLoading(false)
        }
    }

    fun reloadRows() = refreshData()

    fun checkOrderStatus(orderId: String) = refreshData()

    fun onDialogResult() = refreshData()

    private var isFavorite = false

    /** The watchlist changed here: the home below reloads its rows (My list) once the details close. */
    var watchListChanged = false
        private set

    /** Likes the asset (taking a dislike back first), or takes the like back when it is liked. */
    fun like() = react({ emitToggleLikeError(this, it) }) {
        reactionManager.toggleLike(metaInfo.assetId, details?.isLiked != true, details?.isDisliked == true).ignoreElement()
    }

    /** Dislikes the asset (taking a like back first), or takes the dislike back when it is disliked. */
    fun dislike() = react({ emitToggleDislikeError(this, it) }) {
        reactionManager.toggleDislike(metaInfo.assetId, details?.isDisliked != true, details?.isLiked == true).ignoreElement()
    }

    /** Adds the asset to the watchlist or removes it; the screen is told which, for its toast. */
    fun toggleFavorite() = react({ emitToggleWatchlistError(this, it) }) {
        val added = !isFavorite
        (if (added) assetRepository.addToWatchList(metaInfo.assetId) else assetRepository.removeFromWatchList(metaInfo.assetId))
            .doOnComplete { isFavorite = added; watchListChanged = true; viewModelScope.launch { mutableEvents.emit(if (added) DetailsActionEvent.FavoriteAdded else DetailsActionEvent.FavoriteRemoved) } }
    }

    /** Sends one reaction for the shown asset (off the main thread: the reactions are also kept in the asset store), then reloads it; its error goes to the event flow. */
    private fun react(onError: suspend (Throwable) -> Unit, request: () -> Completable) {
        viewModelScope.launch {
            runCatching { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { request().await() } }
                .onSuccess { refreshData() }
                .onFailure { onError(it) }
        }
    }

    fun setVerticalBias(bias: Float) {
        verticalBias = bias
    }

    fun isTrailerPlaying(): Boolean = trailerFlows.playState.value.playState == TrailerPlayState.PLAY

    fun onTrailerEnded() = stopTrailer()

    /** Runs the action for a signed-in viewer; a guest is sent to sign in (the screen opens the login). */
    fun runWithAuthorization(action: () -> Unit) {
        if (isAuthenticated()) action() else viewModelScope.launch { mutableEvents.emit(AccountErrorPlayActionEvent.NavigateToLogin) }
    }

    /** Marks the asset recommended again when it is marked not recommended, else not recommended. */
    fun recommend() {
        val recommended = details?.notRecommended ?: false
        viewModelScope.launch {
            when (val result = wfSession.requestRecommendAsset(metaInfo.assetId, recommended)) {
                // The asset's read stays in the HTTP cache (this call does not empty it): the shown details take the new mark.
                is NetworkResult.Success -> details = details?.copy(notRecommended = !recommended)?.also { gridStateFlow.update { s -> s.copy(listRows = detailRows(it)) } }
                is NetworkResult.Error -> emitRecommendFailure(this@AssetDetailsViewModel, result)
                is NetworkResult.Exception -> emitRecommendException(this@AssetDetailsViewModel, result)
            }
        }
    }

    /**
     * Hands the shown asset (its trailer for StreamType.Trailer) to the player through the shared
     * playback data and asks the screen to open the player; nothing before the details are loaded.
     */
    fun play(streamType: StreamType) {
        val details = details ?: return
        val type = when {
            streamType == StreamType.Trailer -> Asset.AssetType.TRAILER
            details.assetType == AssetType.TvShow || details.assetType == AssetType.TvEpisode -> Asset.AssetType.EPISODE
            else -> Asset.AssetType.MOVIE
        }
        startPlayback(details, type)
    }

    /** Plays an episode of the shown series from its start. */
    fun playEpisode(episode: TvEpisode) {
        val details = details ?: return
        startPlayback(
            details.copy(
                lastViewed = details.lastViewedFromEpisode(episode), seasonNumber = episode.seasonNumber,
                episodeNumber = episode.episodeNumber, episodeName = episode.name, duration = episode.duration, lastLocation = 0,
            ),
            Asset.AssetType.EPISODE
        )
    }

    private fun startPlayback(details: VodDetails, type: Asset.AssetType) {
        stopTrailer()
        playbackDataHolder.vodWrapper = VodPlayerInfo(details.id, related)
        playbackDataHolder.updatePlaybackData(playbackDataMapper.fromVodDetails(details, type))
        viewModelScope.launch { mutableEvents.emit(PlayActionEvent.PlayAsset) }
    }

    /** Shows a loaded asset: its details, the info row (with the play button) and its cast and crew. */
    private suspend fun showDetails(wrapper: VodWrapper) {
        // A sport event (which the details loader leaves blank) shows what the sport event use case's details hold.
        val loaded = if (metaInfo.assetType != AssetType.SportEvent.name) wrapper.vodDetailsWrapper.vodDetails
        else getSportEventInfoUseCase.requestEventInfo(metaInfo.assetId).let { e ->
            VodDetails.DEFAULT.copy(id = e.id, providerName = e.providerName, name = e.name, plot = e.plot, shortPlot = e.shortPlot, images = e.images,
                releaseDate = e.releaseDate, genres = e.genres,
                parentalRating = e.parentalRating, assetType = e.assetType, isPurchased = e.isPurchased, duration = e.duration, lastViewed = e.lastViewed,
                paymentLabel = e.paymentLabel, minimalPriceProduct = e.minimalPriceProduct, purchaseState = e.purchaseState, lastLocation = e.lastLocation,
                isLiked = e.isLiked, likeCount = e.likeCount, isDisliked = e.isDisliked, dislikeCount = e.dislikeCount)
        }
        details = loaded
        isFavorite = loaded.isInWatchList
        // The info row's trailer is the shown asset's (the grid plays it once the row is selected).
        trailerState.assetId = loaded.id
        trailerState.assetName = loaded.name
        related = wrapper.relatedVod
        vodDetailsState.emit(wrapper.copy(vodDetailsWrapper = wrapper.vodDetailsWrapper.copy(vodDetails = loaded)))
        arrowMutable.value = AssetDetailsArrowState.Vod(loaded.name)
        seriesRows = if (loaded.assetType == AssetType.TvShow) seriesRows(loaded) else emptyList()
        gridStateFlow.update { GridState(listRows = detailRows(loaded), sizeState = GridState.State.FILLED) }
    }

    /** The titles related to the shown one: the details' last row, and the player's choice of a next movie. */
    private var related: List<WidgetPreview> = emptyList()

    /** A series' seasons row and its episodes row (none for a movie), after the info row. */
    private var seriesRows: List<GridBaseRowPreview<*>> = emptyList()

    /** The load of the season the viewer last moved to on the seasons row. */
    private var seasonJob: Job? = null

    /** A season the viewer moves to on the seasons row is chosen: its episodes fill the episodes row. */
    override fun onItemSelected(item: WidgetPreview, lifecycle: Lifecycle, rowIndex: Int) {
        super.onItemSelected(item, lifecycle, rowIndex)
        val shown = details?.takeIf { it.assetType == AssetType.TvShow } ?: return
        if (item is SeasonGridPreview && !item.isSelected) {
            seasonJob?.cancel()
            seasonJob = viewModelScope.launch {
                seriesRows = seriesRows(shown, item.seasonNumber)
                gridStateFlow.update { it.copy(listRows = detailRows(shown)) }
            }
        }
    }

    /** The seasons, [chosen] (else the last viewed one, else the first) selected, and that season's episodes from the repository. */
    private suspend fun seriesRows(details: VodDetails, chosen: Int? = null): List<GridBaseRowPreview<*>> {
        if (details.seasons.isEmpty()) return emptyList()
        val viewed = details.lastViewed
        val season = chosen ?: details.seasons.firstOrNull { it.number == viewed.season }?.number ?: details.seasons.first().number
        val rows = mutableListOf<GridBaseRowPreview<*>>()
        seasonGridBuilder.addSeasonRows(details.seasons, season, rows, viewed.episodeNumber, viewed.duration) { }
        val episodes = seasonGridBuilder.loadTvShowSeason(details.id, season).await()
        seasonGridBuilder.fillEpisodeRow(rows[1].items.single() as EpisodeRowPreview, episodes, viewed.episodeNumber, true)
        return rows
    }

    private fun detailRows(details: VodDetails): List<GridBaseRowPreview<*>> {
        val action = playButtonAction ?: AssetPlayButtonAction.NONE
        val progress = if (details.duration > 0) details.lastLocation * 100 / details.duration else 0
        val info = AssetInfoItemPreview.VodInfoItemPreview(
            GridAssetInfo(
                title = details.name,
                baseInfo = contentMapper.mapSubtitle(details).toString(),
                description = details.shortPlot,
                playInfo = contentMapper.mapInfoSpannable(details),
                ratingInfo = contentMapper.mapRating(details).toString(),
                ageRating = contentMapper.mapAgeRating(details.parentalRating.value)
            ),
            AssetDetailsControlPanelData.VodControlPanelData(
                AssetDetailsAction.AssetPlay(action, resourcesProvider.getStringOrEmpty(playTextRes(action)), progress),
                isFavorite = details.isInWatchList, likeAmount = details.likeCount, dislikeAmount = details.dislikeCount,
                isLiked = details.isLiked, isDisliked = details.isDisliked, notRecommended = details.notRecommended,
                advertisingDownloads = details.isDownloadable
            ),
            AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo(
                details.assetType, details.images, details.lastLocation, details.duration, details.seasonNumber, details.episodeNumber
            ),
            details.id
        )
        val rows = mutableListOf<GridBaseRowPreview<*>>(GridBaseRowPreview.AssetInfoRowPreview(listOf(info))).apply { addAll(seriesRows) }
        if (details.crew.isNotEmpty()) {
            val crew = details.crew.map { CastAndCrewGridPreview(it, contentMapper.mapCrewSubContent(it), CrewCurrentPreview(details.images)) }
            rows += GridBaseRowPreview.CastAndCrewRowPreview(
                listOf(CastAndCrewRowPreview(resourcesProvider.getStringOrEmpty(R.string.vod_details_cast_and_crew_row_title), crew))
            )
        }
        if (related.isNotEmpty()) rows += GridBaseRowPreview.ContentGroupRowPreview(
            listOf(ContentGroupVodRowPreview(
                resourcesProvider.getStringOrEmpty(R.string.details_more_from_category), related.filterIsInstance<VodGridPreview>(), "RelatedRow",
            )),
            ContentGroupVodRowPreview::class.simpleName.orEmpty(), "RelatedRow",
        )
        return rows
    }

    private fun playTextRes(action: AssetPlayButtonAction): Int = when (action) {
        AssetPlayButtonAction.AUTH -> R.string.details_play_login
        AssetPlayButtonAction.CONTINUE -> R.string.details_play_continue
        AssetPlayButtonAction.BUY -> R.string.details_play_buy
        AssetPlayButtonAction.RENT -> R.string.details_play_rent
        AssetPlayButtonAction.SUBSCRIBE -> R.string.details_play_subscribe
        else -> R.string.program_watch
    }

    fun pausePlayback() = stopTrailer()

    /**
     * The player's result for the shown asset (or one of its episodes): the position it stopped at
     * is kept and the rows show it (continue button, progress); any other asset reloads the details.
     */
    fun applyPlayerResult(assetType: Asset.AssetType, assetId: String, position: Int?) {
        if (assetType == Asset.AssetType.TRAILER) return
        val shown = details
        if (shown == null || (assetId != shown.id && assetId != shown.lastViewed.id) || position == null) {
            refreshData()
            return
        }
        shown.updateLastLocation(position, true)
        gridStateFlow.update { it.copy(listRows = detailRows(shown)) }
    }

    fun retryEmptyRow(preview: Any) = refreshData()

    fun onRightKey() = Unit

    fun onGridStateApplied() = Unit

    fun onPopupSettingsClick() = stopTrailer()

    fun onAssetInfoClick() = stopTrailer()

    fun onAdvertisingDownloadsClick() = stopTrailer()

    /** An order's outcome: the screen shows its toast, and a paid order reloads the asset. */
    override fun onOrderStatus(success: Boolean) {
        viewModelScope.launch { mutableEvents.emit(if (success) DetailsActionEvent.SubscriptionSuccess else DetailsActionEvent.SubscriptionError) }
        if (success) refreshData()
    }

    companion object {
        const val META_INFO_KEY = "asset_details_meta_info"
    }
}
