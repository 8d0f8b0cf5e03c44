package com.commonWildfire.dto.assets

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import kotlinx.parcelize.Parcelize

/** An asset's age rating as the backend sends it (a bare value such as 16); "" when unrated. */
@Parcelize
data class ParentalRating @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(val value: String = "") : Parcelable {
    companion object {
        /** The backend sends the rating as a number. */
        @JvmStatic
        @JsonCreator
        fun of(value: Int) = ParentalRating(value.toString())
    }
}
