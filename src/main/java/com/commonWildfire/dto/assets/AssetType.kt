package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonCreator

/** The kind of an asset as the backend names it; an unknown name reads as Unknown. */
enum class AssetType {
    Movie, TvShow, TvEpisode, LiveChannel, SportEvent, Crew, YouTubeAsset, Trailer, Unknown;

    /** The name the backend uses for the kind. */
    val jsonName: String get() = name

    /** Films, series and episodes are VOD. */
    fun isVod(): Boolean = this == Movie || this == TvShow || this == TvEpisode

    companion object {
        /** The kind the TV app requests and opens an asset as: a YouTube asset as a movie, the rest as they are. */
        @JvmStatic
        fun updateTypeForTV(type: AssetType): AssetType = if (type == YouTubeAsset) Movie else type

        @JvmStatic
        @JsonCreator
        fun fromJson(value: String?): AssetType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
