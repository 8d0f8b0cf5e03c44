package com.commonWildfire.dto.assets

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An asset of the catalog. The backend's "type" picks the class it is read into; an unknown type
 * gives a plain Asset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = Asset::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = Movie::class, name = "Movie"),
    JsonSubTypes.Type(value = TvShow::class, name = "TvShow"),
    JsonSubTypes.Type(value = TvEpisode::class, name = "TvEpisode"),
    JsonSubTypes.Type(value = LiveChannel::class, name = "LiveChannel")
)
open class Asset(
    var id: String? = null,
    var name: String? = null,
    var type: AssetType = AssetType.Unknown
)

/** An on-demand asset: a movie, a series or one of its episodes. */
open class Vod : Asset()

class Movie : Vod()

class TvShow : Vod()

class TvEpisode : Vod()

/** A live TV channel. */
class LiveChannel : Asset()
