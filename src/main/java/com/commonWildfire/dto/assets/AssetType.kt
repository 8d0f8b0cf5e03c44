package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonCreator

/** The kind of an asset as the backend names it; an unknown name reads as Unknown. */
enum class AssetType {
    Movie, TvShow, TvEpisode, LiveChannel, SportEvent, Crew, YouTubeAsset, Trailer, Unknown;

    /** Films, series and episodes are VOD. */
    fun isVod(): Boolean = this == Movie || this == TvShow || this == TvEpisode

    /** The name the backend writes. */
    val jsonName: String get() = name

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(value: String?): AssetType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown

        /** The type the TV app reports and opens an asset as: an episode goes as its show. */
        @JvmStatic
        fun updateTypeForTV(type: AssetType): AssetType = if (type == TvEpisode) TvShow else type
    }
}
