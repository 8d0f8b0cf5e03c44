package com.brimetec.domain.network.model.wildfire

/** One episode of a show's season (members its callers read). */
open class TvEpisode(
    id: String = "",
    name: String = "",
    providerName: String = "",
    providerExternalId: String? = null,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val duration: Int = 0,
    var lastLocation: Int = 0
) : Vod(id, name, providerName, providerExternalId)
