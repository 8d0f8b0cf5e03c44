/*
 * Builds the grid rows for a sport event details screen: one asset-info row for the event itself,
 * and one row of related events. For the event row, createSportEventRow reads the details from the
 * VodWrapper. Private helpers then turn those details into the title block, the control panel and
 * the extra info. ContentMapper formats the airing time and the parental rating, and
 * SportEventControlPanelMapper builds the control panel from the whole wrapper. The factory keeps
 * no state of its own, so its methods can be called in any order and any number of times.
 */
package com.ixdezo.tv.ui.details.sportEventDetails.useCase

import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.tv.R
import com.ixdezo.tv.common.model.vod.SportEventDetails
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsAdditionalInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import app.asset.controlpanel.SportEventControlPanelMapper
import app.label.ContentMapper
import oneplusone.ui.tv.galrevia.recycler.models.ContentGroupEventLiveOrRecordRowPreview
import resources.ResourceProvider
import vod.VodWrapper

class SportEventRowPreviewFactory(
    private val resourcesProvider: ResourceProvider,
    private val contentMapper: ContentMapper,
    private val controlPanelDataMapper: SportEventControlPanelMapper
) {
    /**
     * Always returns an AssetInfoRowPreview holding exactly one SportEventInfoItemPreview; the row
     * is not selectable unless the caller passes true.
     */
    fun createSportEventRow(vodWrapper: VodWrapper, isSelectable: Boolean = false): GridBaseRowPreview {
        val details = vodWrapper.content.details

        // The item's sportEventId is details.id, so the event can be identified from the row
        // without going back to the wrapper.
        return GridBaseRowPreview.AssetInfoRowPreview(
            items = listOf(
                AssetInfoItemPreview.SportEventInfoItemPreview(
                    assetInfo = createAssetInfo(details),
                    controlPanelData = createControlPanelData(vodWrapper),
                    additionalInfo = createAdditionalInfo(details),
                    sportEventId = details.id
                )
            ),
            isSelectable = isSelectable
        )
    }

    /**
     * relatedEvents is typed List<Any> and is passed on unchanged, with no filtering or mapping.
     * An empty list still yields a row.
     */
    fun createRelatedEventsRow(relatedEvents: List<Any>): GridBaseRowPreview {
        // A missing string resource gives an empty title rather than failing.
        val rowTitle = resourcesProvider.getStringOrEmpty(R.string.sport_related_events_title)
        val relatedEventsRow = ContentGroupEventLiveOrRecordRowPreview(
            id = RELATED_ROW_ID,
            title = rowTitle,
            items = relatedEvents
        )

        // The outer ContentGroupRowPreview wraps the single inner row. The inner row carries the
        // localized title; the outer one carries RELATED_ROW_ID as its title.
        return GridBaseRowPreview.ContentGroupRowPreview(
            items = listOf(relatedEventsRow),
            id = ContentGroupVodRowPreview::class.simpleName ?: "",
            title = RELATED_ROW_ID
        )
    }

    /**
     * durationTitle and meta are fixed empty values whatever the details hold. dateTime is the
     * string form of what formatAiringTime returns.
     */
    private fun createAssetInfo(details: SportEventDetails) = GridAssetInfo(
        title = details.name,
        dateTime = contentMapper.formatAiringTime(details.eventAiringTime).toString(),
        shortPlot = details.shortPlot,
        durationTitle = SpannableBuilder(),
        meta = "",
        censorshipRate = contentMapper.mapParentalRating(details.parentalRating.value)
    )

    /**
     * Delegates fully to the mapper, which receives the whole wrapper and not just the details.
     */
    private fun createControlPanelData(vodWrapper: VodWrapper): AssetDetailsControlPanelData.SportEventControlPanelData {
        return controlPanelDataMapper.mapToControlPanel(vodWrapper)
    }

    /**
     * Copies these five detail fields over unchanged.
     */
    private fun createAdditionalInfo(details: SportEventDetails): AssetDetailsAdditionalInfo.SportEventDetailsAdditionalInfo {
        return AssetDetailsAdditionalInfo.SportEventDetailsAdditionalInfo(
            assetType = details.assetType,
            images = details.images,
            lastLocation = details.lastLocation,
            duration = details.duration,
            backgroundImage = details.backgroundImage
        )
    }

    companion object {
        /**
         * Serves both as the inner row's id and as the outer row's title.
         */
        private const val RELATED_ROW_ID = "RelatedRow"
    }
}
