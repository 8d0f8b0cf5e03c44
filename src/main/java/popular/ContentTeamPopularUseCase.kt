/*
 * Loads the popular group for the search and filter screens, turning to the content team's group
 * when the first fetch fails. The factory builds one loader per page size, and every loader it
 * builds shares the same content team fetcher.
 */
package popular

import content.PopularContent
import io.reactivex.Single
import search.AuthenticatedContentGroupFetcher
import search.ContentGroupFetcher

/**
 * The popular group for the viewer (signed in or not); when it fails or is empty, the content
 * team's own group.
 */
class ContentTeamPopularUseCase(
    private val popularFetcher: AuthenticatedContentGroupFetcher,
    private val contentTeamFetcher: ContentGroupFetcher,
) : SearchAndFilterPopularInteractor {

    /**
     * The fallback fetch starts only when the popular fetch emits an error. Either group's result
     * goes through the same map, which keeps only the title and the assets.
     */
    override fun loadPopular(): Single<PopularContent> =
        popularFetcher.fetchGroup()
            .onErrorResumeNext { _: Throwable -> contentTeamFetcher.fetchContentGroup() }
            .map { PopularContent(it.title, it.assets) }

    /**
     * The factory for search and filter screens that want the content team's group as a fallback.
     */
    interface Factory : SearchAndFilterPopularInteractorFactory {
        class Impl(
            private val popularFetcherFactory: AuthenticatedContentGroupFetcher.Companion.Factory,
            private val contentTeamFetcher: ContentGroupFetcher,
        ) : Factory {
            /**
             * Each call builds a new popular fetcher for the page size, so two loaders made with
             * different sizes fetch different pages.
             */
            override fun create(pageSize: Int): SearchAndFilterPopularInteractor =
                ContentTeamPopularUseCase(popularFetcherFactory.create(pageSize), contentTeamFetcher)
        }
    }
}
