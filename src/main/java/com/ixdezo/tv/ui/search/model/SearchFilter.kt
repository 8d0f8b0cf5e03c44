/*
 * Models the search category filter: a selectable category with its type and name, or no filter at
 * all.
 */
package com.ixdezo.tv.ui.search.model

sealed class SearchFilter {
    data class CategoryModel(val type: Type, val name: String, var isSelected: Boolean) : SearchFilter() {
        enum class Type {
            ALL,
            MOVIES_AND_SERIES,
            CHANNEL,
            CAST_AND_CREW
        }
    }

    object NoFilter : SearchFilter()
}
