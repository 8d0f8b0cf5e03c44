package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonCreator

/** The kind of an asset as the backend names it; an unknown name reads as Unknown. */
enum class AssetType {
    Movie, TvShow, TvEpisode, LiveChannel, SportEvent, Crew, YouTubeAsset, Trailer, Unknown;

    /** Films, series and episodes are VOD. */
    fun isVod(): Boolean = this == Movie || this == TvShow || this == TvEpisode

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(value: String?): AssetType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
