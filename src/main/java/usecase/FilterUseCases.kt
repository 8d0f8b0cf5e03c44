package usecase

import com.brimetec.domain.filters.FiltersRepository
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/*
 * The filter screen's use cases. The selection of a filter arrives as a map of variant id to
 * whether it is chosen (the selection screen's tracker keeps it so).
 */

/** A filter's chosen variants after the selection screen: its pinned and other variants that are on. */
class FilterUseCase {
    fun updateSelection(filters: List<Filter>, filter: Filter, selectionMap: Map<String, Boolean>): Observable<List<Filter>> =
        Observable.fromCallable {
            val chosen = (filter.pinnedVariants + filter.variants).distinctBy { it.id }.filter { selectionMap[it.id] == true }
            filters.map { if (it.id == filter.id) it.copy(selectedVariants = chosen) else it }
        }
}

/** The filters of a category's content area, with the category chosen; all filters when none. */
class CategoryUseCase(private val filtersRepository: FiltersRepository) {
    fun getFilters(category: FilterVariant.Category?): Single<List<Filter>> =
        if (category == null) {
            filtersRepository.getAllFilters().toSingle()
        } else {
            filtersRepository.getFiltersForContentArea(category.contentAreaUuid).toSingle().map { it.withChosen(category) }
        }
}

/** All filters, with the tags variant chosen in the filter that offers it. */
class TagsUseCase(private val filtersRepository: FiltersRepository) {
    fun getFilters(tags: FilterVariant.Tags): Single<List<Filter>> =
        filtersRepository.getAllFilters().toSingle().map { it.withChosen(tags) }
}

/**
 * The filters with each variant enabled only when the backend still finds content for it together
 * with the chosen variants.
 */
class VariantsUseCase(private val filtersRepository: FiltersRepository) {
    fun loadVariants(filters: List<Filter>): Observable<List<Filter>> {
        val chosen = filters.flatMap { it.selectedVariants }
        return filtersRepository.getActiveFiltersIdForContentArea(chosen, null).toSingle()
            .map { active -> active.toSet().let { ids -> filters.map { it.enabledBy(ids) } } }
            .toObservable()
    }

    private fun Filter.enabledBy(ids: Set<String>) = copy(
        variants = variants.map { it.enabled(it.id in ids) },
        pinnedVariants = pinnedVariants.map { it.enabled(it.id in ids) },
    )

    private fun FilterVariant.enabled(enabled: Boolean): FilterVariant = when (this) {
        is FilterVariant.Simple -> copy(enabled = enabled)
        is FilterVariant.Category -> copy(enabled = enabled)
        is FilterVariant.Tags -> copy(enabled = enabled)
    }
}

private fun List<Filter>.withChosen(variant: FilterVariant): List<Filter> = map { filter ->
    if ((filter.variants + filter.pinnedVariants).any { it.id == variant.id }) filter.copy(selectedVariants = listOf(variant)) else filter
}

/** The repository's RxJava 2 answer as the RxJava 3 single the screen's streams are built of (a disposed request's error is dropped). */
private fun <T : Any> io.reactivex.Single<T>.toSingle(): Single<T> =
    Single.create { emitter ->
        val subscription = subscribe(emitter::onSuccess) { emitter.tryOnError(it) }
        emitter.setCancellable { subscription.dispose() }
    }
