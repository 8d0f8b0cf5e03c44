/*
 * Defines the app's analytics events as a sealed hierarchy. Each subclass fixes an action name and
 * turns its constructor arguments into named parameter pairs. These pairs go up, as a list, to the
 * base analytics event in com.ixdezo.tv.analytics, with null as its second argument. Most
 * subclasses write their pairs inline through the vararg constructor. Those whose parameters
 * arrive as a ready list go through the private list constructor. Parameter values may be null,
 * and enum values are sent by their lowercase name.
 */
package analytics

import android.view.KeyEvent
import com.ixdezo.android.domain.model.banner.TvAnalyticsBannerType
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import states.PromozoneScrollDirection
import states.TrailerState
import tracking.SettingsBlockAnalyticsModel

/**
 * The events the app reports: each has an action name and its parameters, which the analytics
 * session logs as they are.
 */
sealed class AnalyticsEvent(action: String, vararg params: Pair<String, Any?>) :
    com.ixdezo.tv.analytics.AnalyticsEvent(action, null, params.toList()) {

    /**
     * Spreads the list into an array and calls the vararg constructor. List-built events therefore
     * end up with the same params list as inline ones. Being private, only the nested subclasses
     * reach it.
     */
    private constructor(action: String, params: List<Pair<String, Any?>>) : this(action, *params.toTypedArray())

    class AssetOpened(assetId: String) : AnalyticsEvent("asset_opened", "asset_id" to assetId)
    class PlayerStarted(assetId: String, isMediaKey: Boolean, origin: String) :
        AnalyticsEvent("player_started", "asset_id" to assetId, "is_media_key" to isMediaKey, "origin" to origin)
    /**
     * With no pairs the vararg is empty, so the base event gets an empty parameter list and only
     * the action name is sent.
     */
    class PlayerOpened : AnalyticsEvent("player_opened")
    class OrderPage(orderId: String, pageLocation: String) :
        AnalyticsEvent("order_page", "order_id" to orderId, "page_location" to pageLocation)
    class OrderPageOpened(orderId: String, pageLocation: String) :
        AnalyticsEvent("order_page_opened", "order_id" to orderId, "page_location" to pageLocation)
    class PageOpened : AnalyticsEvent("page_opened")
    class AssetViewed(assetId: String) : AnalyticsEvent("asset_viewed", "asset_id" to assetId)
    class BannerClicked(contentId: String, bannerId: String, typeLocation: String, bannerName: String) :
        AnalyticsEvent("banner_clicked", "content_id" to contentId, "banner_id" to bannerId,
            "type_location" to typeLocation, "banner_name" to bannerName)
    class AssetAdded(assetId: String) : AnalyticsEvent("asset_added", "asset_id" to assetId)
    class AssetRemoved(assetId: String) : AnalyticsEvent("asset_removed", "asset_id" to assetId)
    class AssetRated(assetId: String) : AnalyticsEvent("asset_rated", "asset_id" to assetId)
    class AssetLiked(assetId: String) : AnalyticsEvent("asset_liked", "asset_id" to assetId)
    class AssetShared(assetId: String) : AnalyticsEvent("asset_shared", "asset_id" to assetId)
    class AssetDownloaded(assetId: String) : AnalyticsEvent("asset_downloaded", "asset_id" to assetId)
    /**
     * The filters list is accepted as List<Pair<String, Any?>> because List and Pair are
     * covariant, so it resolves to the private list constructor. Each filter becomes its own
     * parameter. For example, listOf("genre" to "drama", "year" to null) gives two parameters, the
     * second with a null value.
     */
    class FiltersApplied(filters: List<Pair<String, String?>>) : AnalyticsEvent("filters_applied", filters)
    class ContentGroup(contentGroupId: String) : AnalyticsEvent("content_group", "content_group_id" to contentGroupId)
    class EmptyAction : AnalyticsEvent("empty_action")
    class EmptyEvent : AnalyticsEvent("empty_event")
    class StartPage(startPage: String) : AnalyticsEvent("start_page", "start_page" to startPage)
    class ProductSelected(productId: String) : AnalyticsEvent("product_selected", "product_id" to productId)
    class ProductOrdered(productId: String) : AnalyticsEvent("product_ordered", "product_id" to productId)
    /**
     * Only the dialog's name goes out, not the ScreenConfig itself. A null packageId is still
     * sent, as a package_id parameter with a null value.
     */
    class DialogShown(dialog: ScreenConfig, packageId: String?) :
        AnalyticsEvent("dialog_shown", "dialog" to dialog.name, "package_id" to packageId)
    class AssetStart(assetId: String, isMediaKey: Boolean) :
        AnalyticsEvent("asset_start", "asset_id" to assetId, "is_media_key" to isMediaKey)
    class LinkOpened(link: String) : AnalyticsEvent("link_opened", "link" to link)
    class StatusEvent(statusInfo: String) : AnalyticsEvent("status", "status_info" to statusInfo)
    class AssetCompleted(assetId: String) : AnalyticsEvent("asset_completed", "asset_id" to assetId)
    class AutoplayAsset(assetId: String, origin: String) :
        AnalyticsEvent("autoplay_asset", "asset_id" to assetId, "origin" to origin)
    /**
     * Unlike PlayerStarted and AutoplayAsset, origin is nullable here and may be sent as null.
     */
    class AutoplayPlay(assetId: String, isMediaKey: Boolean, origin: String?) :
        AnalyticsEvent("autoplay_play", "asset_id" to assetId, "is_media_key" to isMediaKey, "origin" to origin)
    class AssetPreview(assetId: String) : AnalyticsEvent("asset_preview", "asset_id" to assetId)
    class AssetDismissed(assetId: String) : AnalyticsEvent("asset_dismissed", "asset_id" to assetId)
    class AssetSelected(assetId: String) : AnalyticsEvent("asset_selected", "asset_id" to assetId)
    class PlayerState(isMediaKey: Boolean) : AnalyticsEvent("player_state", "is_media_key" to isMediaKey)
    class PlayerEvent(isMediaKey: Boolean) : AnalyticsEvent("player_event", "is_media_key" to isMediaKey)
    /**
     * Here typeLocation is a Boolean, whereas BannerClicked sends a String under the same key.
     */
    class PlayerFlagOn(typeLocation: Boolean) : AnalyticsEvent("player_flag_on", "type_location" to typeLocation)
    class PlayerFlagOff(isEnd: Boolean) : AnalyticsEvent("player_flag_off", "is_end" to isEnd)
    /** The decrease-speed experiment's event, with the parameters the experiment reports. */
    class DecreaseSpeed(parameters: List<Pair<String, Any?>>) : AnalyticsEvent("decrease_speed", parameters)
    class PlayerAssetEvent(assetId: String, isMediaKey: Boolean) :
        AnalyticsEvent("player_asset_event", "asset_id" to assetId, "is_media_key" to isMediaKey)
    class AssetSwitched(assetId: String, isMediaKey: Boolean) :
        AnalyticsEvent("asset_switched", "asset_id" to assetId, "is_media_key" to isMediaKey)
    class CatfishVisibility(isVisible: Boolean, currentPageLocation: String) :
        AnalyticsEvent("catfish_visibility", "is_visible" to isVisible, "current_page_location" to currentPageLocation)
    /**
     * The settings block model is flattened into four parameters: its block, then first, second
     * and third as value_1 to value_3.
     */
    class SettingsBlock(block: SettingsBlockAnalyticsModel) :
        AnalyticsEvent("settings_block", "block" to block.block, "value_1" to block.first,
            "value_2" to block.second, "value_3" to block.third)
    class SortChanged(sortedEntityId: String, sortId: String) :
        AnalyticsEvent("sort_changed", "sorted_entity_id" to sortedEntityId, "sort_id" to sortId)
    class AssetFlag(assetId: String, isFav: Boolean) :
        AnalyticsEvent("asset_flag", "asset_id" to assetId, "is_fav" to isFav)
    class SplashShown(splashId: String) : AnalyticsEvent("splash_shown", "splash_id" to splashId)
    class SplashClosed(splashId: String) : AnalyticsEvent("splash_closed", "splash_id" to splashId)
    class SplashFinished(splashId: String) : AnalyticsEvent("splash_finished", "splash_id" to splashId)
    class AssetDetailsOpened(assetId: String, isMediaKey: Boolean) :
        AnalyticsEvent("asset_details_opened", "asset_id" to assetId, "is_media_key" to isMediaKey)
    /** A catfish banner's state, the state being the action name. */
    class CatfishState(state: String, parameters: List<Pair<String, Any?>>) : AnalyticsEvent(state, parameters)
    /**
     * The action name is whatever state string is given, so events of this class differ by name
     * rather than sharing one fixed action. The parameters come as a ready list through the
     * private constructor.
     */
    class CatfishStateEvent(state: String, parameters: List<Pair<String, Any?>>) : AnalyticsEvent(state, parameters)
    /**
     * The trailer state is reported by its enum name in lowercase. For example, a constant FOO_BAR
     * would be sent as foo_bar.
     */
    class TrailerStateEvent(assetId: String, state: TrailerState) :
        AnalyticsEvent("trailer_state", "asset_id" to assetId, "state" to state.name.lowercase())
    /**
     * The banner type is likewise lowercased from its enum name before it is sent.
     */
    class BannerClickWithType(bannerId: String, bannerType: TvAnalyticsBannerType) :
        AnalyticsEvent("banner_click", "banner_id" to bannerId, "banner_type" to bannerType.name.lowercase())
    /**
     * area_id is null when no content area is given, since area?.areaId yields null. The scroll
     * direction is sent as its lowercase enum name.
     */
    class PromozoneScroll(area: ContentArea?, assetId: String, direction: PromozoneScrollDirection) :
        AnalyticsEvent("promozone_scroll", "area_id" to area?.areaId, "asset_id" to assetId,
            "direction" to direction.name.lowercase())
    /**
     * Copies four fields of the navigation model one-to-one into parameters: contentGroup,
     * location, screenType and contentItem.
     */
    class ScreenNavigation(model: ScreenNavigationEventModel) :
        AnalyticsEvent("screen_navigation", "content_group" to model.contentGroup, "location" to model.location,
            "screen_type" to model.screenType, "content_item" to model.contentItem)
    class Search(searchQuery: String) : AnalyticsEvent("search", "search_query" to searchQuery)
    /**
     * price stays an Int and may be null. productType can be any object and is sent as its
     * toString(); a null productType stays null rather than becoming the text "null".
     */
    class PromoPurchase(productId: String, price: Int?, productType: Any?) :
        AnalyticsEvent("promo_purchase", "product_id" to productId, "price" to price, "product_type" to productType?.toString())
    /** A remote button press; not sent, it tells the key tracker which key it was. */
    class ButtonClick(val keyEvent: KeyEvent) : AnalyticsEvent("button_click", "key_code" to keyEvent.keyCode)
}
