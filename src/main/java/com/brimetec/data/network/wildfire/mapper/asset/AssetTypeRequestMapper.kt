package com.brimetec.data.network.wildfire.mapper.asset

import com.ixdezo.android.domain.model.asset.Asset

/** An asset's type as the key of the asset request's query ("vod", "lc", ...). */
class AssetTypeRequestMapper {
    fun mapSingle(source: Asset.AssetType): String = when (source) {
        Asset.AssetType.LIVE_CHANNEL -> "lc"
        Asset.AssetType.SERIES -> "series"
        Asset.AssetType.EPISODE -> "episode"
        Asset.AssetType.SPORT_EVENT -> "event"
        else -> "vod"
    }
}
