package com.commonWildfire.dto.assets

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize
import tv.oneplusone.core.model.crew.CrewType

/** A cast or crew member as the backend sends it: id, name, photo, role (ACTOR, DIRECTOR), the number of its titles. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CrewResponse(
    var id: String = "",
    var name: String? = null,
    var imageUrl: String? = null,
    var role: String? = null,
    var numberOfMovies: Int = 0,
) : Parcelable {
    /** The role as a kind; a role the app does not know is Unknown. */
    val crewType: CrewType get() = CrewType.values().firstOrNull { it.name.equals(role, ignoreCase = true) } ?: CrewType.Unknown
}
