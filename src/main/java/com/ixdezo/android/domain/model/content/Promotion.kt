package com.ixdezo.android.domain.model.content

/** A promoted asset of a content area: the asset, its headline and message, images and place. */
data class Promotion(
    val assetId: String,
    val assetType: String?,
    val headline: String?,
    val message: String?,
    val imageUrls: List<String> = emptyList(),
    val position: Int = 0,
)
