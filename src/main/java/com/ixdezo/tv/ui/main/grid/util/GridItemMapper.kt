/*
 * Turns widget previews shown in the grid into GridItem values. toGridItem is the only public
 * method: it checks the preview's runtime type and hands the matching fields to one private
 * builder, which copies them, some turned into strings, into a GridItem subtype. The class keeps
 * no state between calls. Previews of any type not listed become GridItem.Unknown.
 */
package com.ixdezo.tv.ui.main.grid.util

import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import com.ixdezo.tv.util.extension.isChannelSecurityMode
import com.ixdezo.tv.util.extension.isChannelVariantB
import app.grid.GridChannelInfo
import app.grid.GridItem
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo

class GridItemMapper {
    
    /**
     * Converts VodGridPreview to GridItem.HighlightedVodItem
     */
    private fun toVodGridItem(preview: VodGridPreview): GridItem {
        // The highlighted variant takes baseInfo from contentForAutoPlayNextMovie, not from
        // content as toVodItem does; baseInfo and ratingInfo become text through toString.
        val info = GridAssetInfo(
            title = preview.title,
            baseInfo = preview.contentForAutoPlayNextMovie.toString(),
            description = preview.plot,
            playInfo = preview.playInfo,
            ratingInfo = preview.ratingInfo.toString(),
            ageRating = preview.ageRating,
        )
        return GridItem.HighlightedVodItem(info)
    }
    
    /**
     * Converts ContentGroupAllItemPreviewInfo to GridItem.ContentGroupItem
     */
    private fun toContentGroupItem(info: ContentGroupAllItemPreviewInfo): GridItem {
        // The description goes into a field meant for HTML text.
        return GridItem.ContentGroupItem(
            title = info.getTitle(),
            infoTextHtml = info.getDescription()
        )
    }
    
    /**
     * Converts CastAndCrewGridPreview to GridItem.CastAndCrewItem
     */
    private fun toCastAndCrewItem(preview: CastAndCrewGridPreview): GridItem {
        // Only the crew name and the short info, turned into a string, are kept.
        return GridItem.CastAndCrewItem(
            name = preview.crew.name,
            content = preview.shortInfo.toString()
        )
    }
    
    /**
     * Converts ChannelPreview to GridItem.ChannelItem or GridItem.SecureChannelItem
     */
    private fun toChannelItem(preview: ChannelBasePreview.ChannelPreview): GridItem {
        // Secure items carry the preview id and plain channel items don't; both fill
        // GridChannelInfo the same way, with isExperiment taken from isChannelVariantB.
        return when {
            preview.isChannelSecurityMode() -> GridItem.SecureChannelItem(
                id = preview.id,
                channelInfo = GridChannelInfo(
                    title = preview.currentProgramName,
                    baseInfo = preview.previewInfo,
                    isExperiment = preview.isChannelVariantB(),
                )
            )
            else -> GridItem.ChannelItem(
                channelInfo = GridChannelInfo(
                    title = preview.currentProgramName,
                    baseInfo = preview.previewInfo,
                    isExperiment = preview.isChannelVariantB(),
                )
            )
        }
    }
    
    /**
     * Converts CompilationGridPreview to GridItem.CompilationItem
     */
    private fun toCompilationItem(filter: String): GridItem.CompilationItem {
        // Takes only the filter's display name, which toGridItem reads from the compilation
        // preview.
        return GridItem.CompilationItem(filter)
    }
    
    /**
     * Converts EpisodePreview to GridItem.EpisodeItem
     */
    private fun toEpisodeItem(preview: FentaRioBasePreview.EpisodePreview): GridItem {
        return GridItem.EpisodeItem(
            name = preview.episode.name,
            playInfo = preview.playInfo,
        )
    }
    
    /**
     * Creates GridItem.SportEventItem from the fields of a live or recorded sport event
     */
    private fun toSportEventItem(
        infoTitle: String,
        infoDescription: String,
        channelName: String,
        timestamp: Long,
        eventType: EventType
    ): GridItem {
        // Arguments are passed by position, so their order must match the SportEventItem
        // constructor.
        return GridItem.SportEventItem(
            infoTitle,
            infoDescription,
            channelName,
            timestamp,
            eventType
        )
    }
    
