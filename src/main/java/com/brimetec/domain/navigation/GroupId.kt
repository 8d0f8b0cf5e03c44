package com.brimetec.domain.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id of a content group that navigation carries to the screen opening it; "" when there is none.
 */
@Parcelize
data class GroupId(val value: String) : Parcelable
