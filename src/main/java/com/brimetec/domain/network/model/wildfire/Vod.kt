package com.brimetec.domain.network.model.wildfire

/** A catalogue asset as the service returns it (members its callers read; Movie, TvShow, TvEpisode extend it). */
open class Vod(
    val id: String = "",
    val name: String = "",
    val providerName: String = "",
    val providerExternalId: String? = null,
    val genres: List<String> = emptyList(),
    val releaseYear: Int = 0,
    val localizedAudioTracks: List<String>? = null
)
