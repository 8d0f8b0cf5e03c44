/*
 * Shows the focused grid item's texts in the info header: bind gets the texts for the item's kind
 * from linesOf, drops the blank ones and rebuilds the header from the rest, so the header holds at
 * most one TextView at a time.
 */
package com.ixdezo.tv.ui.main.grid.util

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.grid.GridItem

/**
 * Fills the grid's info header (a FrameLayout) with the focused item's texts, one a line; an item
 * with nothing to tell (Empty, Unknown, AssetDetails) clears and hides the header.
 */
class GridItemInfoLayoutManager {
    fun bind(item: GridItem, root: View) {
        // A root that is not a FrameLayout returns here and leaves the header as it was, including
        // any text from an earlier item.
        val header = root as? FrameLayout ?: return
        // Blank texts are dropped, so a VodItem with title "Film" and a blank baseInfo and
        // description shows the single line "Film".
        val lines = linesOf(item).filter { it.isNotBlank() }
        header.removeAllViews()
        header.visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
        if (lines.isNotEmpty()) {
            header.addView(TextView(header.context).apply { text = lines.joinToString("\n") })
        }
    }

    /**
     * ContentGroupItem, CastAndCrewItem and EpisodeItem go through listOfNotNull, which skips null
     * texts; any kind not listed gives no lines.
     */
    private fun linesOf(item: GridItem): List<String> = when (item) {
        is GridItem.PreviewInfo -> listOf(item.name)
        is GridItem.Update -> listOf(item.details.title, item.details.baseInfo, item.details.description)
        is GridItem.VodItem -> listOf(item.info.title, item.info.baseInfo, item.info.description)
        is GridItem.HighlightedVodItem -> listOf(item.info.title, item.info.baseInfo, item.info.description)
        is GridItem.ContentGroupItem -> listOfNotNull(item.title, item.infoTextHtml)
        is GridItem.CastAndCrewItem -> listOfNotNull(item.name, item.content)
        is GridItem.ChannelItem -> listOf(item.channelInfo.title, item.channelInfo.baseInfo)
        is GridItem.SecureChannelItem -> listOf(item.channelInfo.title, item.channelInfo.baseInfo)
        is GridItem.CompilationItem -> listOf(item.filter)
        is GridItem.EpisodeItem -> listOfNotNull(item.name, item.playInfo)
        is GridItem.SportEventItem -> listOf(item.title, item.channelName, item.description)
        is GridItem.OnboardingItem -> listOf(item.description)
        is GridItem.RedirectItem -> listOf(item.title, item.description)
        is GridItem.SeasonItem -> listOf(item.name)
        else -> emptyList()
    }
}
