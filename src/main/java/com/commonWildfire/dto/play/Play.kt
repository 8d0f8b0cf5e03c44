package com.commonWildfire.dto.play

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** Where to play an asset from (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class MediaInfo

/** The stream of a past programme of a channel (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class Catchup

/** The trailer stream of an asset. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AssetTrailer(var url: String = "")

/** Whether the subscriber's PIN has been checked in this session. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PinCodeStatus(var validated: Boolean = false)
