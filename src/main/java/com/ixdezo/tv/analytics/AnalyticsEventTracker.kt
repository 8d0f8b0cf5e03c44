/*
 * Turns app actions into analytics events and sends each one to the session of the injected
 * AnalyticsTracker, which is read anew on every send. Property handling and purchase analytics are
 * handed to the injected managers through Kotlin interface delegation. Several methods enrich
 * events from shared holders at send time: the remote key tracker supplies the media-key flag, the
 * navigation history supplies the current screen's package or group id, and the last-play-origin
 * holder supplies a stored origin that trackPlayStarted consumes and clears. The catfish methods
 * map PageEvent kinds to state names and attach the same two parameters, current page location and
 * package id.
 */
package com.ixdezo.tv.analytics

import analytics.AnalyticsEvent
import app.analytics.LastPlayOriginHolder
import app.payment.promo.SucceedPurchaseAnalyticsManager
import app.util.core.PairFactory
import analytics.page.PageEvent
import com.ixdezo.android.domain.model.banner.TvAnalyticsBannerType
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import states.PromozoneScrollDirection
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import states.TrailerState
import tracking.SettingsBlockAnalyticsModel
import tv.analytics.keys.NavigationHistory
import tv.analytics.keys.RemoteKeyTracker

/**
 * Implements AnalyticsTracker itself only by forwarding session, so this object can be passed
 * wherever an AnalyticsTracker is expected.
 */
