/*
 * Resolves the channel key for asset details as the id carried by the VOD details.
 */
package com.ixdezo.tv.ui.details.assetDetails.util

import app.details.args.AssetDetailsChannelResolver
import com.ixdezo.tv.common.model.vod.AssetDetails
import com.ixdezo.tv.common.model.vod.VodDetails

class VodDetailsIdMapper : AssetDetailsChannelResolver {
    /**
     * Only VodDetails is accepted; any other AssetDetails fails the cast with ClassCastException.
     */
    override fun resolve(details: AssetDetails): String = getVodId(details as VodDetails)

    // Returns the id of the given VOD details
    fun getVodId(details: VodDetails): String = details.id
}
