package popular

import content.PopularContent
import io.reactivex.Single

/** Loads the popular content the search and filter screens offer before anything is found. */
interface SearchAndFilterPopularInteractor {
    fun loadPopular(): Single<PopularContent>
}

/** Makes the popular-content loader for a page size. */
interface SearchAndFilterPopularInteractorFactory {
    fun create(pageSize: Int): SearchAndFilterPopularInteractor
}
