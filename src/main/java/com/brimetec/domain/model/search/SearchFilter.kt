package com.brimetec.domain.model.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The search button of a filter menu row. Like the row's other fixed buttons (filter "1", sort "3",
 * divider "6") it has a fixed id.
 */
@Parcelize
data class SearchFilter(val id: String = "2") : Parcelable
