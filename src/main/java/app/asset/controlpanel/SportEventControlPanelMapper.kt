/*
 * Turns a VodWrapper holding a sport event into the control panel data for its asset details
 * screen. The event details and the wrapper's items are packed into an EventSource for
 * PromoButtonMapper, and its result becomes the main play button via toAssetPlay. The remaining
 * fields are copied from the details, and catch-up availability is computed locally.
 */
package app.asset.controlpanel

import com.ixdezo.android.domain.model.content.preview.EventState
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.toAssetPlay
import com.ixdezo.tv.common.model.vod.SportEventDetails
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import app.mapper.SingleMapper
import wrapper.VodWrapper
import source.EventSource
import promo.button.PromoButtonMapper

class SportEventControlPanelMapper(
    private val buttonLabelUiMapper: PromoButtonMapper
) : SingleMapper<VodWrapper, AssetDetailsControlPanelData.SportEventControlPanelData> {

    /**
     * True only when the event is Live and its EPG info exists with catch-up enabled. A null
     * eventEpgProgramInfo gives false, as does any state other than Live.
     */
    private fun isCatchupAvailable(sportEventDetails: SportEventDetails): Boolean {
        val isCatchupEnabled =
            sportEventDetails.eventState == EventState.Live && sportEventDetails.eventEpgProgramInfo?.isCatchupEnabled == true
        return isCatchupEnabled
    }

    fun mapToControlPanel(vodWrapper: VodWrapper): AssetDetailsControlPanelData.SportEventControlPanelData {
        val sportEventDetails = vodWrapper.sportEvent.details
        val items = vodWrapper.items

        // The button depends on purchase state, cheapest product, event state, play options,
        // access info and last location together, so all of them go through one EventSource.
        val button = buttonLabelUiMapper.mapSource(
            EventSource(
                items = items,
                isPurchased = sportEventDetails.purchased,
                minimalPriceProduct = sportEventDetails.minimalPriceProduct,
                eventState = sportEventDetails.eventState,
                playOptions = sportEventDetails.playOptions,
                accessInfo = sportEventDetails.assetAccessInfo,
                lastPlayOption = sportEventDetails.lastLocation
            )
        ).toAssetPlay()

        return AssetDetailsControlPanelData.SportEventControlPanelData(
            mainControlStatusButton = button,
            isInFavorites = sportEventDetails.isInWatchList,
            likeCount = sportEventDetails.likeCount,
            dislikeCount = sportEventDetails.dislikeCount,
            isLiked = sportEventDetails.isLiked,
            isDisliked = sportEventDetails.isDisliked,
            isInSub = sportEventDetails.isNotRecommended,
            isCatchupEnabled = isCatchupAvailable(sportEventDetails)
        )
    }

    override fun mapSingle(apiModel: VodWrapper) =
        mapToControlPanel(vodWrapper = apiModel)
}
