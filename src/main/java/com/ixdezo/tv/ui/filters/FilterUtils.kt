package com.ixdezo.tv.ui.filters

import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import java.security.MessageDigest

/** Questions the filter screens ask of a list of filters and their selections. */
object FilterUtils {

    fun hasSelectedFilters(filters: List<Filter>): Boolean = filters.any { it.selectedVariants.isNotEmpty() }

    /** The selected variants of all the filters, in filter order. */
    fun selectedVariants(filters: List<Filter>): List<FilterVariant> = filters.flatMap { it.selectedVariants }

    /** True when every filter has the same selected variants in both lists (matched by id). */
    fun isSameSelection(filters: List<Filter>, previous: List<Filter>): Boolean =
        selectionOf(filters) == selectionOf(previous)

    /** The variants a filter offers: the pinned ones first, then the rest. */
    fun variantsOf(filter: Filter): List<FilterVariant> = filter.pinnedVariants + (filter.variants - filter.pinnedVariants.toSet())

    /** The hex digest of the text under the named algorithm (e.g. "SHA-256"). */
    fun hash(text: String, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun selectionOf(filters: List<Filter>): Map<String, Set<FilterVariant>> =
        filters.associate { it.id to it.selectedVariants.toSet() }
}
