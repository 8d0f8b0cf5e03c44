package com.commonWildfire.dto.update

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** What the device reports when it asks whether a newer firmware exists. */
class FirmwareUpdateRequest(
    val majorVersion: String,
    val minorAndPatchVersion: String,
    val mac: String,
    val sp: String,
    val model: String
)

/** A newer firmware, if any (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class FirmwareUpdateResponse
