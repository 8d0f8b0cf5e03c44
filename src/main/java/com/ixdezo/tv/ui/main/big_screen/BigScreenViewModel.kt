/*
 * Drives the big-screen banner by loading one TVBanner into a LiveData, turning clicks on its
 * buttons into BigScreenBannerButtonAction values for the view, and reporting views, clicks and
 * closes to analytics. For logged-in profiles, clicks and closes also go to the authorized-user
 * banner use case. Deeplink work is handed to DefaultDeeplinkViewModelDelegate, whose scope and
 * error flow are exposed, and any non-null error from that flow makes the banner empty. Rx
 * subscriptions from banner loading and content-group lookups go into the inherited disposables.
 * onCleared clears those disposables and cancels the delegate's scope.
 */
package com.ixdezo.tv.ui.main.big_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.banner.TVBannerProvider
import com.ixdezo.android.domain.model.banner.BannerAssetType
import com.ixdezo.android.domain.model.banner.BannerButton
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DefaultDeeplinkViewModelDelegate
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.banner.AuthorizedUserBannerActionUseCase
import com.brimetec.data.content_group.ContentGroupInfoUseCase
import com.brimetec.data.local.ProfileManager
import app.core.BasePresenter
import deeplink.DeepLinkActionWithParams
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.Logger
import kotlinx.coroutines.flow.filterNotNull
import banner.mapping.BannerButtonAction
import banner.mapping.BannerButtonMapper

/**
 * Constructor parameters without val are used only to build BasePresenter and are not kept by this
 * class.
 */
