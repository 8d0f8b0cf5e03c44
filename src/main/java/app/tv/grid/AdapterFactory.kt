/*
 * Builds each grid row adapter from its widget, an optional tag and a shared GridWidgetContract by
 * copying the contract's handlers into the adapter's constructor. The object keeps no state, and
 * each method is a single constructor call chosen by the caller for the row kind. Handler names do
 * not line up across adapters. The contract's actionHandler is often passed under a click-listener
 * name, and its clickHandler under a preview, navigation or item-action name. A wiring change must
 * therefore follow the parameter, not its name.
 */
package app.tv.grid

import app.grid.widget.BlankRowCompositeWidget
import app.grid.widget.CastAndCrewCompositeWidget as CastAndCrewItemWidget
import app.grid.widget.ContentGroupCompositeWidget
import app.grid.widget.EpisodeCompositeWidget as EpisodeItemWidget
import app.grid.widget.FilterFocusWidget
import app.grid.widget.FilterPositionWidget
import app.grid.widget.HolderListenerWidget
import app.grid.widget.ListCompositeWidget
import app.grid.widget.PlainCompositeWidget
import app.grid.widget.PromozoneWidget
import app.grid.widget.TvAreaBannerWidget
import app.widget.PreviewWidgetAdapter
import app.grid.contract.GridWidgetContract
import app.tv.widget.EventItemWidget
import widget.contract.FocusFrameContract
import widget.DelegatingWidget

object AdapterFactory {

    /**
     * The contract's actionHandler becomes clickListener and its clickHandler becomes
     * itemActionListener, so the names cross over; both horizontal-menu factories wire the same
     * way.
     */
    fun createPromoZoneAdapter(
        promoZoneItemWidget: PromozoneWidget,
        tag: String? = "PromozoneAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): PromoZoneWidgetAdapter = PromoZoneWidgetAdapter(
        widgetId = tag,
        promoZoneItemWidget = promoZoneItemWidget,
        clickListener = gridWidgetContract.actionHandler,
        itemActionListener = gridWidgetContract.clickHandler,
    )

    /**
     * Season rows get all three contract handlers, including the hot-key interceptor, under
     * matching names.
     */
    fun createSeasonListAdapter(
        seasonsItemWidget: ListCompositeWidget,
        tag: String? = "SeasonListAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): SeasonListAdapter = SeasonListAdapter(
        widget = seasonsItemWidget,
        tag = tag,
        clickHandler = gridWidgetContract.clickHandler,
        actionHandler = gridWidgetContract.actionHandler,
        hotKeyInterceptor = gridWidgetContract.hotKeyInterceptor,
    )

    /**
     * actionHandler goes in as clickListener, clickHandler as previewHandler and hotKeyInterceptor
     * as keyInterceptor; the tag is passed last.
     */
    fun createSecurityModeAdapter(
        securityModeWidget: FilterFocusWidget,
        tag: String? = "SecurityModeAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): SecurityModeAdapter = SecurityModeAdapter(
        securityModeWidget = securityModeWidget,
        clickListener = gridWidgetContract.actionHandler,
        previewHandler = gridWidgetContract.clickHandler,
        keyInterceptor = gridWidgetContract.hotKeyInterceptor,
        tag = tag,
    )

    /**
     * Banner rows get no key handling, only actionHandler as clickListener and clickHandler as
     * previewClickListener.
     */
    fun createAreaBannerItemsAdapter(
        areaBannerItemWidget: TvAreaBannerWidget,
        tag: String? = "AreaBannerItemsAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): AreaBannerItemsAdapter = AreaBannerItemsAdapter(
        areaBannerItemWidget = areaBannerItemWidget,
        tag = tag,
        clickListener = gridWidgetContract.actionHandler,
        previewClickListener = gridWidgetContract.clickHandler,
    )

    /**
     * The contract's assetActionListener is passed as actionListener; its clickHandler and
     * actionHandler keep their names.
     */
    fun createAssetInfoAdapter(
        assetInfoWidget: HolderListenerWidget,
        tag: String? = "AssetInfoAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): AssetDetailsWidgetItem = AssetDetailsWidgetItem(
        widget = assetInfoWidget,
        name = tag,
        actionListener = gridWidgetContract.assetActionListener,
        clickHandler = gridWidgetContract.clickHandler,
        actionHandler = gridWidgetContract.actionHandler,
    )

    /**
     * Blank rows take no contract, so the resulting item is built without any click, action or key
     * handler.
     */
    fun createEmptyHorizontalAdapter(
        blankRowWidget: BlankRowCompositeWidget,
        tag: String? = "EmptyHorizontalAdapterTag",
    ): BlankRowWidgetItem = BlankRowWidgetItem(
        blankRowWidget = blankRowWidget,
        name = tag
    )

    /**
     * clickHandler and actionHandler keep their own names here, and the tag is passed as name.
     */
    fun createCastAndCrewAdapter(
        castAndCrewItemWidget: CastAndCrewItemWidget,
        tag: String? = "CastAndCrewAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): CastCrewWidgetItem = CastCrewWidgetItem(
        widget = castAndCrewItemWidget,
        name = tag,
        clickHandler = gridWidgetContract.clickHandler,
        actionHandler = gridWidgetContract.actionHandler,
    )

