package com.ixdezo.tv.ui.details.assetDetails

import androidx.lifecycle.SavedStateHandle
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
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import resources.ResourceProvider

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
    val assetDetailsInteractor: AssetDetailsInteractor,
    private val assetRepository: AssetRepository,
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
    /** The asset this screen shows, as the navigation put it into the saved state. */
    val metaInfo: AssetDetailsMetaInfo =
        savedStateHandle.get<AssetDetailsMetaInfo>(META_INFO_KEY) ?: AssetDetailsMetaInfo("", "")

    val eventsMutable = MutableSharedFlow<Throwable>()
    val errorState: Flow<Throwable> = eventsMutable
    val vodDetailsState = MutableSharedFlow<VodWrapper>(replay = 1)
    val seasonsState = MutableSharedFlow<TvShowWrapper>(replay = 1)
    private val arrowMutable = MutableStateFlow<AssetDetailsArrowState>(AssetDetailsArrowState.NullSection)
    val arrowState = arrowMutable.asStateFlow()

    var asset: Any? = null
        private set
    val vodDetails: VodWrapper get() = vodDetailsState.replayCache.firstOrNull() ?: VodWrapper.empty
    val playButtonAction: AssetPlayButtonAction?
        get() = if (asset == null) null else AssetPlayButtonAction.WATCH
    var verticalBias = 0f
        private set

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
                .onSuccess { asset = it }
                .onFailure { eventsMutable.emit(it) }
            setLoading(false)
        }
    }

    fun reloadRows() = refreshData()

    fun checkOrderStatus(orderId: String) = refreshData()

    fun onDialogResult() = refreshData()

    private var isFavorite = false

    fun like() = react { assetRepository.likeAsset(metaInfo.assetId).ignoreElement() }

    fun dislike() = react { assetRepository.dislikeAsset(metaInfo.assetId).ignoreElement() }

    fun toggleFavorite() = react {
        isFavorite = !isFavorite
        if (isFavorite) assetRepository.addToWatchList(metaInfo.assetId) else assetRepository.removeFromWatchList(metaInfo.assetId)
    }

    /** Sends one reaction for the shown asset, then reloads it; errors go to the event flow. */
    private fun react(request: () -> Completable) {
        viewModelScope.launch {
            runCatching { request().await() }
                .onSuccess { refreshData() }
                .onFailure { eventsMutable.emit(it) }
        }
    }

    fun setVerticalBias(bias: Float) {
        verticalBias = bias
    }

    fun isTrailerPlaying(): Boolean = trailerFlows.playState.value.playState == TrailerPlayState.PLAY

    fun onTrailerEnded() = stopTrailer()

    /** Runs the action for a signed-in viewer; for a guest the login event goes to the event flow. */
    fun runWithAuthorization(action: () -> Unit) {
        if (isAuthenticated()) action() else viewModelScope.launch { eventsMutable.emit(NotAuthorizedException()) }
    }

    fun recommend() = react { assetRepository.likeAsset(metaInfo.assetId).ignoreElement() }

    /** Playback is the player screen's job; here a finished play reloads the progress shown. */
    fun play(streamType: StreamType) = Unit

    fun playEpisode(episode: TvEpisode) = Unit

    fun pausePlayback() = stopTrailer()

    fun applyPlayerResult(contentType: Any?, assetId: String?, position: Long?) = refreshData()

    fun retryEmptyRow(preview: Any) = refreshData()

    fun onRightKey() = Unit

    fun onGridStateApplied() = Unit

    fun onPopupSettingsClick() = stopTrailer()

    fun onAssetInfoClick() = stopTrailer()

    fun onAdvertisingDownloadsClick() = stopTrailer()

    override fun onOrderStatus(success: Boolean) {
        if (success) refreshData()
    }

    /** Thrown into the event flow when a guest asks for an action that needs sign-in. */
    class NotAuthorizedException : IllegalStateException("authorization required")

    companion object {
        const val META_INFO_KEY = "asset_details_meta_info"
    }
}
