/*
 * Loads filters for a chosen category variant and narrows the target filter to that single
 * variant. A null variant loads all filters and returns them as they are. The lambda hands the
 * loaded filters to reloadCategory.
 */
package com.ixdezo.tv.ui.filters.task

import com.ixdezo.tv.ui.filters.findVariantById
import com.ixdezo.tv.ui.filters.replaceFilter
import com.brimetec.domain.filters.FiltersRepository
import model.Filter
import model.FilterItem

internal class ReloadCategoryFiltersTask(private val repository: FiltersRepository) {

    fun run(filterVariant: FilterItem.CategoryFilterVariant?) = if (filterVariant != null) {
        repository.getFiltersForContentArea(filterVariant.categoryId)
            .D { filters -> reloadCategory(filters, filterVariant) }
    } else {
        repository.getAllFilters()
    }

    private fun reloadCategory(
        filters: List<Filter>,
        selected: FilterItem.CategoryFilterVariant
    ): List<Filter> {
        // If no filter is marked as the target, the list comes back as loaded.
        val targetFilter = filters.firstOrNull { it.isTargetFilter } ?: return filters

        // The lookup is by id first, then by the first CategoryFilterVariant with the same
        // categoryId.
        val updated = findVariantById(targetFilter.items, selected.id)
            ?: findVariantByCategory(targetFilter, selected.categoryId)

        return if (updated != null) {
            // The target filter is replaced by a copy that holds only the matched variant; its
            // other fields stay the same.
            filters.replaceFilter(targetFilter, targetFilter.copy(items = listOf(updated)))
        } else {
            filters
        }
    }

    fun findVariantByCategory(filter: Filter, categoryId: String): FilterItem? =
        filter.items.firstOrNull { it is FilterItem.CategoryFilterVariant && it.categoryId == categoryId }
}
