package com.ixdezo.android.domain.model.asset

/** An asset of the catalog (a movie, a series, an episode, a channel...): its uuid, name and kind. */
abstract class Asset {
    abstract val uuid: String
    abstract val name: String
    abstract val type: AssetType

    /** The backend's id of the asset (its uuid). */
    val id: String get() = uuid

    /** The kinds of asset; NONE for one the app does not know. */
    enum class AssetType { NONE, MOVIE, SERIES, EPISODE, LIVE_CHANNEL, SPORT_EVENT, TRAILER }
}
