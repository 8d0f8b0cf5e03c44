/*
 * Builds asset details metadata from the navigation arguments kept in a SavedStateHandle.
 */
package app.details.args

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo

/**
 * A missing string key becomes an empty string, while a missing episode number stays null.
 */
fun SavedStateHandle.toMetaInfo(): AssetDetailsMetaInfo =
    AssetDetailsMetaInfo(
        assetId = get<String?>("vod_id").orEmpty(),
        assetType = get<String?>("type").orEmpty(),
        episodeNumber = get<Int?>("episode_number"),
        contentGroupProvider = get<String?>("contentGroupProvider").orEmpty()
    )
