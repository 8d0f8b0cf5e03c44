/*
 * Builds the search graph for Dagger. SearchTvHistoryDB feeds SearchLocalSource. That source, a
 * PredictiveSearchRepository made from SearchPredictionMapper and WFSession, ProfileStorage and
 * SearchHistoryMapper together form the SearchHistoryRepository bound as SearchRepository. That
 * repository backs the page fetcher factory, the history observer factory, PredictiveSearchUseCase
 * and LastSearchResultCache. ContentGroupResource and AuthInMemoryStorage feed the two
 * content-group fetchers that ContentTeamPopularUseCase's factory combines.
 */
package app.di2

import app.search.PredictiveSearchRepository
import app.search.SearchPredictionMapper
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.search.repository.SearchHistoryMapper
import com.ixdezo.tv.ui.search.repository.SearchHistoryRepository
import com.ixdezo.tv.ui.search.repository.SearchRepository
import com.ixdezo.tv.ui.search.usecase.ObserveHistoryUseCase
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.search.local.SearchLocalSource
import com.brimetec.data.search.local.SearchTvHistoryDB
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import dagger.Module
import dagger.Provides
import popular.ContentTeamPopularUseCase
import profile.ProfileStorage
import search.AuthenticatedContentGroupFetcher
import search.ContentGroupFetcher
import search.LastSearchResultCache
import search.OutdatedCacheCleaner
import search.PredictiveSearchUseCase
import search.SearchPageFetcher

@Module
class SearchModule {

    /**
     * Since provideSearchLocalSource is unscoped, the cleaner gets its own SearchLocalSource
     * instance, separate from the repository's, though both sit over the injected
     * SearchTvHistoryDB.
     */
    @Provides
    fun provideSearchLocalUseCase(
        localSource: SearchLocalSource
    ): OutdatedCacheCleaner = OutdatedCacheCleaner(localSource)

    @Provides
    fun provideContentGroupUseCase(
        contentGroupResource: ContentGroupResource
    ) = ContentGroupFetcher(contentGroupResource)

    @Provides
    fun provideSearchResultsFactory(
        searchRepository: SearchRepository
    ) = SearchPageFetcher.Companion.Factory(searchRepository)

    @Provides
    fun provideGetPopularUseCaseFactory(
        contentGroupResource: ContentGroupResource,
        authStorage: AuthInMemoryStorage
    ) = AuthenticatedContentGroupFetcher.Companion.Factory(contentGroupResource, authStorage)

    @Provides
    fun provideObserveHistoryUseCaseFactory(
        searchRepository: SearchRepository
    ) = ObserveHistoryUseCase.Companion.Factory(searchRepository)

    /**
     * Argument order differs from parameter order: the Impl constructor takes the authenticated
     * factory first and the plain fetcher second.
     */
    @Provides
    fun provideContentTeamPopularFactory(
        contentTeamGroupUseCase: ContentGroupFetcher,
        getPopularUseCaseFactory: AuthenticatedContentGroupFetcher.Companion.Factory
    ): ContentTeamPopularUseCase.Factory.Impl =
        ContentTeamPopularUseCase.Factory.Impl(getPopularUseCaseFactory, contentTeamGroupUseCase)

    @Provides
    fun provideSearchResultMapper(): SearchHistoryMapper = SearchHistoryMapper()

    @Provides
    fun provideSearchLocalSource(
        searchDb: SearchTvHistoryDB
    ): SearchLocalSource {
        return SearchLocalSource(searchDb)
    }

    /**
     * PredictiveSearchRepository is built inline here rather than bound, so this module does not
     * offer it for injection; only the wrapping history repository is exposed.
     */
    @Provides
    fun provideSearchRepository(
        searchMapper: SearchPredictionMapper,
        wfSession: WFSession,
        localSource: SearchLocalSource,
        profileStorage: ProfileStorage,
        mapper: SearchHistoryMapper
    ): SearchRepository {
        return SearchHistoryRepository(
            PredictiveSearchRepository(searchMapper, wfSession),
            localSource,
            profileStorage,
            mapper
        )
    }

    @Provides
    fun provideSearchMapper(): SearchPredictionMapper {
        return SearchPredictionMapper()
    }

    @Provides
    fun provideSearchSuggestionsUseCase(
        searchRepository: SearchRepository,
    ): PredictiveSearchUseCase {
        return PredictiveSearchUseCase(searchRepository)
    }

    /**
     * The method name mentions a filter, but the binding is resolved by its return type,
     * LastSearchResultCache.
     */
    @Provides
    fun provideSearchFilterUseCase(
        searchRepository: SearchRepository
    ): LastSearchResultCache {
        return LastSearchResultCache(searchRepository)
    }
}
