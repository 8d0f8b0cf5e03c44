/*
 * Drives a screen listing one crew member's related titles. The crew id, name and response come
 * from the saved state. `requestData` is the single entry point. A blank id emits a failure on
 * `failures`. Otherwise, when connected, the related VOD assets for the id are fetched, sorted by
 * release year, mapped to previews and written into the inherited grid state as one row. Errors
 * queue a delayed retry that re-enters `requestData`, and auth changes or successful orders also
 * reload.
 */
package com.ixdezo.tv.ui.crew

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.brimetec.domain.auth.LoginRepository
import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.crew.models.CastAndCrewFailure
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationStore
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.util.GridItemMapper
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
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
import com.brimetec.domain.asset.AssetRepository
import focus.GridAdapterFocusPositionHolder
import app.freeaccess.FeatureToggleManager
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import asset.mapper.ContentPreviewMapper
import com.brimetec.domain.subscription.ProductRepository
import app.purchase.cache.AssetPurchaseHolder
import resources.ResourceProvider
import io.reactivex.rxkotlin.addTo
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import app.tracing.FlowTracingGate
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.ContentGroupEmptyPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Nearly every dependency is passed straight to `GridViewModel`; this class keeps only the asset
 * repository, loader and VOD mapper as its own fields.
 */
