package com.ixdezo.android.domain.model.asset.series

/** Where the subscriber stopped in an asset: the asset viewed, its season, the position, its episode number. */
data class LastViewed(
    val id: String?,
    val season: Int?,
    val lastLocation: Long?,
    val episode: Int?,
)
