package com.commonWildfire.dto.area

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A content area (a menu section) as the backend lists it (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContentAreaResponse
