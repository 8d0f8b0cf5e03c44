package com.commonWildfire.dto.play

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Where to play an asset from: its stream, the playback's id, the last position and length (s), its audio tracks. */
@JsonIgnoreProperties(ignoreUnknown = true)
class MediaInfo(
    var assetId: String? = null,
    var url: String? = null,
    var playbackId: String? = null,
    var lastLocation: Int = -1,
    var duration: Int = 0,
    var audioTracks: List<AudioTrackMediaSource>? = null,
)

/** The stream of a past programme of a channel, from the given time. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Catchup(var assetId: String? = null, var url: String? = null, var date: Long = 0)

/** The trailer stream of an asset. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AssetTrailer(var url: String = "")

/** Whether the subscriber's PIN has been checked in this session. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PinCodeStatus(var validated: Boolean = false)

/** An audio track of an asset's media source: its language code and the language's name. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AudioTrackMediaSource(var langCode: String? = null, var localizedLanguage: String? = null)