    /**
     * Unlike most factories here, tag has no default and follows the contract, so callers must
     * pass it, even if only as null.
     */
    fun createContentGroupAdapter(
        contentGroupItemWidget: ContentGroupCompositeWidget,
        gridWidgetContract: GridWidgetContract,
        tag: String?,
    ): ContentGroupWidgetItem = ContentGroupWidgetItem(
        contentGroupWidget = contentGroupItemWidget,
        actionHandler = gridWidgetContract.actionHandler,
        clickHandler = gridWidgetContract.clickHandler,
        name = tag
    )

    /**
     * infinite comes from the contract's isFocusFrameEnabled flag, not from a parameter. The
     * default focusFrameContract is a lambda that yields null for any request, and maxCount
     * defaults to 10.
     */
    fun createContentGroupFocusAdapter(
        contentGroupItemWidget: ContentGroupCompositeWidget,
        gridWidgetContract: GridWidgetContract,
        tag: String?,
        focusFrameContract: FocusFrameContract = FocusFrameContract { null },
        maxCount: Int = 10,
    ): FocusFrameContentGroupItem = FocusFrameContentGroupItem(
        contentGroupWidget = contentGroupItemWidget,
        actionHandler = gridWidgetContract.actionHandler,
        clickHandler = gridWidgetContract.clickHandler,
        focusFrameContract = focusFrameContract,
        infinite = gridWidgetContract.isFocusFrameEnabled,
        maxCount = maxCount,
        name = tag,
    )

    /**
     * Episode rows produce a FentaRioWidgetItem, with clickHandler and actionHandler under their
     * own names and the tag as name.
     */
    fun createEpisodeListAdapter(
        episodeItemWidget: EpisodeItemWidget,
        tag: String? = "EpisodeListAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): FentaRioWidgetItem = FentaRioWidgetItem(
        widget = episodeItemWidget,
        name = tag,

        clickHandler = gridWidgetContract.clickHandler,
        actionHandler = gridWidgetContract.actionHandler,
    )

    /**
     * looping is always false here and the tag goes in as localeName. widgetDelegate follows a
     * defaulted parameter, so a caller that skips focusFrameContract must pass widgetDelegate by
     * name.
     */
    fun createEventAdapter(
        eventItemWidget: EventItemWidget,
        gridWidgetContract: GridWidgetContract,
        tag: String?,
        focusFrameContract: FocusFrameContract = FocusFrameContract { null },
        widgetDelegate: DelegatingWidget,
    ): PreviewWidgetAdapter = PreviewWidgetAdapter(
        eventItemWidget = eventItemWidget,
        widgetDelegate = widgetDelegate,
        clickListener = gridWidgetContract.actionHandler,
        clickHandler = gridWidgetContract.clickHandler,
        looping = false,
        focusFrameContract = focusFrameContract,
        localeName = tag,
    )

    /**
     * The only factory here that passes showMoreClickListener; it also wires the hot-key interceptor.
     */
    fun createFilterAdapter(
        showMoreItemWidget: FilterPositionWidget,
        tag: String? = "FilterAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): ShowMoreWidget = ShowMoreWidget(
        showMoreItemWidget = showMoreItemWidget,
        actionHandler = gridWidgetContract.actionHandler,
        navigationListener = gridWidgetContract.clickHandler,
        showMoreClickListener = gridWidgetContract.showMoreClickListener,
        hotKeyInterceptor = gridWidgetContract.hotKeyInterceptor,
        layoutKey = tag,
    )

    /**
     * Wired exactly like the infinity menu below; only the adapter class and the default tag
     * differ.
     */
    fun createHorizontalMenuFiltersAdapter(
        horizontalMenuWidget: PlainCompositeWidget,
        tag: String? = "HorizontalMenuFiltersAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): HorizontalMenuWidgetAdapter = HorizontalMenuWidgetAdapter(
        horizontalMenuWidget = horizontalMenuWidget,
        widgetId = tag,
        clickListener = gridWidgetContract.actionHandler,
        itemActionListener = gridWidgetContract.clickHandler,
    )

    /**
     * Builds an InfiniteHorizontalMenuWidgetAdapter, with actionHandler as clickListener and
     * clickHandler as itemActionListener.
     */
    fun createHorizontalMenuInfinityAdapter(
        horizontalMenuWidget: PlainCompositeWidget,
        tag: String? = "HorizontalMenuInfinityAdapterTag",
        gridWidgetContract: GridWidgetContract,
    ): InfiniteHorizontalMenuWidgetAdapter = InfiniteHorizontalMenuWidgetAdapter(
        horizontalMenuWidget = horizontalMenuWidget,
        widgetId = tag,
        clickListener = gridWidgetContract.actionHandler,
        itemActionListener = gridWidgetContract.clickHandler,
    )
}