    /**
     * Converts MenuPreview to GridItem.MenuItem
     */
    private fun toMenuItem(info: MenuItemInfo): GridItem.MenuItem {
        return GridItem.MenuItem(info)
    }

    /**
     * A null group description becomes an empty string rather than failing.
     */
    private fun toOnboardingItem(preview: ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview): GridItem {
        return GridItem.OnboardingItem(preview.onboardingData.groupDescription.orEmpty())
    }
    
    /**
     * Converts PopularVodGridPreview to GridItem.VodItem
     */
    private fun toPopularVodItem(preview: PopularVodGridPreview): GridItem {
        // Same fields as toVodItem, read from a PopularVodGridPreview; both produce a plain
        // VodItem.
        val info = GridAssetInfo(
            title = preview.title,
            baseInfo = preview.content.toString(),
            description = preview.plot,
            playInfo = preview.playInfo,
            ratingInfo = preview.ratingInfo.toString(),
            ageRating = preview.ageRating,
        )
        return GridItem.VodItem(info)
    }

    /**
     * Builds the item for a redirect preview from its title and description alone.
     */
    private fun toRedirectItem(title: String, infoDescription: String): GridItem {
        return GridItem.RedirectItem(title, infoDescription)
    }
    
    /**
     * Converts SeasonGridPreview to GridItem.SeasonItem
     */
    private fun toSeasonItem(preview: SeasonGridPreview): GridItem.SeasonItem {
        // The preview's isSelected flag becomes the item's selected state.
        return GridItem.SeasonItem(
            name = preview.seasonName,
            seasonNumber = preview.seasonNumber,
            selected = preview.isSelected
        )
    }
    
    /**
     * Converts VodGridPreview to GridItem.VodItem
     */
    private fun toVodItem(preview: VodGridPreview): GridItem {
        val info = GridAssetInfo(
            title = preview.title,
            baseInfo = preview.content.toString(),
            description = preview.plot,
            playInfo = preview.playInfo,
            ratingInfo = preview.ratingInfo.toString(),
            ageRating = preview.ageRating,
        )
        return GridItem.VodItem(info)
    }

    /**
     * Converts any WidgetPreview to the appropriate GridItem based on its content type
     */
    fun toGridItem(item: WidgetPreview): GridItem {
        // A when takes the first matching branch, so order decides the result for a preview that
        // matches several types, e.g. the onboarding case sits above the general
        // ContentGroupAllBasePreview case and PopularVodGridPreview above VodGridPreview.
        return when (item) {
            // Handle specific content types first
            is HorizontalMenuPreview.MenuPreview -> toMenuItem(item.menuItemInfo)
            is HorizontalMenuPreview.ContentPreview -> toMenuItem(item.menuItemInfo)
            is ChannelBasePreview.ChannelPreview -> toChannelItem(item)
            is CompilationGridPreview -> toCompilationItem(item.filter.displayName)
            is ContentGroupAllBasePreview.ContentGroupVodAllOnboardingPreview -> toOnboardingItem(item)
            is ContentGroupAllBasePreview -> toContentGroupItem(item.info)
            is SportEventBasePreview.EvenAllPreview -> toContentGroupItem(item.info)
            is PopularVodGridPreview -> toPopularVodItem(item)
            is CastAndCrewGridPreview -> toCastAndCrewItem(item)
            is SeasonGridPreview -> toSeasonItem(item)
            is FentaRioBasePreview.EpisodePreview -> toEpisodeItem(item)
            is SportEventBasePreview.EventLiveOrRecordPreview -> {
                // The channel name passed on is the preview's channelAlt value.
                toSportEventItem(
                    item.title,
                    item.description,
                    item.channelAlt,
                    item.timestamp,
                    item.eventType
                )
            }
            is SportEventBasePreview.RedirectToPreview -> toRedirectItem(item.title, item.description)
            is VodGridPreview -> when {
                // Highlighted VOD previews become HighlightedVodItem, all others a plain VodItem.
                item.highlighted -> toVodGridItem(item)
                else -> toVodItem(item)
            }
            // Default case
            else -> GridItem.Unknown
        }
    }
}
