package com.commonWildfire.dto.assets

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import kotlinx.parcelize.Parcelize

/** An asset's age rating as the backend sends it (a bare value such as 16); "" when unrated. */
@Parcelize
data class ParentalRating @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(val value: String = "") : Parcelable
