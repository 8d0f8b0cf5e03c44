/*
 * Turns a loaded VodDetails into the rows of an asset details grid: an info row with control panel
 * and resume data, a cast and crew row, and a related-assets row. Text comes from ContentMapper
 * and the string resource provider, and the control panel comes from ControlPanelMapper. The
 * mapper keeps no mutable state, so callers can build any subset of rows in any order.
 */
package app.assetdetails

import app.details.input.VodControlPanelInput
import app.details.mapping.ControlPanelMapper
import app.label.ContentMapper
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.CrewResponse
import com.ixdezo.tv.R
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.ui.main.grid.adapters.items.CastAndCrewRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewEmptyPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CastAndCrewGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CrewCurrentPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsAdditionalInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class AssetDetailsRowMapper(
    private val resourcesProvider: ResourceProvider,
    private val contentMapper: ContentMapper,
    private val vodControlPanelDataMapper: ControlPanelMapper
) {

    /**
     * Always wraps exactly one VodInfoItemPreview; isVodList becomes updatePanelOnly, and
     * availablePackages reaches the control panel mapper as its moreVod list.
     */
    fun createAssetInfoRow(
        vodDetails: VodDetails,
        isVodList: Boolean = false,
        availablePackages: List<*> = emptyList<Any>()
    ): GridBaseRowPreview<*> {
        return GridBaseRowPreview.AssetInfoRowPreview(
            listOf(
                AssetInfoItemPreview.VodInfoItemPreview(
                    createAssetInfo(vodDetails),
                    createControlPanelData(vodDetails, availablePackages),
                    toVodDetailsAdditionalInfo(vodDetails),
                    vodDetails.id
                )
            ),
            updatePanelOnly = isVodList
        )
    }

    fun createCastAndCrewRow(vod: VodDetails): GridBaseRowPreview<*> {
        // The cast to a WidgetPreview list only widens the static type so a placeholder can be
        // appended.
        val cast = vod.crew.map { crew -> createCastPreview(crew, vod) }
            .toMutableList() as MutableList<WidgetPreview>
        // Short cast lists get a trailing empty placeholder tile
        if (cast.size < 10) {
            // Example: 3 crew entries give 4 tiles, with the placeholder last; 10 or more entries
            // get no placeholder.
            cast.add(CastAndCrewEmptyPreview)
        }
        // The cast back to List<CastAndCrewGridPreview> changes only the static type, so the
        // placeholder object is still the last element when one was added.
        return GridBaseRowPreview.CastAndCrewRowPreview(
            listOf(
                CastAndCrewRowPreview(
                    resourcesProvider.getStringOrEmpty(R.string.vod_details_cast_and_crew_row_title),
                    cast as List<CastAndCrewGridPreview>
                )
            )
        )
    }

    /**
     * Every crew tile carries the current asset's images alongside the person's own data.
     */
    private fun createCastPreview(response: CrewResponse, details: VodDetails) =
        CastAndCrewGridPreview(
            crew = response,
            shortInfo = contentMapper.mapCrewSubContent(response),
            currentAssetData = CrewCurrentPreview(details.images)
        )

    /**
     * Subtitle and rating are turned into plain strings with toString; the age rating is derived
     * from the raw parentalRating value.
     */
    private fun createAssetInfo(details: VodDetails) =
        GridAssetInfo(
            title = details.name,
            baseInfo = contentMapper.mapSubtitle(details).toString(),
            description = details.shortPlot,
            playInfo = contentMapper.mapInfoSpannable(details),
            ratingInfo = contentMapper.mapRating(details).toString(),
            ageRating = contentMapper.mapAgeRating(details.parentalRating.value)
        )

    /**
     * The package list is passed through untouched inside VodControlPanelInput.
     */
    private fun createControlPanelData(
        details: VodDetails,
        moreVod: List<*>
    ): AssetDetailsControlPanelData.VodControlPanelData {
        return vodControlPanelDataMapper.toVodControlPanelData(
            VodControlPanelInput(details, moreVod)
        )
    }

    private fun toVodDetailsAdditionalInfo(
        details: VodDetails
    ): AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo {
        // Non-movie types such as series take position, duration, season and episode from
        // lastViewed, so resume data points at the last watched episode; movies use the asset's
        // own lastLocation, duration and numbering.
        return if (details.assetType != AssetType.Movie) {
            with(details) {
                AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo(
                    assetType,
                    images,
                    lastViewed.position,
                    lastViewed.duration,
                    lastViewed.season,
                    lastViewed.episodeNumber
                )
            }
        } else {
            with(details) {
                AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo(
                    assetType,
                    images,
                    lastLocation,
                    duration,
                    seasonNumber,
                    episodeNumber
                )
            }
        }
    }

    /**
     * filterIsInstance drops every element that is not a VodGridPreview, so an empty or mismatched
     * input yields a row with no assets.
     */
    fun createRelatedRow(relatedAssets: List<*>): GridBaseRowPreview<*> {
        // "RelatedRow" is used both as the inner contentGroupId and as the row-level id, next to
        // the simple class name, or an empty string when there is none.
        return GridBaseRowPreview.ContentGroupRowPreview(
            listOf(
                ContentGroupVodRowPreview(
                    header = resourcesProvider.getStringOrEmpty(R.string.details_more_from_category),
                    listAssets = relatedAssets.filterIsInstance<VodGridPreview>(),
                    contentGroupId = "RelatedRow"
                )
            ),
            ContentGroupVodRowPreview::class.simpleName.orEmpty(),
            "RelatedRow"
        )
    }

    companion object
}
