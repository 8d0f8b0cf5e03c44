package com.commonWildfire.dto.filters

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A filter of a content area or group (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterEntity

/** A ready-made selection of a content area or group (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class CompilationEntity(
    var id: String? = null,
    var name: String? = null,
    var contentAreaId: String? = null,
    var contentGroupId: String? = null
)

/** A sorting the backend offers (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class SortingEntity

/** The filter variants still selectable after a choice (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActiveFilterIdsEntity
