package com.commonWildfire.dto.assets

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

/** A season of a series as the backend sends it: its number and name (its episodes come page by page). */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class TvSeason(var number: Int = 0, var name: String? = null) : Parcelable
