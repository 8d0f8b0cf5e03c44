/*
 * Builds the filter rows for a content area. It fetches genre filters and quick filters from the
 * repository, narrows the first selected genre filter to the variant that matches the area, drops
 * hidden quick filters and lays the rest out as one flat item list. getContentAreaFilters is the
 * only entry point. On the zipped results, applySelectedFilters runs first and combineFilters
 * second, and the two find helpers exist only to serve applySelectedFilters.
 */
package com.ixdezo.tv.ui.filters.usecase

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.filters.replaceFilter
import com.ixdezo.tv.util.extension.applySchedulers
import com.ixdezo.tv.util.extension.isFilterHeaderVisible
import com.ixdezo.tv.util.extension.isFiltersDisabled
import com.brimetec.domain.filters.FiltersRepository
import filtergroup.FilterGroup
import filteritems.createGenreFilterItem
import filteritems.createQuickFilterItem
import filteritems.createResetItem
import filters.Filter
import filters.FilterVariant
import filters.QuickFilter
import filtersection.FilterRow
import filtersection.FilterSections
import resources.ResourceProvider
import io.reactivex.Single

/**
 * Holds no mutable state, so each call to getContentAreaFilters builds a fresh result from the
 * repository.
 */
class ContentAreaFiltersUseCase(
    private val repository: FiltersRepository,
    private val resourceProvider: ResourceProvider
) {
    /**
     * Returns an empty Result without calling the repository when the area's unique name is empty
     * or its filters are disabled. Otherwise it zips the two repository Singles, so the layout is
     * built only after both have emitted.
     */
    fun getContentAreaFilters(contentArea: ContentArea): Single<FilterSections.Result> {
        val categoryUniqName = contentArea.uniqueName
        return if (categoryUniqName.isEmpty() || contentArea.isFiltersDisabled()) {
            Single.just(FilterSections.Result(emptyList()))
        } else {
            val filters = repository
                .getFiltersForContentArea(categoryUniqName)
                .applySchedulers()
            val quickFilters = repository
                .getQuickFilterForContentArea(categoryUniqName)
                .applySchedulers()

            return Single.zip(filters, quickFilters) { genreFilters, quickFilterList ->
                val filtersWithCategoryOrTagSelection = applySelectedFilters(
                    originalFilters = genreFilters,
                    contentArea = contentArea
                )

                // Removing QuickFilter.Hidden here means hidden entries never become row items and
                // never count toward the non-empty checks in combineFilters.
                val filterList = quickFilterList.filterNot { it is QuickFilter.Hidden }

                combineFilters(filtersWithCategoryOrTagSelection, filterList, contentArea)
            }.G {
                it.printStackTrace()
                Single.just(FilterSections.Result(emptyList()))
            }
        }
    }

    /**
     * Picks one of three layouts by which lists are non-empty. With both, it gives one genre item
     * grouping all genre filters, then reset, divider and one item per quick filter. With quick
     * filters only, it drops the genre item. With genre filters only, it gives the genre item and
     * reset with no divider. Example: 2 genre and 3 quick filters give 1+1+1+3 = 6 items. With
     * both lists empty the item list stays empty, but the header-visibility flag is still passed.
     */
    private fun combineFilters(
        genreFilters: List<Filter>,
        quickFilters: List<QuickFilter>,
        contentArea: ContentArea
    ): FilterSections.Result {
        val itemList = mutableListOf<Any>()
        if (genreFilters.isNotEmpty() && quickFilters.isNotEmpty()) {
            itemList.apply {
                add(createGenreFilterItem(FilterGroup(genreFilters), resourceProvider))
                add(createResetItem(resourceProvider))
                add(FilterRow.Divider)
                quickFilters.forEach {
                    add(
                        createQuickFilterItem(
                            it,
                            resourceProvider = resourceProvider
                        )
                    )
                }
            }
        } else if (quickFilters.isNotEmpty()) {
            itemList.apply {
                add(createResetItem(resourceProvider))
                add(FilterRow.Divider)
                quickFilters.forEach {
                    add(
                        createQuickFilterItem(
                            it,
                            resourceProvider = resourceProvider
                        )
                    )
                }
            }
        } else if (genreFilters.isNotEmpty()) {
            itemList.apply {
                add(createGenreFilterItem(FilterGroup(genreFilters), resourceProvider))
                add(createResetItem(resourceProvider))
            }
        }
        return FilterSections.Result(itemList, contentArea.isFilterHeaderVisible())
    }

    /**
     * Looks only at the first filter with isSelected set and cuts its variants down to one. It
     * prefers the Category variant whose unique name equals the area's, then a Tags variant
     * containing the area's tag. Example: a selected filter with [Category A, Category B, Tags{x}]
     * on area B becomes a copy holding only [Category B]. With nothing selected or nothing
     * matched, the original list is returned unchanged.
     */
    private fun applySelectedFilters(
        originalFilters: List<Filter>,
        contentArea: ContentArea
    ): List<Filter> {
        val firstSelectedFilter = originalFilters.firstOrNull { it.isSelected } ?: return originalFilters
        val categoryVariant = findCategoryVariant(
            variantList = firstSelectedFilter.variants,
            categoryUniqName = contentArea.uniqueName
        )

        if (categoryVariant != null) {
            val updatedFilter = firstSelectedFilter.copy(
                variants = listOf(categoryVariant)
            )
            return originalFilters.replaceFilter(firstSelectedFilter, updatedFilter)
        }
        // The tag lookup is reached only when no category variant matched, and only when the
        // area's tag is non-null.
        contentArea.tag?.let { tag ->
            val tagVariant = findTagVariant(
                variantList = firstSelectedFilter.variants,
                tag = tag
            )
            if (tagVariant != null) {
                val updatedFilter = firstSelectedFilter.copy(
                    variants = listOf(tagVariant)
                )
                return originalFilters.replaceFilter(firstSelectedFilter, updatedFilter)
            }
        }

        return originalFilters
    }

    /**
     * The safe cast skips every variant that is not Tags, and the first Tags variant whose tag
     * list contains the value is returned.
     */
    private fun findTagVariant(variantList: List<FilterVariant>, tag: String): FilterVariant? {
        return variantList.find { (it as? FilterVariant.Tags)?.tags?.contains(tag) == true }
    }

    /**
     * A null name returns null without scanning; otherwise the first Category variant with an
     * equal unique name is returned, or null.
     */
    private fun findCategoryVariant(
        variantList: List<FilterVariant>,
        categoryUniqName: String?
    ): FilterVariant? {
        return if (categoryUniqName == null) {
            null
        } else {
            variantList.find {
                it is FilterVariant.Category && it.uniqueName == categoryUniqName
            }
        }
    }
}
