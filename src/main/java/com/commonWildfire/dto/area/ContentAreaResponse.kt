package com.commonWildfire.dto.area

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A content area (a menu section) as the backend lists it (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContentAreaResponse(
    var id: String? = null,
    var name: String? = null,
    var type: String? = null,
    var position: Int = 0,
    var promoZoneId: String? = null,
    @set:JsonProperty("isMatchCenter") var isMatchCenter: Boolean = false
)
