/*
 * Fetches one search history page of a fixed size, and the nested Factory binds the repository so
 * callers supply only the limit.
 */
package search

import com.ixdezo.tv.ui.search.repository.SearchRepository

class SearchPageFetcher(
    private val searchRepository: SearchRepository,
    private val limit: Int
) {

    fun fetch() = searchRepository.getSearchHistoryPage(limit)

    companion object {

        class Factory(private val searchRepository: SearchRepository) {

            fun create(limit: Int) = SearchPageFetcher(searchRepository, limit)

        }
    }

}
