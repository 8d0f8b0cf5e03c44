package com.ixdezo.android.domain.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A value a filter can take: a plain one (a genre, a year...), a category that is a content area of
 * its own, or one that stands for a set of tags.
 */
sealed class FilterVariant : Parcelable {
    abstract val id: String
    abstract val name: String
    abstract val enabled: Boolean

    @Parcelize
    data class Simple(override val id: String, override val name: String, override val enabled: Boolean = true) : FilterVariant()

    @Parcelize
    data class Category(
        override val id: String,
        override val name: String,
        val contentAreaUuid: String,
        val uniqueName: String,
        override val enabled: Boolean = true,
    ) : FilterVariant()

    @Parcelize
    data class Tags(override val id: String, override val name: String, val tags: List<String>, override val enabled: Boolean = true) : FilterVariant()
}
