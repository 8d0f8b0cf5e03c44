/*
 * Builds the horizontal menu row of filter, search and quick-filter previews for a content area.
 * getFilterRow skips areas with an empty uuid and live or landing areas. For any other area it
 * zips the filter load, which remote config can switch off, with the quick-filter load, both on
 * io/main schedulers. buildPreview narrows the category filter to the variant that matches the
 * area and drops link quick filters. buildMenuRow then picks a layout from which lists are
 * non-empty, and a failure in either load gives an empty row.
 */
package app.filters.menu

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.filters.replaceFilter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuRowPreview.HorizontalMenuFiltersPreview
import com.ixdezo.tv.ui.presenters.FilterButton
import com.ixdezo.tv.util.extension.applyIoMainSchedulers
import com.ixdezo.tv.util.extension.isLandingArea
import com.ixdezo.tv.util.extension.isLiveArea
import menupreview.createFilterPreview
import menupreview.createQuickFilterPreview
import menupreview.createSearchPreview
import io.reactivex.Single
import io.reactivex.SingleSource
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.brimetec.domain.filters.FiltersRepository
import resources.ResourceProvider

class FilterMenuRowBuilder(
    private val filtersRepository: FiltersRepository,
    private val resourcesProvider: ResourceProvider,
    private val remoteConfigFacade: RemoteConfigFacade,
) {

    /**
     * The returned Single does not fail on these paths: the early exit and any load error both end
     * in a row with no items.
     */
    fun getFilterRow(area: ContentArea): Single<HorizontalMenuFiltersPreview> {
        if (area.uuid.isEmpty() ||
            area.isLiveArea() ||
            area.isLandingArea()
        ) {
            return Single.just(HorizontalMenuFiltersPreview(emptyList()))
        }

        // When filters are off in remote config this is an immediate empty list, so only quick
        // filters can fill the row.
        val filtersSource = loadFilters(area.uuid).applyIoMainSchedulers()

        val quickFiltersSource = filtersRepository.getQuickFilterForContentArea(area.uuid)
            .applyIoMainSchedulers()

        // zip emits only when both loads succeed. If either one fails, onErrorResumeNext swaps the
        // result for an empty row, so a quick-filter failure also hides the filter button.
        return Single.zip(filtersSource, quickFiltersSource)
        { filters, quickFilters ->
            buildPreview(area, filters, quickFilters)
        }.onErrorResumeNext { error: Throwable -> emptyFiltersOnError(error) }
    }

    private fun buildPreview(
        contentArea: ContentArea,
        filters: List<Filter>,
        allQuickFilters: List<QuickFilter>
    ): HorizontalMenuFiltersPreview {
        val effectiveFilters = applyCategoryFilter(filters, contentArea)
        // Link quick filters never reach the row; every other QuickFilter subtype is kept.
        val quickFilters = allQuickFilters.filter { it !is QuickFilter.Link }
        return buildMenuRow(effectiveFilters, quickFilters, contentArea)
    }

    private fun applyCategoryFilter(
        filters: List<Filter>,
        contentArea: ContentArea
    ): List<Filter> {
        // Only the first category filter is narrowed. With no category filter, the list is
        // returned as it is.
        val categoryFilter = filters.firstOrNull { it.isCategory() } ?: return filters

        // A Category variant that matches the uuid wins over a tag match. Tags are checked only
        // when no uuid matches and the area has a tag. Example: uuid "a", tag "x", variants
        // [Category("b"), Tags(["x"])] gives the Tags variant. With no match at all, the filters
        // stay unchanged.
        val matchedVariant =
            findCategoryVariant(categoryFilter.variants, contentArea.uuid)
                ?: contentArea.tag?.let {
                    findTagVariant(categoryFilter.variants, it)
                } ?: return filters

        // The category filter is swapped for a copy that holds only the matched variant, so the
        // filter button offers just that one category choice.
        return replaceFilter(
            filters,
            categoryFilter,
            categoryFilter.copy(variants = listOf(matchedVariant))
        )
    }

    private fun findCategoryVariant(
        variants: List<FilterVariant>,
        contentAreaUuid: String?
    ): FilterVariant? {
        if (contentAreaUuid == null) return null
        return variants.firstOrNull {
            it is FilterVariant.Category && it.contentAreaUuid == contentAreaUuid
        }
    }

    private fun findTagVariant(
        variants: List<FilterVariant>,
        tag: String
    ): FilterVariant? {
        return variants.firstOrNull {
            // The tag must be an exact element of the variant's tags list.
            it is FilterVariant.Tags && it.tags.contains(tag)
        }
    }

    private fun buildMenuRow(
        filters: List<Filter>,
        quickFilters: List<QuickFilter>,
        contentArea: ContentArea
    ): HorizontalMenuFiltersPreview {
        val items = mutableListOf<HorizontalMenuPreview>()

        // Both lists non-empty gives filter, search, divider, quick filters. Quick filters only
        // gives search, divider, quick filters. Filters only gives filter, search. Neither gives
        // no items, so search appears only when one of the lists has content.
        when {
            filters.isNotEmpty() && quickFilters.isNotEmpty() -> {
                items += createFilterPreview(FilterButton(filters), resourcesProvider)
                items += createSearchPreview(resourcesProvider)
                items += HorizontalMenuPreview.DividerPreview
                items += quickFilters.map { quickFilter ->
                    createQuickFilterPreview(quickFilter, resourcesProvider = resourcesProvider)
                }
            }

            quickFilters.isNotEmpty() -> {
                items += createSearchPreview(resourcesProvider)
                items += HorizontalMenuPreview.DividerPreview
                items += quickFilters.map { quickFilter ->
                    createQuickFilterPreview(quickFilter, resourcesProvider = resourcesProvider)
                }
            }

            filters.isNotEmpty() -> {
                items += createFilterPreview(FilterButton(filters), resourcesProvider)
                items += createSearchPreview(resourcesProvider)
            }
        }

        return HorizontalMenuFiltersPreview(
            items,
            contentArea.isLandingArea()
        )
    }

    private fun loadFilters(contentAreaUuid: String): Single<List<Filter>> {
        // Filters are fetched only when every link of the lite-mode config chain is present and
        // enabled is true. A null at any level counts as disabled.
        if (remoteConfigFacade.getLiteModeConfig()?.contentAreaPageConfig
                ?.filtersConfig?.enabled == true
        ) {
            return filtersRepository.getFiltersForContentArea(contentAreaUuid)
        } else {
            return Single.just(emptyList())
        }
    }

    private fun emptyFiltersOnError(throwable: Throwable):
            SingleSource<HorizontalMenuFiltersPreview> {
        // The error is only printed, and an empty row is emitted so the menu can still render.
        throwable.printStackTrace()
        return Single.just(HorizontalMenuFiltersPreview(emptyList()))
    }
}
