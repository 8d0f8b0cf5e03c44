package com.ixdezo.android.domain.model.asset

import com.ixdezo.android.domain.model.image.ImagePool

/** An asset of the catalog (a movie, a series, an episode, a channel...): its uuid, name and kind. */
abstract class Asset {
    abstract val uuid: String
    abstract val name: String
    abstract val type: AssetType

    /** The backend's id of the asset (its uuid). */
    val id: String get() = uuid

    open val imagePool: ImagePool? get() = null
    open val providerLogo: String? get() = null
    open val providerName: String? get() = null
    open val genresList: GenresList? get() = null
    open val releaseYear: Int? get() = null

    /** What tells assets of one list apart: kind and uuid ("" when the uuid is blank, never merged). */
    open val key: String get() = if (uuid.isBlank()) "" else "$type:$uuid"

    /** The kinds of asset; NONE for one the app does not know. */
    enum class AssetType { NONE, MOVIE, SERIES, EPISODE, LIVE_CHANNEL, SPORT_EVENT, TRAILER }
}
