/*
 * Loads one content area into a leanback gallery screen, turns the result into rows, and reacts to
 * focus, network and auth changes. loadContent uses Single.zip to combine promo banners, paged
 * content groups, the promo zone, filters, the PIN status and the horizontal menu into one
 * GalleryContentWrapper, then posts it to contentWrapperLiveData. showContent builds rows from a
 * wrapper and posts them as a FirstListRow. Focus changes go through onItemViewSelected, which may
 * page in more groups (reloadWelviLia) or more channel previews (loadFilteredGroups); both post
 * UpdateListRow values. The dataLoaded, rowIndex and isFirstChannelSelect fields are shared across
 * these paths to stop duplicate loads, and setContentArea must run before initialize so a load has
 * an area and config.
 */
package com.ixdezo.tv.ui.main.gallery

import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import navigation.destination.ActionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import tv.gallery.preview.GalleryPreviewUseCase
import auth.AuthState
import com.ixdezo.tv.base.AuthStateListener
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.ixdezo.android.voting.model.CurrentVoting
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import com.ixdezo.tv.common.model.HorizontalMenuRow
import com.ixdezo.tv.common.model.banner.BannerRow
import com.ixdezo.tv.common.model.dots_indicator.DotsIndicatorRow
import com.ixdezo.tv.common.model.filter.CategoryRow
import com.ixdezo.tv.common.model.filter.FilterRow
import com.ixdezo.tv.common.model.filter.GalleryFilterRow
import com.ixdezo.tv.common.model.filter.LoaderRow
import com.ixdezo.tv.common.model.toolbar.ToolbarRow
import com.ixdezo.tv.common.model.toolbar.UnFocusableToolbarRow
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.image_helper.ImageType
import com.ixdezo.tv.ui.main.image_helper.BackgroundType
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.image_helper.fadeOut
import com.ixdezo.tv.ui.main.image_helper.setBackground
import com.ixdezo.tv.ui.main.image_helper.isSameBackground
import com.ixdezo.tv.ui.main.image_helper.useBaseMode
import com.ixdezo.tv.ui.main.image_helper.useMenuMode
import com.ixdezo.tv.ui.profile.subscription.PaymentBaseViewModel
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.usecase.HorizontalMenuUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.PromoZoneUseCase as PromoUseCase
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.connection.Connection
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.hasUnfocusableToolbar
import com.ixdezo.tv.util.extension.hidesPromoBanner
import com.ixdezo.tv.util.extension.isHomeArea
import com.ixdezo.tv.util.extension.buildImageUrl
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.model.ContentAreaConfig
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import app.contentgroup.ContentGroupPager
import dots.DotsIndicatorItem
import app.freeaccess.FeatureToggleManager
import app.filters.menu.FilterMenuRowBuilder
import galleryevents.GalleryEvent
import events.ChannelEvent
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import livedata.SingleLiveEvent
import loaders.PopularVodGridLoaderPreview
import loaders.VodGridLoaderPreview
import menupresenters.EmptyHeaderPresenter
import menupresenters.FilterRowPresenter
import com.ixdezo.tv.ui.presenters.horizontalMenu.HorizontalMenuRowPresenter
import id.DividerPresenter as MenuDividerPresenter
import id.MenuItemPresenter
import app.network.monitor.NetworkMonitor.NetworkStateListener
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import com.brimetec.domain.subscription.ProductRepository
import app.pincode.PinCodeStatusChecker
import app.presenters.AssetLoaderPresenter
import presenters.BannerRowPresenter
import presenters.ChannelPresenter
import app.presenters.CompilationGridPresenter
import app.presenters.ContentGroupLoaderPresenter
import presenters.DotsIndicatorPresenter
import presenters.DotsIndicatorRowPresenter
import presenters.MenuContentPresenter
import presenters.PopularVodGridLoaderPresenter
import app.presenters.PopularVodGridPresenter
import presenters.SimpleRowPresenter
import presenters.ToolbarItemPresenter
import presenters.VodGridLoaderPresenter
import app.presenters.VodGridPresenter
import promo.PromoOrderIdProvider
import reconnect.ReconnectEvent
import resources.ResourceProvider
import rxutils.disposeSafely
import screenevents.DialogEvent
import analytics.events.NavigationEvent
import sportpresenters.SportEventPresenter
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import ui.toolbar.ToolbarItem
import toolbarpresenters.ToolbarRowPresenter
import toolbarpresenters.UnFocusableToolbarRowPresenter
import tracer.AppFlowEvent
import app.tracing.FlowTracingGate
import tv.oneplusone.core.ui.tv.recycler.preview.GridLoaderPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent

