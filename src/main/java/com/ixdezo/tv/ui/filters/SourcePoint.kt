package com.ixdezo.tv.ui.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the filters were opened from: a content area or a content group (its id and name), or the
 * search (its query). Passed in the filter screens' arguments and read back for navigation
 * analytics.
 */
sealed class SourcePoint : Parcelable {
    @Parcelize
    data class ContentArea(val id: String, val name: String) : SourcePoint()

    @Parcelize
    data class ContentGroup(val id: String, val name: String) : SourcePoint()

    @Parcelize
    data class Search(val query: String) : SourcePoint()
}
