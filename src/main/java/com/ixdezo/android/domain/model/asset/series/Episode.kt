package com.ixdezo.android.domain.model.asset.series

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.image.ImagePool

/** An episode of a series: its series, season and number, length in seconds and images. */
data class Episode(
    override val uuid: String,
    override val name: String,
    val seriesId: String? = null,
    val season: Int = 0,
    val number: Int = 0,
    val durationSec: Int = 0,
    override val imagePool: ImagePool? = null,
) : Asset() {
    override val type: AssetType get() = AssetType.EPISODE
}
