package com.ixdezo.tv.ui.filters.task

import com.ixdezo.tv.ui.filters.contentAreaIds
import com.ixdezo.tv.ui.filters.fallbackFilters
import com.brimetec.domain.filters.FiltersRepository
import model.Filter
import model.FilterItem
import so.p_2
import so.v_2

internal class CheckEnabledVariantsTask(private val repository: FiltersRepository) {

    fun run(list: List<Filter>): p_2<List<Filter>> {
        val ids = list.contentAreaIds()

        // Without content-area ids no repository call is made and the fallback filters are
        // returned.
        return if (ids.isNotEmpty()) {
            provideActiveFilters(ids).x { enabledIds ->
                list.forEach { filter ->
                    markEnabledVariants(filter.items, filter.selectedItems, enabledIds)
                    markEnabledVariants(filter.otherItems, filter.selectedItems, enabledIds)
                }

                p_2.N(list)
            }
        } else {
            p_2.N(list.fallbackFilters())
        }
    }

    private fun provideActiveFilters(ids: List<String>): v_2<Set<String>> {
        // A set gives direct lookups in markEnabledVariants.
        return repository.getActiveFiltersIdForContentArea(ids, contentId = null).D { list -> list.toSet() }
    }

    private fun markEnabledVariants(items: List<FilterItem>, selections: List<FilterItem>, enabledIds: Set<String>) {
        items.forEach { item ->
            if (selections.firstOrNull { it.id == item.id } == null) {
                item.enabled = enabledIds.contains(item.id)
            }
        }
    }
}
