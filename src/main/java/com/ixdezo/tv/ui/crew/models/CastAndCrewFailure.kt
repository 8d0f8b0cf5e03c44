/*
 * Cast-and-crew failures that are each a Failure carrying a message, a navigation ActionEvent and
 * Parcelable; the single case reports a crew id missing from arguments.
 */
package com.ixdezo.tv.ui.crew.models

import android.os.Parcelable
import com.ixdezo.android.domain.exception.Failure
import kotlinx.parcelize.Parcelize
import navigation.destination.ActionEvent

sealed class CastAndCrewFailure(massage: String) : Failure(massage), ActionEvent, Parcelable {

    @Parcelize
    data class CastAndCrewEmptyId(private val errorMassage: String = "Vital crewId didn't found in arguments") :
        CastAndCrewFailure(errorMassage)
}
