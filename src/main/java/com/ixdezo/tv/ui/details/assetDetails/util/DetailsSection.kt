package com.ixdezo.tv.ui.details.assetDetails.util

import com.ixdezo.tv.R

/**
 *  the different types of data that the vod details will contain.
 */
internal sealed class DetailsSection(val resId: Int = -1) {

    /**
     * Null and Vod keep the default resId of -1, so check it before resolving a string.
     */
    data object Null : DetailsSection()

    data object AllSeasonsAndSeries : DetailsSection(R.string.all_seasons_and_series)

    data class Vod(val vodName: String) : DetailsSection()

    data object Trailer : DetailsSection(R.string.trailer_button)

    data object Related : DetailsSection(R.string.related)
}
