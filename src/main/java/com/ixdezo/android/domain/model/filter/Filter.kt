package com.ixdezo.android.domain.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A filter of a content area: its values (the pinned ones shown first), those picked, and whether several may be picked. */
@Parcelize
data class Filter(
    val id: String,
    val name: String,
    val variants: List<FilterVariant> = emptyList(),
    val pinnedVariants: List<FilterVariant> = emptyList(),
    val selectedVariants: List<FilterVariant> = emptyList(),
    val isMultiSelectionEnabled: Boolean = true,
) : Parcelable {
    /** A filter over categories (its values are content areas). */
    fun isCategory(): Boolean = variants.any { it is FilterVariant.Category }
}
