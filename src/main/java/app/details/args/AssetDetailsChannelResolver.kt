package app.details.args

import com.ixdezo.tv.common.model.vod.AssetDetails

/** Picks, for an asset's details, the id the details screen acts on (a VOD's own id, an event's channel). */
interface AssetDetailsChannelResolver {
    fun resolve(details: AssetDetails): String
}
