package com.commonWildfire.dto.filters

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A filter of a content area or group (read by its mapper): its id, name and the values it offers. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterEntity(
    var id: String? = null,
    var name: String? = null,
    var elements: List<FilterElementEntity> = emptyList()
)

/** One value of a filter (a genre, a year...). */
@JsonIgnoreProperties(ignoreUnknown = true)
class FilterElementEntity(var id: String? = null, var name: String? = null)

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
class SortingEntity(var id: String? = null, var name: String? = null)

/** The filter variants still selectable after a choice (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActiveFilterIdsEntity(var filterElementIds: List<String> = emptyList())
