package com.ixdezo.tv.ui.details.assetDetails.util

import androidx.annotation.StringRes
import com.ixdezo.tv.R

/**
 * What the arrow above the asset details grid points at: the trailer, the related row, all seasons
 * and episodes (each titled by [resId]), another VOD (titled by its name), or nothing (arrow
 * hidden).
 */
sealed class AssetDetailsArrowState(@StringRes val resId: Int = 0) {
    object Trailer : AssetDetailsArrowState(R.string.trailer_button)
    object Related : AssetDetailsArrowState(R.string.related)
    object AllSeasonsAndSeries : AssetDetailsArrowState(R.string.all_seasons_and_series)
    data class Vod(val vodName: String) : AssetDetailsArrowState()
    object NullSection : AssetDetailsArrowState()
}
