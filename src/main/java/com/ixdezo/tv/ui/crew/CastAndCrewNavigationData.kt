/*
 * Parcelable holder for a crew member's id, name, crew response and content group id, used in
 * navigation.
 */
package com.ixdezo.tv.ui.crew

import android.os.Parcelable
import com.commonWildfire.dto.assets.CrewResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CastAndCrewNavigationData(
    val crewId: String?,
    val crewName: String?,
    val crew: CrewResponse,
    val contentGroupId: String
) : Parcelable
