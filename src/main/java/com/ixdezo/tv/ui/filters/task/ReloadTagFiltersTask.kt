/*
 * Loads all filters and narrows the target filter to the chosen tag variant, matching by id first
 * and then by trimmed text. The filters come back unchanged when there is no target filter or no
 * match.
 */
package com.ixdezo.tv.ui.filters.task

import com.ixdezo.tv.ui.filters.findVariantById
import com.ixdezo.tv.ui.filters.replaceFilter
import com.brimetec.domain.filters.FiltersRepository
import model.Filter
import model.FilterItem

internal class ReloadTagFiltersTask(private val repository: FiltersRepository) {

    fun run(filterVariant: FilterItem.TagFilterVariant) =
        repository.getAllFilters().D { filters -> reloadTag(filters, filterVariant) }

    private fun reloadTag(
        filters: List<Filter>,
        selected: FilterItem.TagFilterVariant
    ): List<Filter> {
        val targetFilter = filters.firstOrNull { it.isTargetFilter } ?: return filters

        val updated = findVariantById(targetFilter.items, selected.id)
            ?: selected.text.trim().let { text -> targetFilter.items.firstOrNull { it.text.trim() == text } }

        return if (updated != null) {
            // The copy keeps only the matched item, in the same way as the category task.
            filters.replaceFilter(targetFilter, targetFilter.copy(items = listOf(updated)))
        } else {
            filters
        }
    }
}
