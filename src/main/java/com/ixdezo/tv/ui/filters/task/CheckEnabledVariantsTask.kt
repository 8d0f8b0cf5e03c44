/*
 * Sets the enabled flag on each variant from the ids the repository returns for the list's content
 * area ids, then emits the same list with its items changed in place. Variants already in a
 * filter's selectedItems keep their current flag. When the list has no content area ids, the
 * repository is not queried and fallbackFilters of the list is emitted instead.
 */
package com.ixdezo.tv.ui.filters.task

import com.ixdezo.tv.ui.filters.contentAreaIds
import com.ixdezo.tv.ui.filters.fallbackFilters
import com.brimetec.domain.filters.FiltersRepository
import model.Filter
import model.FilterItem
import io.reactivex.Flowable
import io.reactivex.Single

internal class CheckEnabledVariantsTask(private val repository: FiltersRepository) {

    fun run(list: List<Filter>): Flowable<List<Filter>> {
        val ids = list.contentAreaIds()

        return if (ids.isNotEmpty()) {
            provideActiveFilters(ids).x { enabledIds ->
                list.forEach { filter ->
                    markEnabledVariants(filter.items, filter.selectedItems, enabledIds)
                    markEnabledVariants(filter.otherItems, filter.selectedItems, enabledIds)
                }

                Flowable.just(list)
            }
        } else {
            Flowable.just(list.fallbackFilters())
        }
    }

    private fun provideActiveFilters(ids: List<String>): Single<Set<String>> {
        // The query passes no content id; the lambda turns the returned ids into a set for
        // lookups.
        return repository.getActiveFiltersIdForContentArea(ids, contentId = null).D { list -> list.toSet() }
    }

    /**
     * Example: with enabledIds {a}, items a and b, and b selected, a becomes enabled and b keeps
     * its flag.
     */
    private fun markEnabledVariants(items: List<FilterItem>, selections: List<FilterItem>, enabledIds: Set<String>) {
        items.forEach { item ->
            if (selections.firstOrNull { it.id == item.id } == null) {
                item.enabled = enabledIds.contains(item.id)
            }
        }
    }
}
