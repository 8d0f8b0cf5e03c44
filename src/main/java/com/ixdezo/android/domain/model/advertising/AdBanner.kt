package com.ixdezo.android.domain.model.advertising

/** An advertising banner: its id, image, the link it opens and how many seconds it shows. */
data class AdBanner(
    val id: String,
    val imageUrl: String?,
    val link: String?,
    val durationSeconds: Int = 0,
)