class AnalyticsEventTracker(
    private val analyticsServiceLoggerProvider: AnalyticsTracker,
    private val analyticsPropertiesManager: AnalyticsPropertiesManager,
    private val navigationEventDataHolder: NavigationHistory,
    private val remotePlaybackControlButtonTypeClickHolder: RemoteKeyTracker,
    private val succeedPurchaseAnalyticsManager: SucceedPurchaseAnalyticsManager,
    private val lastPlayOriginHolder: LastPlayOriginHolder
) : AnalyticsTracker,
    AnalyticsPropertiesManager by analyticsPropertiesManager,
    SucceedPurchaseAnalyticsManager by succeedPurchaseAnalyticsManager {

    // Value sent as the origin of a playback event.
    private fun originToString(origin: PlayEventOrigin?): String {
        // The when has no else branch, so the compiler requires a mapping for every origin, and a
        // new origin type will not compile until a string is chosen here. Only ContentGroup sends
        // a runtime value, its contentGroupId, so those origins differ per group.
        return when (origin) {
            is PlayEventOrigin.Outside.ContentGroup -> origin.contentGroupId
            PlayEventOrigin.Outside.Menu -> "menu"
            PlayEventOrigin.Outside.Navigator -> "navigator"
            PlayEventOrigin.Player.AutoPlay -> "autoplay"
            PlayEventOrigin.Player.ChannelNavigation -> "player_next_channel"
            PlayEventOrigin.Player.EPG -> "grid"
            PlayEventOrigin.Outside.MyVideo -> "ca_my_video"
            PlayEventOrigin.Outside.Search -> "search"
            PlayEventOrigin.Outside.SecurityMode -> "main_page_cg_player"
            PlayEventOrigin.Outside.PromozoneVariantB -> "main_page_placement_player"
            PlayEventOrigin.Player.CgMyVideo -> "cg_my_video"
            PlayEventOrigin.Player.FreeTv -> "cg_free_tv"
            PlayEventOrigin.Outside.BigScreenBanner -> "big_screen_banner"
            PlayEventOrigin.Outside.GrandmaRegime -> "grandma_regime"
            PlayEventOrigin.Outside.PromozoneSecurityModeHome -> "main_page_cg_player_home"
            PlayEventOrigin.Outside.PromozoneVariantBHome -> "main_page_placement_player_home"
            PlayEventOrigin.Player.ControlNumber -> "player_number"
            // A missing origin is sent as the literal text "null" rather than being left out, so
            // reports count it as an origin value of its own.
            null -> "null"
        }
    }

    /**
     * This is a getter, not a stored field, so each send asks the wrapped tracker for its current
     * session and picks up a replaced session without rebuilding this class.
     */
    override val session: AnalyticsSession get() = analyticsServiceLoggerProvider.session

    /**
     * Every track method below sends through this one call.
     */
    private fun sendEvent(event: com.ixdezo.tv.analytics.AnalyticsEvent) {
        session.send(event)
    }

    fun trackAssetOpened(assetId: String) {
        sendEvent(AnalyticsEvent.AssetOpened(assetId))
    }

    fun trackPlayStarted(
        assetId: String,
        origin: PlayEventOrigin? = null
    ) {
        // An explicit origin wins over the stored one. Example: with no argument while the holder
        // stores Outside.Search, the event carries "search". Passing Player.EPG gives "grid"
        // whatever is stored.
        val originString = originToString(origin = origin ?: lastPlayOriginHolder.getOrigin())
        // isMediaKey is read from the remote key tracker when the event is sent, not when playback
        // was requested.
        sendEvent(
            AnalyticsEvent.PlayerStarted(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey(),
                origin = originString
            )
        )
        // The clear runs after the send, so this event still carries the stored origin and this
        // start consumes it.
        lastPlayOriginHolder.clear()
    }

    fun trackPlayerOpened() {
        sendEvent(AnalyticsEvent.PlayerOpened())
    }

    fun trackOrderPage(orderId: String, pageLocation: String) {
        sendEvent(AnalyticsEvent.OrderPage(orderId, pageLocation))
    }

    fun trackOrderPageOpened(orderId: String, pageLocation: String) {
        sendEvent(AnalyticsEvent.OrderPageOpened(orderId, pageLocation))
    }

    fun trackPageOpened() {
        sendEvent(AnalyticsEvent.PageOpened())
    }

    fun trackAssetViewed(assetId: String) {
        sendEvent(AnalyticsEvent.AssetViewed(assetId))
    }

    fun trackBannerClicked(contentId: String, bannerId: String, typeLocation: String, bannerName: String) {
        sendEvent(AnalyticsEvent.BannerClicked(contentId, bannerId, typeLocation, bannerName))
    }

    fun trackAssetAdded(assetId: String) {
        sendEvent(AnalyticsEvent.AssetAdded(assetId))
    }

    fun trackAssetRemoved(assetId: String) {
        sendEvent(AnalyticsEvent.AssetRemoved(assetId))
    }

    fun trackAssetRated(assetId: String) {
        sendEvent(AnalyticsEvent.AssetRated(assetId))
    }

    fun trackAssetLiked(assetId: String) {
        sendEvent(AnalyticsEvent.AssetLiked(assetId))
    }

    fun trackAssetShared(assetId: String) {
        sendEvent(AnalyticsEvent.AssetShared(assetId))
    }

    fun trackAssetDownloaded(assetId: String) {
        sendEvent(AnalyticsEvent.AssetDownloaded(assetId))
    }

    fun trackFiltersApplied(filters: List<Pair<String, String?>>) {
        sendEvent(AnalyticsEvent.FiltersApplied(filters))
    }

    fun trackContentGroup(contentGroupId: String) {
        sendEvent(AnalyticsEvent.ContentGroup(contentGroupId))
    }

    fun trackEmptyAction() {
        sendEvent(AnalyticsEvent.EmptyAction())
    }

    fun trackEmptyEvent() {
        sendEvent(AnalyticsEvent.EmptyEvent())
    }

    fun trackStartPage(startPage: String) {
        sendEvent(AnalyticsEvent.StartPage(startPage))
    }

    fun trackProductSelected(productId: String) {
        sendEvent(AnalyticsEvent.ProductSelected(productId))
    }

    fun trackProductOrdered(productId: String) {
        sendEvent(AnalyticsEvent.ProductOrdered(productId))
    }

    fun trackDialog(analyticDialogModel: ScreenConfig) {
        // Dialogs equal to ScreenConfig.empty() are dropped without an event. The check uses
        // equality, so any model whose fields match the empty one is skipped as well.
        if (analyticDialogModel != ScreenConfig.empty()) {
            // A dialog without its own package id takes the package id of the current screen
            // reported by the navigation history.
            val packageId =
                analyticDialogModel.packageId ?: navigationEventDataHolder.getCurrentScreen().packageId
            sendEvent(AnalyticsEvent.DialogShown(analyticDialogModel, packageId))
        }
    }

    /**
     * Carries the same media-key flag as trackPlayStarted, but attaches no origin and leaves the
     * origin holder untouched.
     */
    fun trackAssetStart(assetId: String) {
        sendEvent(
            AnalyticsEvent.AssetStart(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()
            )
        )
    }

    fun trackLinkOpened(link: String) {
        sendEvent(AnalyticsEvent.LinkOpened(link))
    }

    fun trackStatus(statusInfo: String) {
        sendEvent(AnalyticsEvent.StatusEvent(statusInfo))
    }

    fun trackAssetCompleted(assetId: String) {
        sendEvent(AnalyticsEvent.AssetCompleted(assetId))
    }

    fun trackAutoplayAsset(assetId: String) {
        // The origin text is fixed to "autoplay" here, whatever play origin is stored.
        sendEvent(AnalyticsEvent.AutoplayAsset(assetId, "autoplay"))
    }

    fun trackAutoplayPlay(assetId: String) {
        // Reads the stored origin without clearing it, unlike trackPlayStarted, so a later
        // trackPlayStarted can still use it.
        val lastPlayOrigin = lastPlayOriginHolder.getOrigin()
        // Only a stored Player.AutoPlay origin yields "autoplay". Any other stored origin, or
        // none, sends a null origin rather than that origin's mapped name.
        val origin = if (lastPlayOrigin is PlayEventOrigin.Player.AutoPlay) {
            "autoplay"
        } else {
            null
        }
        sendEvent(
            AnalyticsEvent.AutoplayPlay(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey(),
                origin = origin
            )
        )
    }

    fun trackAssetPreview(assetId: String) {
        sendEvent(AnalyticsEvent.AssetPreview(assetId))
    }

    fun trackAssetDismissed(assetId: String) {
        sendEvent(AnalyticsEvent.AssetDismissed(assetId))
    }

    fun trackAssetSelected(assetId: String) {
        sendEvent(AnalyticsEvent.AssetSelected(assetId))
    }

    fun trackPlayerState() {
        sendEvent(AnalyticsEvent.PlayerState(isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()))
    }

    fun trackPlayerEvent() {
        sendEvent(AnalyticsEvent.PlayerEvent(isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()))
    }

    fun trackPlayerFlagOn(typeLocation: Boolean) {
        sendEvent(AnalyticsEvent.PlayerFlagOn(typeLocation))
    }

    fun trackPlayerFlagOff(isEnd: Boolean) {
        sendEvent(AnalyticsEvent.PlayerFlagOff(isEnd))
    }

    /**
     * The caller passes a fully built event, so this method adds nothing to it, not even the
     * media-key flag.
     */
    fun trackDecreaseSpeed(decreaseSpeedAnalyticsEvent: AnalyticsEvent.DecreaseSpeed) {
        sendEvent(decreaseSpeedAnalyticsEvent)
    }

    fun trackPlayerAssetEvent(assetId: String) {
        sendEvent(
            AnalyticsEvent.PlayerAssetEvent(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()
            )
        )
    }

    fun trackAssetSwitched(assetId: String) {
        sendEvent(
            AnalyticsEvent.AssetSwitched(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()
            )
        )
    }

    fun trackCatfishVisibility(isVisible: Boolean, currentPageLocation: String) {
        sendEvent(AnalyticsEvent.CatfishVisibility(isVisible, currentPageLocation))
    }

    fun trackSettingsBlock(settingsBlockAnalyticsModel: SettingsBlockAnalyticsModel) {
        sendEvent(AnalyticsEvent.SettingsBlock(settingsBlockAnalyticsModel))
    }

    fun trackSortChanged(sortId: String) {
        val currentScreen = navigationEventDataHolder.getCurrentScreen()
        val groupId = currentScreen.contentGroupId
        // Sorting is reported against the content group when the current screen has a non-empty
        // group id, otherwise against its package id. Example: group "g5" with package "p2" gives
        // "g5", and group "" with package "p2" gives "p2".
        val sortedEntityId:String = groupId.takeIf{ it.isNotEmpty()} ?: currentScreen.packageId
        sendEvent(AnalyticsEvent.SortChanged(sortedEntityId, sortId))
    }

    fun trackAssetFlag(assetId: String, isFav: Boolean) {
        sendEvent(AnalyticsEvent.AssetFlag(assetId, isFav))
    }

    fun trackSplashShown(splashId: String) {
        sendEvent(AnalyticsEvent.SplashShown(splashId))
    }

    fun trackSplashClosed(splashId: String) {
        sendEvent(AnalyticsEvent.SplashClosed(splashId))
    }

    fun trackSplashFinished(splashId: String) {
        sendEvent(AnalyticsEvent.SplashFinished(splashId))
    }

    fun trackAssetDetailsOpened(assetId: String) {
        sendEvent(
            AnalyticsEvent.AssetDetailsOpened(
                assetId,
                isMediaKey = remotePlaybackControlButtonTypeClickHolder.isChannelOrMediaKey()
            )
        )
    }

    fun trackCatfishState(model: PageEvent) {

        // Only open and close are reported here. Any other PageEvent kind returns early and sends
        // nothing.
        val state = when (model) {
            is PageEvent.OpenEvent -> "catfish_open"
            is PageEvent.CloseEvent -> "catfish_close"
            else -> return
        }

        // Both values come straight from the model, and PairFactory builds the key-value pairs the
        // event carries.
        val parameters = listOf(
            PairFactory.create("current_page_location", model.currentPageLocationId),
            PairFactory.create("package_id", model.packageId)
        )
        sendEvent(AnalyticsEvent.CatfishState(state, parameters))
    }

    /** The age-21 banner answered: confirmed as its opening, declined as its closing. */
    fun logAgeVerification(isConfirmed: Boolean, pageLocation: String) = trackCatfishState(
        if (isConfirmed) PageEvent.OpenEvent(pageLocation, "age_verification") else PageEvent.CloseEvent(pageLocation, "age_verification"),
    )

    fun trackCatfishVisible(model: PageEvent) {

        // This when lists four PageEvent kinds without an else, and the compiler accepts it as
        // exhaustive, so every call sends an event. Open and close use the same plain names as
        // trackCatfishState.
        val state = when (model) {
            is PageEvent.ShowEvent -> "catfish_show"
            is PageEvent.OpenEvent -> "catfish_open"
            is PageEvent.DetailsEvent -> "catfish_details"
            is PageEvent.CloseEvent -> "catfish_close"
        }

        val parameters = listOf(
            PairFactory.create("current_page_location", model.currentPageLocationId),
            PairFactory.create("package_id", model.packageId)
        )
        sendEvent(AnalyticsEvent.CatfishState(state, parameters))
    }

    fun trackCatfishDetails(model: PageEvent) {

        // Handles the same kinds as trackCatfishVisible, but gives open and close details-prefixed
        // names, so the two methods report different states for the same model.
        val state = when (model) {
            is PageEvent.ShowEvent -> "catfish_show"
            is PageEvent.OpenEvent -> "catfish_details_open"
            is PageEvent.DetailsEvent -> "catfish_details"
            is PageEvent.CloseEvent -> "catfish_details_close"
        }

        val parameters = listOf(
            PairFactory.create("current_page_location", model.currentPageLocationId),
            PairFactory.create("package_id", model.packageId)
        )
        sendEvent(AnalyticsEvent.CatfishState(state, parameters))
    }


    /**
     * Only builds the event and leaves sending to the caller, as trackCatfishChange does. It
     * returns a CatfishStateEvent with a fixed state name, not the CatfishState event the other
     * catfish methods send.
     */
    fun buildCatfishOpenEvent(model: PageEvent.OpenEvent): AnalyticsEvent.CatfishStateEvent {
        val parameters = listOf(
            PairFactory.create("current_page_location", model.currentPageLocationId),
            PairFactory.create("package_id", model.packageId)
        )
        return AnalyticsEvent.CatfishStateEvent(
            "catfish_SS_state_2_open",
            parameters
        )
    }

    /**
     * Close counterpart of buildCatfishOpenEvent, with its own fixed state name and the same two
     * parameters.
     */
    fun buildCatfishCloseEvent(model: PageEvent.CloseEvent): AnalyticsEvent.CatfishStateEvent {
        val parameters = listOf(
            PairFactory.create("current_page_location", model.currentPageLocationId),
            PairFactory.create("package_id", model.packageId)
        )
        return AnalyticsEvent.CatfishStateEvent(
            "catfish_SS_state_2_close",
            parameters
        )
    }

    fun trackCatfishChange(model: PageEvent) {
        // Show and details events map to null, so only open and close changes send anything.
        val event = when (model) {
            is PageEvent.OpenEvent -> buildCatfishOpenEvent(model)
            is PageEvent.CloseEvent -> buildCatfishCloseEvent(model)
            else -> null
        }
        event?.let { sendEvent(it) }
    }

    /**
     * Callers that pass no state report TrailerState.Idle.
     */
    fun trackTrailerState(
        assetId: String,
        analyticTrailerState: TrailerState = TrailerState.Idle
    ) {
        sendEvent(AnalyticsEvent.TrailerStateEvent(assetId, analyticTrailerState))
    }

    fun trackBannerClick(bannerId: String, bannerType: TvAnalyticsBannerType) {
        sendEvent(AnalyticsEvent.BannerClickWithType(bannerId, bannerType))
    }

    fun trackPromozoneScroll(
        area: ContentArea?,
        assetId: String,
        promozoneScrollDirection: PromozoneScrollDirection
    ) {
        // area may be null and goes into the event unchanged.
        sendEvent(AnalyticsEvent.PromozoneScroll(area, assetId, promozoneScrollDirection))
    }

    fun trackScreenNavigation(screenNavigationEventModel: ScreenNavigationEventModel) {
        sendEvent(AnalyticsEvent.ScreenNavigation(screenNavigationEventModel))
    }

    fun trackSearch(searchQuery: String) {
        sendEvent(AnalyticsEvent.Search(searchQuery))
    }
}
