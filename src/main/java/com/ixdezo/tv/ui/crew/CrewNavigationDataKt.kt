/*
 * Reads the crew navigation data from the saved state, falling back when that data is missing.
 */
package com.ixdezo.tv.ui.crew

import androidx.lifecycle.SavedStateHandle
import com.commonWildfire.dto.assets.CrewResponse

/**
 * Without navigation data, a response is built from the id alone.
 */
val SavedStateHandle.crewResponse: CrewResponse
    get() = get<CastAndCrewNavigationData>("crew_navigation_data")?.crew ?: CrewResponse(crewId)

val SavedStateHandle.crewId: String
    get() = get<CastAndCrewNavigationData>("crew_navigation_data")?.crewId.orEmpty()

val SavedStateHandle.crewName: String
    get() = get<CastAndCrewNavigationData>("crew_navigation_data")?.crewName.orEmpty()