class CastAndCrewViewModel(
    savedStateHandle: SavedStateHandle,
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
    gridAssetTrailerManager: TrailerStateHolder,
    getChannelStreamUseCase: GetChannelStreamUseCase,
    gridChannelStreamManager: PlayStreamStateHolder,
    gridLoaderManager: GridLoaderManager,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    gridAdapterFocusPositionHolder: GridAdapterFocusPositionHolder,
    assetRemoteRepository: AssetRepository,
    homeLoaderManager: Loader,
    vodMapper: ContentPreviewMapper,
    assetPurchasedHolder: AssetPurchaseHolder,
    trailerLastLocationHolder: TrailerLastLocationStore,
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
    savedStateHandle, subscriptionManager, resourcesProvider, ordersRepository, connectionManager, userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider, menuInteractor, menuNavigationController, orderPromoSubscriptionInteractor,
    promoBannerManager, loadGridContentInteractor, homeBackgroundHelper, promozoneManager, loginRepository,
    featureToggleManager,
    gridAdapterFocusPositionHolder, analyticsManager, getWelviLiaInteractor, authStorage, gridItemInfoCreator,
    channelCurrentInfoUseCase,
    getAssetTrailerUseCase, gridAssetTrailerManager, getChannelStreamUseCase, gridChannelStreamManager,
    gridLoaderManager, homeLoaderManager,
    assetPurchasedHolder, trailerLastLocationHolder, trailerLastLocationActionManager, authNavigationHolder,
    autoPlayTrailerPreferences,
    getContentAreaInfo, appFlowTracerHolder, userProfileAwarable, pinnedMenuListener, glideImagesCachingWorkerLauncher,
    getSecurityModeUseCase
) {

    // The constructor parameters are plain parameters, not properties, so the ones used here are
    // copied into fields.
    private val remoteAssetRepository = assetRemoteRepository
    private val homeLoaderManager = homeLoaderManager
    private val vodMapper = vodMapper

    // Read once at construction; it is an empty string when no navigation data was saved, which
    // `requestData` turns into a failure instead of a request.
    private val crewId = savedStateHandle.crewId

    // Has no replay, so a failure emitted while nothing collects `failures` is dropped rather than
    // delivered later.
    private val mutableFailures = MutableSharedFlow<CastAndCrewFailure>()
    val failures = mutableFailures.asSharedFlow()

    val crewName: String = savedStateHandle.crewName
    // Falls back to a `CrewResponse` built from `crewId` alone when no navigation data is present.
    val crewResponse: CrewResponse = savedStateHandle.crewResponse

    init {
        // Hands this instance to the base grid logic, so its callbacks such as
        // `onAuthStateChanged` and `onOrderStatus` can be driven from there.
        setPresenter(this)
    }

    // Wraps the related previews in a single content-group row titled by the
    // `cast_and_crew_related_row_tag` string. The casts rely on `mapRelatedAssets` producing
    // previews of those concrete types.
    private fun buildRelatedRow(relatedAssets: List<WidgetPreview>): GridBaseRowPreview<*> {
        // Short rows are padded with an empty placeholder item at the end
        val previews = (relatedAssets as List<WidgetPreviewWithId>).toMutableList().apply {
            // For example, 4 assets become 5 items with the placeholder last, while 10 or more are
            // left as they are.
            if (size < MINIMAL_CREW_ASSETS) {
                add(size, ContentGroupEmptyPreview)
            }
        }

        // The same tag string is passed both before and after the preview list.
        val relatedRowPreviews = listOf<WidgetPreview>(
            ContentGroupVodRowPreview(
                resourcesProvider.getStringOrEmpty(R.string.cast_and_crew_related_row_tag),
                previews.toList() as List<VodGridPreview>,
                resourcesProvider.getStringOrEmpty(R.string.cast_and_crew_related_row_tag)
            )
        )
        // The row type is keyed by the simple class name of `ContentGroupVodRowPreview`, and the
        // row id is the fixed "RelatedRow".
        return GridBaseRowPreview.ContentGroupRowPreview(
            relatedRowPreviews,
            ContentGroupVodRowPreview::class.simpleName.orEmpty(),
            "RelatedRow"
        )
    }

    // `delaySubscription` postpones the network request itself by `timeout` milliseconds: 0 on a
    // normal request, `LOAD_DELAY` on a retry. The subscription joins `disposables` so it is
    // cleared together with the rest.
    private fun loadRelatedAssets(timeout: Long) {
        remoteAssetRepository.getCrewRelatedAssets(crewId)
            .delaySubscription(timeout, TimeUnit.MILLISECONDS)
            .map { relatedAssets -> mapRelatedAssets(relatedAssets) }
            .subscribeBy(
                onError = { error -> handleLoadError(error) },
                onSuccess = { movies -> updateGridState(movies) }
            ).addTo(disposables)
    }

    // Sorting happens before mapping, so previews appear oldest release year first. For crew id
    // 42, the group id is "related/crewId = 42".
    private fun mapRelatedAssets(relatedAssets: List<Vod>): List<WidgetPreview> {
        return vodMapper.createVodPreviews(
            relatedAssets.sortedWith(ReleaseYearComparator()),
            defaultGroupId = "$RELATED_TAG/crewId = $crewId",
            contentGroupType = ContentGroup.Type.UNDEFINED,
            forceLastViewed = false
        )
    }

    // The retry is registered through `addDisposeAction` before the shared error handling runs, so
    // a failed load can try again later.
    private fun handleLoadError(error: Throwable) {
        addDisposeAction { retryLoad() }
        handleError(error)
    }

    // Goes back through `requestData` rather than `loadRelatedAssets`, so the blank-id and
    // connectivity checks apply again, and the request waits 2 seconds.
    private fun retryLoad() {
        requestData(LOAD_DELAY)
    }

    // Always produces exactly one row: the related row when there are movies, otherwise a default
    // empty row.
    private fun updateGridState(movies: List<WidgetPreview>) {
        val rows: MutableList<GridBaseRowPreview<*>> = mutableListOf()
        if (movies.isNotEmpty()) {
            rows.add(buildRelatedRow(movies))
        }
        if (movies.isEmpty()) {
            // No background image is given for the empty state.
            rows.add(GridBaseRowPreview.EmptyGridRowPreview.DefaultEmptyRowPreview(backgroundImage = ""))
        }

        // Replaces rows and size state in a single atomic update; `copy` keeps every other
        // grid-state field unchanged.
        gridStateFlow.update { state ->
            state.copy(
                listRows = rows,
                sizeState = if (movies.isEmpty()) GridState.State.EMPTY else GridState.State.FILLED
            )
        }
    }

    // `delay` defaults to 0 for immediate loads; only the retry path passes a delay.
    fun requestData(delay: Long = 0L) {
        // A whitespace-only id counts as missing, just like an empty one.
        if (crewId.trim().isBlank()) {
            // `emit` suspends, so it runs in a coroutine on the main dispatcher, tied to the view
            // model's lifetime.
            viewModelScope.launch(Dispatchers.Main) {
                mutableFailures.emit(CastAndCrewFailure.CastAndCrewEmptyId())
            }
            // Returning here means no request is made and the grid state is left untouched.
            return
        }
        // The load starts only through the base class's `runIfConnected` check.
        runIfConnected { loadRelatedAssets(delay) }
    }

    // Every auth state change, whatever its value, reloads immediately with no delay.
    override fun onAuthStateChanged(authState: AuthState) {
        requestData()
    }

    // A completed order may open related titles, so they are read again.
    override fun onOrderStatus(success: Boolean) {
        // A failed order leaves the current grid as it is.
        if (success) requestData()
    }

    // Orders by release year ascending. `sortedWith` is stable, so titles with the same year keep
    // the order the repository returned.
    class ReleaseYearComparator : Comparator<Vod> {
        override fun compare(a: Vod, b: Vod) = compareValues(a.releaseYear, b.releaseYear)
    }

    companion object {
        private const val RELATED_TAG = "related"
        /**
         * Rows shorter than this get the trailing empty placeholder.
         */
        private const val MINIMAL_CREW_ASSETS = 10
        /**
         * Delay in milliseconds before a retried load subscribes.
         */
        private const val LOAD_DELAY = 2_000L
    }
}
