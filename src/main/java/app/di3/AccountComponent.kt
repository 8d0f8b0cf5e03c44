/*
 * Builds the account's repositories, caches and mappers from the inputs given to each method,
 * mostly by handing them straight to a constructor. Two methods do more. provideFiltersRepository
 * creates its own filter, sorting and quick-filter mappers. provideContentAreaTvRepository passes
 * the cache before the remote source, the reverse of its parameter order. provideMap returns the
 * map type that providePlayableInfoRepository takes for its providers. Methods that need another
 * method's product, such as the facade needing a cache and a repository, receive it as an argument
 * rather than calling that method.
 */
package app.di3

import api.ApiService
import api.AdvertisingApi
import api.ContentApi
import api.ContentGroupApi
import api.PlaybackApi
import api.PurchaseApi
import advertising.AdvertisingRepository
import app.asset.LastLocationRepository
import assets.LocationStore
import auth.AuthStatus
import billing.BillingRepository
import com.brimetec.data.content.ContentAreaTvRepositoryImpl
import com.brimetec.domain.contentarea.ContentAreaLocalDataSource
import com.brimetec.domain.contentarea.ContentAreaRemoteDataSource
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import app.content.cache.ContentGroupCache
import app.content.group.ContentGroupRepositoryFacade
import app.data.contentgroup.ContentGroupRepository
import app.playable.PlayableInfoRepository
import app.repository.PinCodeRepository
import app.settings.LivePrefs
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.filter.FiltersRepositoryImpl
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.brimetec.data.promozone.PromoZonePreviewMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import com.brimetec.data.repository.SubscriptionContentAreaRepositoryImpl
import com.brimetec.data.repository.remote.CompilationRemoteRepository
import com.brimetec.domain.filters.FiltersRepository
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper
import com.commonWildfire.dto.filters.mapper.FilterMapper
import com.commonWildfire.dto.filters.mapper.SortingMapper
import com.ixdezo.android.data.feature.play.PlayableInfoRepositoryImpl
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.cache.ContentFetcherImpl
import api.account.PinCodeRepositoryImpl
import asset.mapper.ContentPreviewMapper
import menustack.MenuStackDataRepositoryImpl
import tv.oneplusone.ui.menu.data.db.MenuDB

/**
 * The signed-in account's repositories and caches, as the account component's providers (app.di3
 * factories) ask for them. Every call builds a new object; the application component keeps one.
 */
class AccountComponent {
    /** The stored areas answer first; the backend's (the API) refresh them. */
    fun provideContentAreaTvRepository(api: ContentAreaRemoteDataSource, cache: ContentAreaLocalDataSource): ContentAreaTvRepository =
        ContentAreaTvRepositoryImpl(cache, api)

    /**
     * The billing repository depends only on the purchase API.
     */
    fun provideBillingRepository(purchaseApi: PurchaseApi) = BillingRepository(purchaseApi)

    /**
     * The advertising repository depends only on the advertising API.
     */
    fun provideAdvertisingRepository(advertisingApi: AdvertisingApi) = AdvertisingRepository(advertisingApi)

    /** Where playback stopped, asked of the playback API while signed in. */
    fun provideLocationStore(assetApi: PlaybackApi, authStatus: AuthStatus): LocationStore = LastLocationRepository(assetApi, authStatus)

    /**
     * Each call wraps the given profile manager in a new LocalStorage, so two calls give two
     * separate storages.
     */
    fun provideLocalStorage(profileManager: ProfileManager) = LocalStorage(profileManager)

    /**
     * MenuStackDataRepositoryFactory forwards its MenuDB here unchanged.
     */
    fun provideMenuStackDataRepository(menuDB: MenuDB) = MenuStackDataRepositoryImpl(menuDB)

    /**
     * The two preview mappers and the session reach ContentFetcherImpl in the order they are
     * declared here.
     */
    fun provideContentFetcher(contentPreviewMapper: ContentPreviewMapper, promoZonePreviewMapper: PromoZonePreviewMapper, wfSession: WFSession): ContentFetcher =
        ContentFetcherImpl(contentPreviewMapper, promoZonePreviewMapper, wfSession)

    /**
     * The repository reads content groups through the given ContentGroupApi.
     */
    fun provideContentGroupRepository(contentGroupApi: ContentGroupApi) = ContentGroupRepository(contentGroupApi)

    /**
     * The cache is built over the assets database; ContentGroupCacheProvider calls this method.
     */
    fun provideContentGroupCache(assetsDb: AssetsDb) = ContentGroupCache(assetsDb)

    /**
     * The cache and the repository come from the caller, typically built by the two methods above,
     * and are passed in that order.
     */
    fun provideContentGroupRepositoryFacade(cache: ContentGroupCache, repository: ContentGroupRepository) =
        ContentGroupRepositoryFacade(cache, repository)

    /**
     * Takes no inputs. provideFiltersRepository also calls it, so each filters repository gets a
     * quick-filter mapper of its own.
     */
    fun provideCompilationQuickFilterMapper() = CompilationQuickFilterMapper()

    /**
     * The ContentApi parameter is named compilationApi and is passed to the compilation repository
     * unchanged.
     */
    fun provideCompilationRemoteRepository(compilationApi: ContentApi) = CompilationRemoteRepository(compilationApi)

    /** The catalogue's filters and sortings, with mappers of its own. */
    fun provideFiltersRepository(wfSession: WFSession): FiltersRepository =
        FiltersRepositoryImpl(FilterMapper(), SortingMapper(), provideCompilationQuickFilterMapper(), wfSession)

    /**
     * The PIN code repository is built from the API service and the live preferences.
     */
    fun providePinCodeRepository(apiService: ApiService, livePrefs: LivePrefs): PinCodeRepository = PinCodeRepositoryImpl(apiService, livePrefs)

    /** The external playable-info providers by name: none is registered. */
    fun provideMap(): Map<String, Any> = emptyMap()

    /**
     * The providers map is passed through unchanged. When it comes from provideMap, it is empty.
     */
    fun providePlayableInfoRepository(playbackApi: PlaybackApi, providers: Map<String, Any>): PlayableInfoRepository =
        PlayableInfoRepositoryImpl(playbackApi, providers)

    /**
     * All six inputs reach SubscriptionContentAreaRepositoryImpl in the order they are declared.
     */
    fun provideSubscriptionContentAreaRepository(
        productContentAreaMapper: ProductContentAreaMapper, contentGroupInfoMapper: ContentGroupInfoMapper,
        assetResponseMapper: AssetResponseMapper, superpowerDayProvider: SuperpowerDayProvider,
        wfSession: WFSession, remoteConfigFacade: RemoteConfigFacade,
    ): SubscriptionContentAreaRepository = SubscriptionContentAreaRepositoryImpl(
        productContentAreaMapper, contentGroupInfoMapper, assetResponseMapper, superpowerDayProvider, wfSession, remoteConfigFacade,
    )
}