class BigScreenViewModel(
    private val getBannerUseCase: TVBannerProvider,
    private val authorizedUserBannerActionUseCase: AuthorizedUserBannerActionUseCase,
    private val contentGroupInfoUseCase: ContentGroupInfoUseCase,
    private val deepLinkUseCase: DeepLinkHandleUseCase,
    private val bannerButtonUiMapper: BannerButtonMapper,
    private val profileManager: ProfileManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val analyticsManager: AnalyticsEventTracker
) : BasePresenter(
    userTypeProvider = userTypeProvider,
    authInMemoryStorage = authInMemoryStorage,
    userTypeResourcesProvider = userTypeResourcesProvider,
    menuInteractor = menuInteractor,
    menuNavigationController = menuNavigationController
),
    BigScreenDeepLinkContract {

    /**
     * Built from the same deepLinkUseCase that checkForDeeplink calls directly. The deeplink
     * overrides and isDeeplinkPending forward to this delegate.
     */
    private val deeplinkDelegate = DefaultDeeplinkViewModelDelegate(deepLinkUseCase)
    /**
     * This is the delegate's own scope, separate from viewModelScope, so onCleared has to cancel
     * it explicitly.
     */
    val deeplinkScope: CoroutineScope
        get() = deeplinkDelegate.scope

    /**
     * Null means no error. StateFlow hands its current value to each new collector, so an error
     * the delegate already holds when init runs also empties the banner.
     */
    val deeplinkEvents: StateFlow<Throwable?>
        get() = deeplinkDelegate.errorFlow

    /**
     * Written by subscribeToBanners and by the deeplink-error collector in init. Views read it
     * through getBanners.
     */
    private val bannerLiveData = MutableLiveData<TVBanner>()
    /**
     * Emits at most one action per processClick call. MutableLiveData dispatches even when the
     * same action is set twice.
     */
    private val buttonActionLiveData = MutableLiveData<BigScreenBannerButtonAction>()

    init {
        // A deeplink error replaces the current banner with an empty one
        deeplinkEvents.filter { it != null }
            .onEach {
                bannerLiveData.value = TVBanner.EmptyTVBanner
            }
            .launchIn(viewModelScope)
    }


    fun getBanners(): LiveData<TVBanner> {
        // Builds a new filtered LiveData on each call, so observe the returned object rather than
        // calling this repeatedly. Back-to-back banners that are equal per TVBanner's equals, such
        // as EmptyTVBanner from two failures, reach observers once.
        return bannerLiveData.distinctUntilChanged()
    }

    fun logBannerView(entityId: String?) {
        // A null id tracks nothing.
        entityId?.let {
            analyticsManager.trackSplashShown(entityId)
        }
    }

    fun getButtonActions(): LiveData<BigScreenBannerButtonAction> = buttonActionLiveData

    fun isDeeplinkPending(): Boolean {
        return deeplinkDelegate.hasPendingDeepLink()
    }

    /**
     * The mapper's verdict is checked first, so a StartPageAction button opens start page
     * selection whatever its asset type. Otherwise the asset type chooses the action. A null
     * button or an unlisted type emits EmptyAction, while a listed type with a null entityId emits
     * nothing.
     */
    fun processClick(button: BannerButton?) {
        viewModelScope.launch {
            val item = button?.let { bannerButtonUiMapper.mapSingle(it) }
            if (item?.type == BannerButtonAction.StartPageAction) {
                buttonActionLiveData.value = BigScreenBannerButtonAction.StartPageSelectionAction
            } else {
                when (button?.bannerAssetType) {
                    BannerAssetType.MOVIE,
                    BannerAssetType.TV_SHOW -> {
                        button?.entityId?.let {
                            buttonActionLiveData.value = BigScreenBannerButtonAction.MovieAndTVShowAction(it)
                        }
                    }

                    BannerAssetType.SPORT_EVENT -> {
                        button?.entityId?.let {
                            buttonActionLiveData.value = BigScreenBannerButtonAction.SportEventAction(it)
                        }
                    }

                    BannerAssetType.CONTENT_GROUP -> {
                        button?.entityId?.let {
                            // This is the only branch that resolves asynchronously, and the action
                            // is set when the Rx single completes. Inside subscribe, it is still
                            // the entity id, because the success value is named contentGroupInfo.
                            // A failure emits EmptyAction instead of leaving the click unanswered.
                            contentGroupInfoUseCase.getContentGroupAssetsByContentGroupId(it, "UNDEFINED")
                                .applySingle()
                                .subscribe({ contentGroupInfo ->
                                    buttonActionLiveData.value = BigScreenBannerButtonAction.ContentGroupAction(
                                        bannerEntityId = it,
                                        contentGroupName = contentGroupInfo.contentGroupName
                                    )
                                }, {
                                    buttonActionLiveData.value = BigScreenBannerButtonAction.EmptyAction
                                }).addTo(disposables)
                        }
                    }

                    BannerAssetType.CONTENT_AREA -> {
                        button?.entityId?.let {
                            buttonActionLiveData.value = BigScreenBannerButtonAction.ContentAreaAction(it)
                        }
                    }

                    BannerAssetType.PRODUCT -> {
                        button?.entityId?.let {
                            buttonActionLiveData.value = BigScreenBannerButtonAction.ProductAction(it)
                        }
                    }

                    BannerAssetType.LIVE_CHANNEL -> {
                        button?.entityId?.let {
                            buttonActionLiveData.value = BigScreenBannerButtonAction.LiveChanelAction(it)
                        }
                    }

                    else -> {
                        buttonActionLiveData.value = BigScreenBannerButtonAction.EmptyAction
                    }
                }
            }
        }
    }

    /**
     * Each call starts another subscription. Only a successful result sets the provider's banner,
     * and a failure shows EmptyTVBanner and logs the error.
     */
    fun subscribeToBanners() {
        getBannerUseCase.getBanner()
            .applySingle()
            .subscribe({ banner ->
                bannerLiveData.value = banner
            }, { e ->
                bannerLiveData.value = TVBanner.EmptyTVBanner
                Logger.error("subscribeToBanners(), $e")
            }).addTo(disposables)
    }

    fun logStatus(statusInfo: String) {
        analyticsManager.trackStatus(statusInfo)
    }

    /**
     * The click is always logged to analytics, but the server call happens only when the active
     * profile is logged in. Its errors are only logged.
     */
    fun onBannerClick(bannerId: String) {
        logBannerClick(bannerId)
        if (profileManager.active.isLoggedIn) {
            authorizedUserBannerActionUseCase.bannerActionClick(bannerId).applyCompletable()
                .subscribe({}, { e -> Logger.error("onBannerClick(), $e") })
        }
    }

    fun onBannerClose(bannerId: String?) {
        // A null id skips both analytics and the server call.
        bannerId?.let {
            logBannerClose(bannerId)
            if (profileManager.active.isLoggedIn) {
                authorizedUserBannerActionUseCase.bannerCloseClick(bannerId).applyCompletable()
                    .subscribe({}, { e -> Logger.error("onBannerClose(), $e") })
            }
        }
    }

    fun logBannerClose(bannerId: String?) {
        bannerId?.let {
            analyticsManager.trackSplashClosed(bannerId)
        }
    }

    fun logBannerClick(bannerId: String?) {
        bannerId?.let {
            analyticsManager.trackSplashClosed(bannerId)
        }
    }

    override fun handleDeepLink(action: DeepLinkActionWithParams) {
        deeplinkDelegate.handleDeepLink(action)
    }

    override fun clearDeepLink() {
        deeplinkDelegate.clearDeepLink()
    }

    override fun observeDeepLinks(): Flow<DeepLinkActionWithParams> {
        // Null values from the delegate's flow are dropped, so collectors receive only real
        // actions.
        return deeplinkDelegate.observeDeepLinks().filterNotNull()
    }

    fun checkForDeeplink(source: String) {
        // Runs on viewModelScope, not deeplinkScope. The source string is passed to the use case
        // unchanged.
        viewModelScope.launch {
            deepLinkUseCase.checkDeepLink(source)
        }
    }

    override fun onCleared() {
        // The framework cancels viewModelScope, while the Rx subscriptions and the delegate's
        // scope are released by the two lines below.
        super.onCleared()
        disposables.clear()
        deeplinkScope.cancel()
    }
}