class GalleryViewModel(
    savedStateHandle: SavedStateHandle,
    private val loginRepository: LoginRepository,
    private val analyticsManager: AnalyticsEventTracker,
    subscriptionManager: SubscriptionManager,
    private val promoBannerManager: PromoBannerManager,
    private val authStorage: AuthInMemoryStorage,
    resourcesProvider: ResourceProvider,
    ordersRepository: ProductRepository,
    private val appFlowTracerHolder: FlowTracingGate,
    private val contentAreaFilters: FilterMenuRowBuilder,
    private val featureToggleManager: FeatureToggleManager,
    internal val contentGroupUseCase: ContentGroupPager,
    private val galleryAssetsInteractor: GalleryPreviewUseCase,
    private val promoUseCase: PromoUseCase,
    private val pinCodeStatusUseCase: PinCodeStatusChecker,
    private val homeLoaderManager: Loader,
    private val horizontalMenuUseCase: HorizontalMenuUseCase,
    private val homeBackgroundHelper: HomeBackgroundHelper,
    private val promozoneManager: PromozoneManager,
    private val authNavigationHolder: AuthNavigationHolder,
    private val profileManager: ProfileManager,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val promoOrderIdProvider: PromoOrderIdProvider,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    private val glideImagesCachingWorkerLauncher: ImageCachingScheduler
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
    menuNavigationController
),
    DefaultLifecycleObserver,
    AuthStateListener,
    NetworkStateListener {

    // Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
    lateinit var channelCallback: androidx.leanback.widget.DiffCallback<Any>

    // Holds the running background swap so that a newer focus change can cancel it.
    private var backgroundJob: Job? = null
    // The last focused item; a move from one menu preview to another animates the background, and
    // any other move does not.
    private var lastItem: Any? = null
    @Volatile
    private var currentVoting: CurrentVoting? = null
    // Set by buildRows: true only when the promo zone is enabled and has at least one banner.
    private var hasContent: Boolean = false
    // Job of the last row index update; while it runs, further index changes are dropped.
    private var rowIndexJob: Job? = null
    // Index of the last focused row. New indexes are compared with it to decide when to page, and
    // mergeChannelGroups uses it to find the focused channel row.
    internal var rowIndex = 0
    // Counts auth callbacks that subscribed to login changes; the code here never raises it past
    // 1.
    private var authStateChangeCount = 0
    private var contentArea: ContentArea? = null
    @get:JvmName("contentAreaConfig")
    var contentAreaConfig: ContentAreaConfig? = null
        private set
    // Set when a load starts. It is cleared again by setProgressVisible(false), reconnects,
    // onDestroy and reloadContentForArea.
    private var dataLoaded = false
    private var contentDisposable: Disposable? = null
    private var groupsDisposable: Disposable? = null
    // Together with promoPreview, a snapshot taken by saveContentState and restored by
    // clearPromoData.
    private var promoBanners: List<VodPromotionPreview>? = null
    private var promoPreview: VodPromotionPreview? = null
    // Read once from the saved state; every page request uses this id.
    private val groupId: String = GalleryArguments.readGroupId(savedStateHandle)
    private var shouldRefreshMenu = true
    private var lastSelectedPosition = LastSelectedPositionData(0, 0)

    // One DotsIndicatorPresenter instance shared by the item selector and the dots row.
    // LazyThreadSafetyMode.NONE adds no locking, so first access should not race across threads.
    private val menuAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { DotsIndicatorPresenter(promozoneManager) }
    // Maps item classes to presenters for every item adapter created here. Leanback's
    // ClassPresenterSelector walks up the superclass chain when a class has no direct entry.
    private val rowPresenterSelectorLazy = lazy(LazyThreadSafetyMode.NONE) {
        ClassPresenterSelector().apply {
            addClassPresenter(DotsIndicatorItem::class.java, getMenuAdapter())
            addClassPresenter(VodGridPreview::class.java, VodGridPresenter())
            addClassPresenter(PopularVodGridPreview::class.java, PopularVodGridPresenter())
            addClassPresenter(VodGridLoaderPreview::class.java, VodGridLoaderPresenter())
            addClassPresenter(PopularVodGridLoaderPreview::class.java, PopularVodGridLoaderPresenter())
            addClassPresenter(ChannelBasePreview::class.java, ChannelPresenter())
            addClassPresenter(CompilationGridPreview::class.java, CompilationGridPresenter(userTypeProvider.isKids()))
            addClassPresenter(GridLoaderPreview.ContentGroupGridLoaderPreview::class.java, ContentGroupLoaderPresenter())
            addClassPresenter(GridLoaderPreview.AssetPreviewGridLoaderPreview::class.java, AssetLoaderPresenter())
            addClassPresenter(HorizontalMenuPreview.MenuPreview::class.java, MenuItemPresenter())
            addClassPresenter(SportEventBasePreview.EventLiveOrRecordPreview::class.java, SportEventPresenter())
            addClassPresenter(HorizontalMenuPreview.DividerPreview::class.java, MenuDividerPresenter())
            addClassPresenter(HorizontalMenuPreview.ContentPreview::class.java, MenuContentPresenter())
            addClassPresenter(ToolbarItem::class.java, ToolbarItemPresenter())
        }
    }
    // Row-level selector. The rows buildRows creates are all ListRows, so each specialised type
    // needs its own entry; without one it would resolve to the ListRowPresenter registered for
    // ListRow.
    @get:JvmName("rowsAdapter")
    val rowsAdapter = ArrayObjectAdapter(
        ClassPresenterSelector().apply {
            addClassPresenter(DotsIndicatorRow::class.java, DotsIndicatorRowPresenter(0))
            addClassPresenter(BannerRow::class.java, BannerRowPresenter())
            addClassPresenter(ListRow::class.java, ListRowPresenter(1))
            addClassPresenter(HorizontalMenuRow::class.java, HorizontalMenuRowPresenter().apply {
                C(EmptyHeaderPresenter())
                h0(112)
            })
            addClassPresenter(FilterRow::class.java, FilterRowPresenter().apply {
                C(EmptyHeaderPresenter())
                h0(112)
            })
            addClassPresenter(CategoryRow::class.java, SimpleRowPresenter())
            addClassPresenter(GalleryFilterRow::class.java, SimpleRowPresenter())
            addClassPresenter(LoaderRow::class.java, SimpleRowPresenter())
            addClassPresenter(ToolbarRow::class.java, ToolbarRowPresenter(0))
            addClassPresenter(UnFocusableToolbarRow::class.java, UnFocusableToolbarRowPresenter(0))
        }
    )
    // Carries either a full row list (FirstListRow) or an incremental one (UpdateListRow).
    // postValue lets background threads publish to it.
    private val rowsLiveData = MutableLiveData<ListRowUiHolder>()
    // One-shot events for the fragment, such as navigation, dialogs and empty content; events and
    // areaContentEvents filter these down to ActionEvent.
    private val eventLiveData = SingleLiveEvent<Any>()
    private val contentWrapperLiveData = MutableLiveData<GalleryContentWrapper>()
    private val contentLiveData: LiveData<GalleryContentWrapper> = contentWrapperLiveData
    private val loadingLiveData = MutableLiveData(false)
    private val menuEventLiveData = SingleLiveEvent<Any>()
    // Paging gate for channel rows. It is volatile because IO coroutines and the main thread both
    // read and write it.
    @Volatile
    private var isFirstChannelSelect = true

    internal fun setFirstChannelSelect(value: Boolean) {
        isFirstChannelSelect = value
    }

    // Runs on every focus change. Index tracking and channel paging run in separate IO coroutines,
    // so they can finish in any order. Background visibility and mode change at once on the
    // caller's thread.
    fun onItemViewSelected(rowIndex: Int, item: Any, row: Any) {
        viewModelScope.launch(Dispatchers.IO) { validateChangeRowIndex(rowIndex) }
        viewModelScope.launch(Dispatchers.IO) { handleChannelSelected(item, row) }
        cacheMenuPreviewForBackground(item)
        handleItemChanged(item)
    }

    // Areas whose hidesPromoBanner is true skip the request. A failing request also yields an
    // empty list, so a banner error cannot fail the Single.zip in loadContent.
    private suspend fun getPromoBanner(area: ContentArea) =
        if (!area.hidesPromoBanner()) {
            withContext(Dispatchers.IO) {
                runCatching { promoBannerManager.getAreaBanners() }.getOrDefault(emptyList())
            }
        } else {
            emptyList()
        }

    private fun setBackground(preview: HorizontalMenuPreview, isShowAnimation: Boolean) {
        // Cancelling first stops a slow earlier swap from overwriting the background chosen for
        // the newest focus.
        backgroundJob?.cancel()
        backgroundJob = viewModelScope.launch {
            // When the image is already shown, nothing changes and no fade plays.
            if (homeBackgroundHelper.isSameBackground(preview.menuItemInfo.bgImage)) return@launch
            if (isShowAnimation) homeBackgroundHelper.fadeOut(300L)
            homeBackgroundHelper.setBackground(ImageType(preview.menuItemInfo.bgImage))
        }
    }

    // The manager replays its current state first; only later changes reach the listener.
    private var networkDisposable: Disposable? = null

    // Disposing the earlier subscription keeps repeated initialize calls down to one listener.
    // distinctUntilChanged drops repeated identical states, so only real transitions reach
    // onNetworkAvailabilityChanged.
    private fun registerNetworkListener() {
        networkDisposable?.dispose()
        networkDisposable = connectionManager.stateObservable.distinctUntilChanged().skip(1)
            .subscribe { onNetworkAvailabilityChanged(it == Connection.State.AVAILABLE) }
    }

    // True unless an area is set and it is the home area; a null area counts as not real.
    private fun isNotRealArea(): Boolean = contentArea?.isHomeArea() != true

    private fun setBackgroundPreview(preview: HorizontalMenuPreview, isShowAnimation: Boolean) =
        setBackground(preview, isShowAnimation)

    // Single.zip subscribes to all six sources, and the wrapper is built only after every one
    // succeeds; an error from any of them fails the whole load. The ms delay holds back the zipped
    // success before it is delivered. doOnSubscribe turns progress on, which also sets dataLoaded.
    private fun loadContent(contentArea: ContentArea, config: ContentAreaConfig, ms: Long = 0L) {
        // Records the start of this area's load on the current tracer, if there is one; the error
        // branch records the failure.
        appFlowTracerHolder.currentTracer()?.trace(AppFlowEvent.ContentAreaLoading(contentArea.uuid))
        val promoBannerSingle = rxSingle { getPromoBanner(contentArea) }
        val contentSingle = Single.zip(
            promoBannerSingle,
            loadContentPipeline(),
            promoUseCase.loadPromoZone(contentArea.promoZoneId.orEmpty()),
            contentAreaFilters.getFilterRow(contentArea),
            checkPinProtection(contentArea),
            createMenuData(contentArea)
        ) { bannerList, welviLia, promoBanner, caFilters, pinCodeStatus, menuData ->
            createContentWrapper(
                config,
                currentVoting,
                bannerList,
                welviLia,
                promoBanner,
                caFilters,
                pinCodeStatus,
                menuData
            )
        }
            .delay(ms, TimeUnit.MILLISECONDS)
            .doOnSubscribe { setProgressVisible(true) }
        applySingleSchedulers(contentSingle)
            .subscribe(
                { wrapper ->
                    if (!profileManager.active.isLoggedIn) {
                        val previousGroupsCount = contentWrapperLiveData.value?.welviLia?.size
                        if (previousGroupsCount == null && wrapper.welviLia.isEmpty()) {
                            eventLiveData.postValue(GalleryEvent.EmptyContent())
                        }
                    }
                    // The wrapper is posted before the PIN check, so content is delivered even
                    // when a PIN dialog follows.
                    contentWrapperLiveData.postValue(wrapper)
                    if (!wrapper.isPinCodeVerified) {
                        eventLiveData.postValue(DialogEvent.PinCodeRequired)
                    }
                    cachePromozoneImages(wrapper)
                    cacheMenuAndFilters(wrapper)
                },
                { error ->
                    setProgressVisible(false)
                    appFlowTracerHolder.currentTracer()?.trace(AppFlowEvent.ContentAreaLoadFailed)
                    addDisposeAction { loadContent(contentArea, config, 2000L) }
                    super.handleError(error)
                }
            )
            .addTo(disposables)
    }

    // UpdateListRow marks an incremental result, unlike the FirstListRow that showContent posts.
    private fun updateRowsLive(newRows: List<ListRow>) {
        rowsLiveData.postValue(ListRowUiHolder.UpdateListRow(newRows))
    }

    // A menu preview gets its own background, animated only when the previous item was also a menu
    // preview. For example, menu to menu fades, while toolbar to menu swaps directly. Any other
    // item switches the helper to base mode.
    private fun handleItemChanged(item: Any?) {
        if (item is HorizontalMenuPreview) {
            setBackgroundPreview(item, lastItem is HorizontalMenuPreview)
            homeBackgroundHelper.useMenuMode()
        } else {
            homeBackgroundHelper.useBaseMode()
        }
        lastItem = item
    }

    fun getContentLiveData(): LiveData<GalleryContentWrapper> = contentLiveData

    // Row order is fixed: toolbar (non-home areas), dots indicator (promo content), horizontal
    // menu, filters, group rows, then a loader row if any row was added and the pager reports more
    // pages. Menu and filter rows are skipped when they have no items. Without promo content, the
    // background becomes a plain color resource.
    private fun buildRows(wrapper: GalleryContentWrapper): List<ListRow> {
        val rowsList = mutableListOf<ListRow>()
        hasContent = wrapper.isPromoZoneEnabled && wrapper.promoBanners.isNotEmpty()
        if (contentArea != null) createToolbarRow()?.let { rowsList.add(it) }
        if (hasContent) {
            // The previews go to the promozone manager before its dots row is added.
            startPromozone(wrapper)
            rowsList.add(createDotsIndicatorRow())
        } else {
            homeBackgroundHelper.setBackground(BackgroundType(R.color.fn_black_100))
        }
        wrapper.menuAreas.takeIf { it.menuItems.isNotEmpty() }?.let { rowsList.add(createMenuRow(it)) }
        wrapper.filters.takeIf { it.menuItems.isNotEmpty() }?.let { rowsList.add(createFiltersRow(it)) }
        rowsList.addAll(createGroupRows(wrapper.welviLia))
        if (rowsList.size > 0 && contentGroupUseCase.canLoadMore) rowsList.add(createLoaderRow())
        return rowsList
    }

    // Drops groups that have no previews; for example, {A: [x, y], B: []} becomes {A: [x, y]}.
    private fun filterEmptyGroups(
        map: Map<ContentGroup, List<WidgetPreviewExpanded>>
    ): Map<ContentGroup, List<WidgetPreviewExpanded>> =
        map.filterValues { it.isNotEmpty() }

    fun openMenu() {
        menuNavigationController.toLandingPage()
    }

    private fun extractGroups(response: ContentGroupRepositoryResponse): List<ContentGroup> =
        response.listContentGroup

    internal fun reloadWelviLia() {
        // Returns while an earlier page request is still subscribed, so rapid scrolling cannot
        // stack requests.
        if (groupsDisposable?.isDisposed == false) return
        val rowsSingle = loadContentPipeline()
            .map { groups ->
                val newRows = mutableListOf<ListRow>()
                newRows.addAll(createGroupRows(groups))
                // A fresh loader row goes at the end only while the pager still has more pages.
                if (contentGroupUseCase.canLoadMore) {
                    newRows.add(createLoaderRow())
                }
                newRows
            }
            .map { newListRow ->
                val rows = (rowsLiveData.value?.rows?.toMutableList()?.filterNot { it is LoaderRow } ?: ArrayList())
                    .toMutableList()
                rows.addAll(newListRow)
                rows
            }
        groupsDisposable = applySingleSchedulers(rowsSingle).subscribeBy(onSuccess = { updateRowsLive(it) })
    }

    private fun getPresenterSelector(): ClassPresenterSelector = rowPresenterSelectorLazy.value

    fun addToFavorites(id: String) {
        analyticsManager.trackAssetAdded(id)
    }

    // A group opened from a row (its show-more tile, a group tile) is tracked.
    fun notifyAdapterPositionToListener(contentGroupId: String) {
        analyticsManager.trackContentGroup(contentGroupId)
    }

    fun openVodDetails(vodId: String) {
        analyticsManager.trackAssetDetailsOpened(vodId)
    }

    private fun getMenuAdapter(): DotsIndicatorPresenter = menuAdapterLazy.value

    private fun mergeChannelGroups(
        grouped: Map<ContentGroup, List<WidgetPreviewExpanded>>,
        rows: List<ListRow>
    ): Map<ContentGroup, List<WidgetPreviewExpanded>> {
        // Looks at the row the user last focused (rowIndex). Only a non-empty adapter whose first
        // item is a ChannelPreview supplies a group id.
        val selectedPreview = rows.getOrNull(rowIndex)?.adapter?.takeIf { it.size() > 0 }
        val channelPreview = selectedPreview?.let { it.get(0) as? ChannelBasePreview.ChannelPreview }
        val groupId = channelPreview?.groupId?.value
        // When the preview request returned nothing, the focused channel group is added back with
        // no previews. loadFilteredGroups then still rewrites that row and reopens the paging
        // gate.
        return if (grouped.isEmpty() && groupId != null) {
            mapOf(ContentGroup(groupId) to emptyList())
        } else {
            grouped
        }
    }

    fun openPromoOrder(promoOrderId: String) {
        disposables.add(
            applySingleSchedulers(Single.just(promoOrderId)).subscribeBy(onSuccess = { onPromoOrderReceived(it) })
        )
    }

    private fun onPromoOrderReceived(promoOrderId: String) {
        val rows = rowsLiveData.value?.rows?.toMutableList() ?: return
        // The row filter collects nothing, so this never throws.
        val promoRows = ArrayList<ListRow>()
        for (row in rows) {
        }
        if (promoRows.isNotEmpty()) {
            throw NullPointerException()
        }
    }

    fun playLive(id: String) {
        val groupId = GroupId("")
        val assetIdModel = AssetId(id)
        // Unauthenticated users get ChannelEvent.OpenRestore carrying a restore intent for the same asset
        // instead of the player. Both paths use an empty group id.
        if (!authStorage.isAuth()) {
            val intent = RestoreIntent.LiveRestoreIntent(groupId, assetIdModel, "")
            eventLiveData.postValue(ChannelEvent.OpenRestore(intent))
            return
        }
        eventLiveData.postValue(ChannelEvent.OpenPlayer(assetIdModel, groupId, ""))
    }

    // Order matters: the presenter hookup, then the network listener, then a load that needs the
    // area and config set by setContentArea.
    fun initialize() {
        setPresenter(this)
        registerNetworkListener()
        reloadIfNeeded()
    }

    private fun reloadIfNeeded() {
        // && binds tighter than ||. The check passes when nothing was loaded yet, or whenever the
        // current area is the home area; loadContentIfNeeded still checks dataLoaded afterwards.
        if (contentWrapperLiveData.value == null && !dataLoaded || !isNotRealArea()) {
            loadContentIfNeeded(contentArea, contentAreaConfig)
        }
    }

    // Only REAL areas with a config load. The first call resets the pager and preview states so
    // paging starts over. While dataLoaded is true, a call only logs.
    fun loadContentIfNeeded(area: ContentArea?, config: ContentAreaConfig?) {
        if (area != null && config != null && area.type == ContentArea.Type.REAL) {
            if (!dataLoaded) {
                dataLoaded = true
                clearUseCases()
                loadContent(area, config)
                return
            }
            Timber.d(area.label + " data obtained from cache")
        }
    }

    fun getRowsAdapter(): ArrayObjectAdapter = rowsAdapter

    fun getEventLiveData(): SingleLiveEvent<Any> = eventLiveData

    fun getLoaderManager(): Loader = homeLoaderManager

    fun getMenuEvents(): LiveData<Any> = menuEventLiveData

    fun getShouldRefreshMenu(): Boolean = shouldRefreshMenu

    fun getContentArea(): ContentArea? = contentArea

    fun getContentAreaConfig(): ContentAreaConfig? = contentAreaConfig

    fun getRowsLiveData(): LiveData<ListRowUiHolder> = rowsLiveData

    fun getLastSelectedPosition(): LastSelectedPositionData = lastSelectedPosition

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getVodPromotionPreview(): VodPromotionPreview? = promoPreview

    // Takes a snapshot of the promozone's previews and current preview; clearPromoData restores
    // it.
    fun saveContentState() {
        promoBanners = promozoneManager.previews
        promoPreview = promozoneManager.currentPreview
    }

    fun clearData() {
        promoBanners = null
        promoPreview = null
    }

    fun clearUseCases() {
        contentGroupUseCase.reset()
        galleryAssetsInteractor.clearStates()
    }

    // Writes the snapshot back into the promozone manager, using an empty list and
    // VodPromotionPreview.createEmpty() when nothing was saved, then drops the snapshot. A second
    // call therefore restores empty state.
    fun clearPromoData() {
        promozoneManager.setPreviews(promoBanners.orEmpty())
        promozoneManager.setCurrentPreview(promoPreview ?: VodPromotionPreview.createEmpty())
        clearData()
    }

    fun setLastSelectedPosition(value: LastSelectedPositionData) {
        lastSelectedPosition = value
    }

    fun setShouldRefreshMenu(value: Boolean) {
        shouldRefreshMenu = value
    }

    // Uses postValue so any thread can report loading.
    override fun setLoading(value: Boolean) {
        loadingLiveData.postValue(value)
    }

    // Does not load anything; initialize or loadContentIfNeeded must follow.
    fun setContentArea(contentArea: ContentArea, config: ContentAreaConfig?) {
        contentAreaConfig = config
        this.contentArea = contentArea
    }

    fun isAuthenticated(): Boolean = loginRepository.isAuth()

    fun isPromoFeatureEnabled(): Boolean = featureToggleManager.isPromoFeatureEnabled()

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onCleared() {
        super.onCleared()
        // networkDisposable is kept outside disposables, so it is disposed here on its own.
        networkDisposable?.dispose()
    }

    // Progress off, which also clears dataLoaded, runs before the rows are built. The rows are
    // posted as FirstListRow, replacing the whole list.
    fun showContent(contentWrapper: GalleryContentWrapper) {
        val rowsSingle = applySingleSchedulers(Single.just(contentWrapper))
            .doOnSuccess { setProgressVisible(false) }
            .map { buildRows(it) }
        disposables.add(rowsSingle.subscribeBy(onSuccess = { rowsLiveData.postValue(ListRowUiHolder.FirstListRow(it)) }))
    }

    fun onMenuItemClicked(menuItem: MenuItemPreview) {
        // A PIN-protected area is not opened for an unauthenticated user: the auth dialog event is
        // posted, and nothing is pushed to the menu stack.
        if (menuItem.contentArea.pinProtected && !loginRepository.isAuth()) {
            eventLiveData.postValue(DialogEvent.AuthRequired)
            return
        }
        openMenuItemNavigation(menuItem)
    }

    fun addMenuItemToStack(menuItem: MenuItemPreview) {
        viewModelScope.launch(Dispatchers.IO) {
            menuNavigationController.addItemToStack(
                OpenMenuItemEvent.OpenHorizontalMenuItem(menuItem)
            )
        }
    }

    override fun onAuthStateChanged(authState: AuthState) {
        // Only the first auth callback subscribes to login changes. That subscription then reports
        // later auth changes itself, so further callbacks are ignored.
        if (authStateChangeCount < 1) {
            subscribeLoginChanges()
            authStateChangeCount++
        }
    }

    // Only reconnects act. Clearing disposables cancels in-flight loads and the login
    // subscription, so that subscription is recreated if it existed. Setting dataLoaded to false
    // lets the next loadContentIfNeeded reload.
    override fun onNetworkAvailabilityChanged(isConnected: Boolean) {
        if (isConnected) {
            disposables.clear()
            dataLoaded = false
            // The store replays its current state first; only a later change resets navigation.
            if (authStateChangeCount > 0) subscribeLoginChanges(skipCurrent = true)
            menuEventLiveData.postValue(ReconnectEvent.Reconnected)
        }
    }

    // Stops every pending load, marks the data as not loaded and shows loading, so a later start
    // reloads from scratch.
    override fun onDestroy(owner: LifecycleOwner) {
        releaseData()
        dataLoaded = false
        setLoading(true)
    }

    // dataLoaded follows the progress flag: true while a load runs, false once its content is
    // shown or the load fails.
    fun setProgressVisible(isVisible: Boolean) {
        setLoading(isVisible)
        dataLoaded = isVisible
    }

    // contentDisposable and groupsDisposable are disposed one by one. Disposing groupsDisposable
    // also lets the next reloadWelviLia proceed.
    private fun releaseData() {
        Timber.d("${contentArea?.label} data cleared")
        disposables.clear()
        contentDisposable?.disposeSafely()
        groupsDisposable?.dispose()
    }

    private fun cachePromozoneImages(wrapper: GalleryContentWrapper) {
        // Builds one URL per banner from that banner's Image entries and queues them for caching
        // on IO.
        viewModelScope.launch(Dispatchers.IO) {
            val preLoadedList = wrapper.promoBanners
                .asSequence()
                .map { it.images.filterIsInstance<Image>().buildImageUrl() }
                .toList()
            glideImagesCachingWorkerLauncher.enqueueImageCaching(preLoadedList)
        }
    }

    // Menu and filter background images are queued in two separate IO coroutines; only
    // HorizontalMenuPreview items carry a background image.
    private fun cacheMenuAndFilters(wrapper: GalleryContentWrapper) {
        viewModelScope.launch(Dispatchers.IO) {
            glideImagesCachingWorkerLauncher.enqueueImageCaching(
                wrapper.menuAreas.menuItems.filterIsInstance<HorizontalMenuPreview>().map { it.menuItemInfo.bgImage }
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            glideImagesCachingWorkerLauncher.enqueueImageCaching(
                wrapper.filters.menuItems.filterIsInstance<HorizontalMenuPreview>().map { it.menuItemInfo.bgImage }
            )
        }
    }

    private fun cacheMenuPreviewForBackground(item: Any?) {
        // The background stays visible only while focus is on the dots indicator, a horizontal
        // menu item or a toolbar item; any other item hides it.
        if (item is DotsIndicatorItem || item is HorizontalMenuPreview || item is ToolbarItem) {
            homeBackgroundHelper.setVisible(true)
        } else {
            homeBackgroundHelper.setVisible(false)
        }
    }

    // While the previous update job runs, new indexes are dropped, so rowIndex can lag behind
    // quick focus moves. Paging happens only on a move to a higher index: row 3 to 5, with more
    // pages, calls reloadWelviLia, while 5 to 4 only records 4.
    private fun validateChangeRowIndex(index: Int) {
        val job = rowIndexJob
        if (job != null && !job.isCompleted) {
            return
        }
        rowIndexJob = viewModelScope.launch(Dispatchers.IO) {
            if (index > rowIndex && contentGroupUseCase.canLoadMore) {
                reloadWelviLia()
            }
            rowIndex = index
        }
    }

    private fun handleChannelSelected(item: Any, row: Any) {
        // The flag gates paging to one request at a time. It is cleared here and set again when no
        // more is needed or after the adapter update. If the group lookup fails, it is set again.
        if (item is ChannelBasePreview.ChannelPreview &&
            synchronized(this) { isFirstChannelSelect.also { isFirstChannelSelect = false } }
        ) {
            row as ListRow
            // Position of the focused channel within its row, passed to updateGroupIndex.
            val position = (row.adapter as ArrayObjectAdapter).indexOf(item)
            val contentGroup = runCatching {
                // blockingGet holds this IO coroutine until the group arrives. Any failure,
                // including a failed cast, becomes null.
                contentGroupUseCase.loadContentGroup(item.groupId.value).blockingGet() as ContentGroup
            }.getOrNull()
            if (contentGroup != null) {
                if (galleryAssetsInteractor.updateGroupIndex(contentGroup, position)) {
                    loadFilteredGroups(listOf(contentGroup))
                } else {
                    isFirstChannelSelect = true
                }
            } else {
                isFirstChannelSelect = true
            }
        }
    }

    // Errors from the preview request are reported and replaced with an empty map, so the chain
    // still reaches map.
    private fun loadFilteredGroups(groups: List<ContentGroup>) {
        val rowsSingle = galleryAssetsInteractor
            .loadGroupPreviews(groups)
            .onErrorResumeNext { error: Throwable ->
                handleError(error)
                Single.just(emptyMap())
            }
            .map { responseMap ->
                val rows = rowsLiveData.value?.rows?.toMutableList() ?: ArrayList()
                for ((group, previews) in mergeChannelGroups(responseMap, rows)) {
                    for (row in rows) {
                        if (row.adapter.size() > 0) {
                            val firstItem = row.adapter.get(0)
                            // Only rows whose first item is a channel preview of this group are
                            // rewritten.
                            if (firstItem is ChannelBasePreview.ChannelPreview && firstItem.groupId.value == group.uuid) {
                                // The new list holds the current items without asset loader tiles,
                                // then the new previews, then a loader tile only if the group has
                                // more pages and at least one preview was added. For example, 10
                                // channels plus a loader and 5 new previews with more pages gives
                                // 15 channels plus a loader; 0 previews gives 10 channels and no
                                // loader.
                                val updatedItems = ArrayList<Any>()
                                val adapter = row.adapter as ArrayObjectAdapter
                                val currentItems = adapter.unmodifiableList<Any>()
                                    .filterNot { it is GridLoaderPreview.AssetPreviewGridLoaderPreview }
                                    .toMutableList()
                                updatedItems.addAll(0, currentItems)
                                updatedItems.addAll(updatedItems.size, previews)
                                if (galleryAssetsInteractor.hasMorePages(group) &&
                                    currentItems.size != updatedItems.size
                                ) {
                                    updatedItems.add(GridLoaderPreview.AssetPreviewGridLoaderPreview())
                                }
                                // Adapter changes go to the main thread, and the gate reopens only
                                // after the new items are set.
                                viewModelScope.launch(Dispatchers.Main) {
                                    adapter.setItems(updatedItems, null)
                                    isFirstChannelSelect = true
                                }
                            }
                        }
                    }
                }
                rows
            }
        // The returned rows are the same row objects whose adapters were changed above; they are
        // posted as UpdateListRow.
        disposables.add(applySingleSchedulers(rowsSingle).subscribeBy(onSuccess = { updateRowsLive(it) }))
    }

    private fun openMenuItemNavigation(menuItem: MenuItemPreview) {
        val contentArea = menuItem.contentArea
        // The event carries analytics info naming the area. The item is pushed to the menu stack
        // after the event is posted.
        val navigationInfo = AnalyticsNavigationInfoModel(
            NavigationTypeLocation.CONTENT_GROUP,
            menuItem.contentArea.label,
            menuItem.contentArea.areaId
        )
        eventLiveData.postValue(
            NavigationEvent.OpenContentAreaAction(
                contentArea,
                needRequestContentAreaInfo = true,
                navigationInfo = navigationInfo
            )
        )
        addMenuItemToStack(menuItem)
    }

    // With skipCurrent set, the first emission is dropped. Each later auth emission flags the menu
    // for refresh and resets auth navigation. The subscription lives in disposables, so
    // releaseData and reconnects end it.
    private fun subscribeLoginChanges(skipCurrent: Boolean = false) {
        val disposable = authInMemoryStorage.observeAuth()
            .skip(if (skipCurrent) 1L else 0L)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { _ ->
                shouldRefreshMenu = true
                authNavigationHolder.resetNavigation()
            }
        disposables.add(disposable)
    }

    private fun startPromozone(wrapper: GalleryContentWrapper) {
        promozoneManager.setPreviews(wrapper.promoBanners)
        promozoneManager.startPromozone()
    }

    // Home areas get no toolbar. Other areas show their label, in the unfocusable row variant when
    // hasUnfocusableToolbar is true.
    private fun createToolbarRow(): ListRow? = contentArea?.let { area ->
        if (area.isHomeArea().not()) {
            val widgetAdapter = ArrayObjectAdapter(ToolbarItemPresenter()).apply {
                r(ToolbarItem(area.label, area.hasUnfocusableToolbar()))
            }
            if (area.hasUnfocusableToolbar()) {
                UnFocusableToolbarRow(widgetAdapter)
            } else {
                ToolbarRow(widgetAdapter)
            }
        } else null
    }

    // Uses the same DotsIndicatorPresenter instance as the item selector.
    private fun createDotsIndicatorRow(): ListRow = DotsIndicatorRow(
        ArrayObjectAdapter(getMenuAdapter()).apply {
            r(DotsIndicatorItem())
        }
    )

    private fun createMenuRow(
        menuPreview: HorizontalMenuRowPreview
    ): HorizontalMenuRow = HorizontalMenuRow(
        ArrayObjectAdapter(getPresenterSelector()).apply {
            addAll(0, menuPreview.menuItems)
        }
    )

    private fun createFiltersRow(
        filtersPreview: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview
    ): ListRow = FilterRow(
        null, ArrayObjectAdapter(getPresenterSelector()).apply {
            addAll(0, filtersPreview.menuItems)
        }
    )

    private fun createLoaderRow(): ListRow = LoaderRow(
        ArrayObjectAdapter(ContentGroupLoaderPresenter()).apply {
            r(GridLoaderPreview.ContentGroupGridLoaderPreview())
        }
    )

    // Compilation groups become GalleryFilterRows titled with the group name, except on kids
    // profiles, which get an empty title. An empty compilation yields null, which mapNotNull
    // drops. Every other group becomes a ListRow headed by its name.
    private fun createGroupRows(groups: Map<ContentGroup, List<WidgetPreviewExpanded>>): List<ListRow> =
        groups.mapNotNull { group ->
            if (group.key.type == ContentGroup.Type.COMPILATIONS) {
                createFilterRow(
                    group.value,
                    if (userTypeProvider.isKids())
                        ""
                    else
                        group.key.name
                )
            } else {
                val header = HeaderItem(group.key.name)
                ArrayObjectAdapter(getPresenterSelector())
                    .apply { addAll(0, group.value) }
                    .also { adapter ->
                        val preview = group.value.takeIf { it.size >= 10 }?.first()
                        when (preview) {
                            is ChannelBasePreview -> adapter.r(
                                GridLoaderPreview.AssetPreviewGridLoaderPreview()
                            )

                            is VodGridPreview -> adapter.r(
                                VodGridLoaderPreview(
                                    GroupId(group.key.uuid),
                                    group.key.name
                                )
                            )
                            is PopularVodGridPreview -> adapter.r(
                                PopularVodGridLoaderPreview(
                                    GroupId(group.key.uuid),
                                    group.key.name
                                )
                            )

                            else -> Unit
                        }
                    }.run {
                        ListRow(header, this)
                    }
            }
        }

    private fun createFilterRow(list: List<WidgetPreviewExpanded>, title: String): GalleryFilterRow? =
        if (list.isNotEmpty()) {
            val adapter = ArrayObjectAdapter(getPresenterSelector()).apply {
                addAll(0, list)
            }
            GalleryFilterRow(HeaderItem(title), adapter)
        } else null

    private fun createMenuData(
        contentArea: ContentArea
    ): Single<HorizontalMenuRowPreview.HorizontalMenuAreasPreview> =
        horizontalMenuUseCase.loadMenuRow(contentArea)

    // Unprotected areas count as verified without a request.
    private fun checkPinProtection(contentArea: ContentArea): Single<Boolean> =
        if (contentArea.pinProtected)
            pinCodeStatusUseCase.getPinCodeStatus()
        else
            Single.just(true)

    // Empty groups are removed, the promo zone flag comes from config.isMediaEnabled, and only
    // Parcelable entries of bannerList reach the promotion banner row.
    private fun createContentWrapper(
        config: ContentAreaConfig,
        voting: CurrentVoting?,
        bannerList: List<Any>,
        welviLia: Map<ContentGroup, List<WidgetPreviewExpanded>>,
        promoBanner: List<VodPromotionPreview>,
        filters: HorizontalMenuRowPreview.HorizontalMenuFiltersPreview,
        isPinCodeVerified: Boolean,
        menuData: HorizontalMenuRowPreview.HorizontalMenuAreasPreview
    ): GalleryContentWrapper {
        ArrayList<Any>().addAll(bannerList)
        val groups = filterEmptyGroups(welviLia)
        val isPromoZoneEnabled = config.isMediaEnabled
        val promotionBannerRow = PromotionBannerRowPreview(bannerList.filterIsInstance<android.os.Parcelable>())
        return GalleryContentWrapper(
            promotionBannerRow,
            isPromoZoneEnabled,
            promoBanner,
            groups,
            filters,
            isPinCodeVerified,
            menuData
        )
    }

    // The first load and reloadWelviLia both use this, so both stop by the same rule.
    private fun loadContentPipeline(): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> =
        loadUntilEnoughGroups(loadWelviLia())

    // Keeps requesting further pages while fewer than two non-empty groups are loaded and more remain.
    private fun loadUntilEnoughGroups(
        firstPage: Single<Map<ContentGroup, List<WidgetPreviewExpanded>>>
    ): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        // Accumulates across pages. A repeated group key keeps its first position and takes the
        // later previews.
        val loadedGroups = LinkedHashMap<ContentGroup, List<WidgetPreviewExpanded>>()
        // concat subscribes to the next loadWelviLia only after the previous page passed
        // takeWhile, so requests run one after another. For example, if page 1 yields 1 non-empty
        // group and more pages remain, page 2 is requested; if it adds 2 groups, the total reaches
        // 3, the stream ends and all 3 are returned.
        return firstPage.toObservable()
            .concatWith(Observable.range(0, Int.MAX_VALUE).concatMapSingle { _ -> loadWelviLia() })
            .map { groups -> filterEmptyGroups(groups) }
            .takeWhile { groups ->
                loadedGroups.putAll(groups)
                loadedGroups.size < 2 && contentGroupUseCase.canLoadMore
            }
            .toList()
            .map<Map<ContentGroup, List<WidgetPreviewExpanded>>> { loadedGroups }
    }

    // A failed page request fails the Single. A failed preview request is reported and becomes an
    // empty map for that page, and paging continues while canLoadMore holds.
    private fun loadWelviLia(): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> =
        applySingleSchedulers(contentGroupUseCase.loadWelviLia(groupId))
            .map { response -> extractGroups(response) }
            .flatMap { groups ->
                galleryAssetsInteractor.loadGroupPreviews(groups)
                    .onErrorResumeNext { error: Throwable ->
                        handleError(error)
                        Single.just(emptyMap())
                    }
            }

    // What the gallery fragment observes and calls, fed by what this view model loads.
    val galleryWrapper: LiveData<GalleryContentWrapper> get() = contentLiveData
    val failure: LiveData<Failure> get() = errorEvents
    // These read eventLiveData and menuEventLiveData during construction, so they must stay
    // declared below those fields.
    val events: LiveData<ActionEvent> = actionEventsOf(eventLiveData)
    // The getter builds a new mediator on every read, so each observer gets its own.
    val subscriptionEvents: LiveData<ActionEvent> get() = actionEventsOf(subscriptionAction)
    val listRowEvents: LiveData<ListRowUiHolder> get() = rowsLiveData
    val areaContentEvents: LiveData<ActionEvent> = actionEventsOf(menuEventLiveData)
    val currentContentArea: ContentArea? get() = contentArea
    @get:JvmName("loaderManager")
    val loaderManager: Loader get() = homeLoaderManager
    val gallerySearchStateLiveData = MutableLiveData<Boolean>()
    // An unset value counts as inactive.
    val isSearchActive: Boolean get() = gallerySearchStateLiveData.value == true
    var isDataExpired = false
    var pendingAction: (() -> Unit)? = null

    // Only the action events among what a source posts reach the fragment's handlers.
    private fun actionEventsOf(source: LiveData<*>): LiveData<ActionEvent> =
        MediatorLiveData<ActionEvent>().apply { addSource(source) { if (it is ActionEvent) value = it } }

    fun bindLifecycle(lifecycle: Lifecycle) = observeLifecycle(lifecycle)

    // Stores the area and config first, so initialize has them when it loads.
    fun retrieveContentForArea(area: ContentArea, config: ContentAreaConfig?) {
        setContentArea(area, config)
        initialize()
    }

    // A reload forgets the earlier load so loadContentIfNeeded starts a new one.
    fun reloadContentForArea(area: ContentArea?, config: ContentAreaConfig?) {
        if (area == null) return
        setContentArea(area, config)
        dataLoaded = false
        loadContentIfNeeded(area, config)
    }

    // Does nothing when no area has been set.
    fun refreshAfterResult() = reloadContentForArea(contentArea, contentAreaConfig)

    fun resetSearchState() {
        gallerySearchStateLiveData.value = false
    }

    fun setGallerySearchState(active: Boolean) {
        gallerySearchStateLiveData.value = active
    }

    fun notifySearchRowsData(wrapper: GalleryContentWrapper) = showContent(wrapper)

    fun checkAdapterPosition(position: Int, item: Any, row: Any) = onItemViewSelected(position, item, row)

    fun clearRowAdapter() = rowsAdapter.clear()

    fun setRefreshing(refreshing: Boolean) = setLoading(refreshing)

    // The field is cleared before the action runs, so the action runs once and may set a new
    // pending action without that being wiped.
    fun executePendingAction() {
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    fun applyPromoOrderArea(productId: String) = openPromoOrder(productId)

    fun clearPromoOrderState() = resetSubscriptionAction()

    fun openPlayerFragment(id: String) = playLive(id)

    fun handleNavigation(menuItem: MenuItemPreview) = onMenuItemClicked(menuItem)

    fun saveFocusedView(menuItem: MenuItemPreview) = addMenuItemToStack(menuItem)

    fun handleOnFullBackNavigation() = openMenu()

    // The clicked promo becomes the promozone's current preview, so it shows again on return.
    fun setPromoZoneHeroItem(id: String) {
        // Does nothing when no wrapper has been posted or no banner has that id.
        contentWrapperLiveData.value?.promoBanners?.firstOrNull { it.id == id }
            ?.let(promozoneManager::setCurrentPreview)
    }
}
