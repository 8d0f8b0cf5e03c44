/*
 * Sealed, so a when over GridItem must cover every case; the objects carry no data, and the data
 * classes carry what the panel shows and compare by value.
 */
package app.grid

import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType

/**
 * What the grid's info panel shows for the focused item: one case per kind of preview, Empty when
 * nothing is focused and AssetDetails while the details row has focus.
 */
sealed class GridItem {
    object Empty : GridItem()
    object Unknown : GridItem()
    object AssetDetails : GridItem()
    /**
     * Only imageUrl may be null; name is always present.
     */
    data class PreviewInfo(val name: String, val imageUrl: String?) : GridItem()
    /**
     * Pairs an item id with its details, so the panel can tell which item the details belong to.
     */
    data class Update(val itemId: String, val details: GridAssetInfo) : GridItem()
    data class VodItem(val info: GridAssetInfo) : GridItem()
    data class HighlightedVodItem(val info: GridAssetInfo) : GridItem()
    data class ContentGroupItem(val title: String?, val infoTextHtml: String?) : GridItem()
    data class CastAndCrewItem(val name: String?, val content: String) : GridItem()
    data class ChannelItem(val channelInfo: GridChannelInfo) : GridItem()
    /**
     * Unlike ChannelItem, it also carries an id next to the channel info.
     */
    data class SecureChannelItem(val id: String, val channelInfo: GridChannelInfo) : GridItem()
    data class CompilationItem(val filter: String) : GridItem()
    data class EpisodeItem(val name: String?, val playInfo: String) : GridItem()
    data class SportEventItem(
        val title: String,
        val description: String,
        val channelName: String,
        val timestamp: Long,
        val eventType: EventType
    ) : GridItem()
    data class MenuItem(val info: MenuItemInfo) : GridItem()
    data class OnboardingItem(val description: String) : GridItem()
    data class RedirectItem(val title: String, val description: String) : GridItem()
    /**
     * selected is part of equality, so the same season with a changed selection is a new, unequal
     * value.
     */
    data class SeasonItem(val name: String, val seasonNumber: Int, val selected: Boolean) : GridItem()
}
