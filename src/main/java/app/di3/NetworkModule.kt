/*
 * Builds the app's networking objects: a 50 MiB disk cache, plain OkHttp clients, interceptor
 * chains packed into OkHttpWfFactory instances, a Retrofit-backed search helper, and the WFSession
 * and WildfireNetworkService built on top of them. Data moves from small pieces to large ones.
 * Interceptors and the Cache feed the two factories, the factories plus request-building and
 * mapping objects feed WFSession, and WFSession plus mappers feed WildfireNetworkService. The
 * class keeps no state and every method constructs a new object, so sharing one Cache or
 * interceptor depends on the caller passing the same instance to each method.
 */
package app.di3

import com.google.gson.GsonBuilder
import android.content.Context

import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper
import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper
import com.commonWildfire.dto.billing.mapper.BalanceResponseMapper
import com.commonWildfire.dto.billing.mapper.PaymentOrderResponseMapper
import com.commonWildfire.dto.billing.mapper.StatusPaymentOrderMapper
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper
import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper
import com.commonWildfire.dto.live.mapper.EpgResponseMapper
import com.commonWildfire.dto.live.mapper.ProgramResponseMapper
import com.commonWildfire.dto.play.mapper.PlayableInfoResponseMapper
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.commonWildfire.dto.purchase.mapper.OrderMapper
import com.commonWildfire.dto.purchase.mapper.TariffMapper
import com.brimetec.domain.network.model.banner.mapper.BannerResponseMapper
import com.brimetec.data.network.interceptor.ErrorByCodeProvider
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.data.network.interceptor.CacheControlOverrideInterceptor
import com.brimetec.data.network.interceptor.EmptyBodyInterceptor
import com.brimetec.data.network.interceptor.ErrorInterceptor
import com.brimetec.data.network.interceptor.InvalidateCacheInterceptor
import com.brimetec.data.network.interceptor.PaymentsHeaderInterceptor
import com.brimetec.data.network.interceptor.TimeoutHeaderInterceptor
import com.brimetec.data.network.interceptor.WFHeaderInterceptor
import com.brimetec.data.network.interceptor.WFHeaderInterceptorWithoutCookie
import com.brimetec.data.network.interceptor.WFLoggingInterceptor
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParamsImpl
import com.brimetec.data.local.OkHttpWfFactory
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.WildfireNetworkService
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.brimetec.data.network.wildfire.mapper.asset.AssetTypeRequestMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider

import java.io.File

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import com.ixdezo.config.firebase.RemoteConfigFacade
import cacheinvalidation.RequestCacheInvalidator
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchConfig
import app.search.ElasticSearchDataMapper
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import user.session.SessionManager
import auth.UnauthorizedListener
import kotlinx.coroutines.CoroutineScope
import app.profile.LocalCache
import tv.network.client.SslContextConfigurator
import executor.RequestExecutor
import resources.ResourceProvider
import app.error2.RetryPolicy

/**
 * Has no fields, so each method's result depends only on its arguments.
 */
class NetworkModule {

    /**
     * The cache sits in a folder named tv_request_cache inside the app's private files directory.
     * Its limit is 50 × 1024 × 1024 = 52,428,800 bytes, and OkHttp evicts least recently used
     * entries once that size is passed.
     */
    fun provideHttpCache(context: Context): Cache = Cache(
        directory = File(context.filesDir, "tv_request_cache"),
        maxSize = 50L * 1024L * 1024L, // 50 MiB
    )

    /**
     * The result is handed to OkHttpWfFactory as its own argument below, not added to either
     * interceptor list.
     */
    fun provideCacheControlOverrideInterceptor(
        remoteConfigFacade: RemoteConfigFacade,
    ): CacheControlOverrideInterceptor {
        return CacheControlOverrideInterceptor(remoteConfigFacade)
    }

    fun provideOkHttpClient(
        wFHeaderInterceptor: WFHeaderInterceptor,
        emptyBodyInterceptor: EmptyBodyInterceptor,
        interceptor: Interceptor,
        sslContextConfigurator: SslContextConfigurator?
    ): OkHttpClient {
        // Starts from a fresh default client's builder, so timeouts and pools are OkHttp defaults.
        // OkHttp runs application interceptors on the request in the order they are added and in
        // reverse order on the response.
        val builder = OkHttpClient().newBuilder()
            .addInterceptor(wFHeaderInterceptor)
            .addInterceptor(emptyBodyInterceptor)
            .addInterceptor(interceptor)
        // Custom SSL settings apply only when both the socket factory and the trust manager are available
        sslContextConfigurator?.let { configurator ->
            val sslSocketFactory = configurator.sslSocketFactory
            if (sslSocketFactory != null) {
                val trustManager = configurator.trustManager
                if (trustManager != null) {
                    // If either value is null, the builder keeps the platform's default TLS setup
                    // and no exception is thrown.
                    builder.sslSocketFactory(sslSocketFactory, trustManager)
                }
            }
        }
        return builder.build()
    }

    /**
     * Builds Retrofit on top of the given OkHttpClient, so every search call passes through that
     * client's interceptors. Lenient Gson parses slightly malformed JSON instead of throwing, and
     * the RxJava 2 adapter lets the service interface return RxJava 2 types.
     */
    fun provideElasticSearchService(
        okHttpClient: OkHttpClient,
        elasticSearchDataMapper: ElasticSearchDataMapper
    ): ElasticSearchHelper {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://search.service.example:7082")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setLenient()
                        .create()
                )
            )
            .build()

        // The environment is fixed to DEVICES; no argument changes it.
        val environment = ElasticSearchConfig.Environment.DEVICES

        return ElasticSearchHelper(
            retrofit,
            environment,
            converter = elasticSearchDataMapper
        )
    }


    fun provideEmptyBodyInterceptor(): EmptyBodyInterceptor {
        return EmptyBodyInterceptor()
    }


    /**
     * With level NONE this interceptor logs nothing and passes requests and responses through
     * untouched, even when placed in a chain below.
     */
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Only forwards its three arguments. The invalidator is the one built around a Cache by
     * provideRequestCacheInvalidator.
     */
    fun provideInvalidateCacheInterceptor(
        requestCacheInvalidator: RequestCacheInvalidator,
        remoteConfigFacade: RemoteConfigFacade,
        appScope: CoroutineScope
    ): InvalidateCacheInterceptor {
        return InvalidateCacheInterceptor(
            requestCacheInvalidator,
            remoteConfigFacade,
            appScope
        )
    }

    /**
     * Unlike provideOkHttpClient, this client has no header interceptor and no SSL override. The
     * generic interceptor is also added before emptyBodyInterceptor rather than after it.
     */
    fun provideBaseOkHttpClient(
        interceptor: Interceptor,
        emptyBodyInterceptor: EmptyBodyInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(emptyBodyInterceptor)
            .build()
    }

    /**
     * Packs seven interceptors, the disk cache and the cache-control override into one factory.
     * ErrorInterceptor is constructed here rather than injected, so each call gets its own
     * instance sharing the given search helper and error-by-code provider. If the factory applies
     * the list in order, moving an entry changes which interceptors see its changes to the
     * request.
     */
    fun provideWfHttpFactory(
        wFHeaderInterceptor: WFHeaderInterceptor,
        emptyBodyInterceptor: EmptyBodyInterceptor,
        wFLoggingInterceptor: WFLoggingInterceptor,
        elasticSearchHelper: ElasticSearchHelper,
        errorByCodeProvider: ErrorByCodeProvider,
        interceptor: Interceptor,
        timeoutHeaderInterceptor: TimeoutHeaderInterceptor,
        invalidateCacheInterceptor: InvalidateCacheInterceptor,
        cache: Cache,
        cacheControlOverrideInterceptor: CacheControlOverrideInterceptor,
    ): OkHttpWfFactory {
        val interceptors = listOf<Interceptor>(
            wFHeaderInterceptor,
            emptyBodyInterceptor,
            wFLoggingInterceptor,
            ErrorInterceptor(elasticSearchHelper, errorByCodeProvider),
            timeoutHeaderInterceptor,
            invalidateCacheInterceptor,
            interceptor,
        )

        return OkHttpWfFactory(
            interceptors,
            cache,
            cacheControlOverrideInterceptor
        )
    }

    /**
     * Follows provideWfHttpFactory with two differences: the header interceptor is the
     * WithoutCookie variant, and the HttpLoggingInterceptor sits between ErrorInterceptor and the
     * timeout interceptor. That makes eight entries in this list.
     */
    fun provideWfHttpFactoryWithoutCookie(
        wFHeaderInterceptor: WFHeaderInterceptorWithoutCookie,
        emptyBodyInterceptor: EmptyBodyInterceptor,
        wFLoggingInterceptor: WFLoggingInterceptor,
        elasticSearchHelper: ElasticSearchHelper,
        errorByCodeProvider: ErrorByCodeProvider,
        timeoutHeaderInterceptor: TimeoutHeaderInterceptor,
        invalidateCacheInterceptor: InvalidateCacheInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        interceptor: Interceptor,
        cache: Cache,
        cacheControlOverrideInterceptor: CacheControlOverrideInterceptor,
    ): OkHttpWfFactory {
        val interceptors = listOf<Interceptor>(
            wFHeaderInterceptor,
            emptyBodyInterceptor,
            wFLoggingInterceptor,
            ErrorInterceptor(elasticSearchHelper, errorByCodeProvider),
            httpLoggingInterceptor,
            timeoutHeaderInterceptor,
            invalidateCacheInterceptor,
            interceptor,
        )

        return OkHttpWfFactory(
            interceptors,
            cache,
            cacheControlOverrideInterceptor
        )
    }

    /**
     * Only forwards the profile manager. This interceptor is not part of either factory's list
     * above.
     */
    fun providePaymentsHeaderInterceptor(
        profileManager: ProfileManager,
    ): PaymentsHeaderInterceptor {
        return PaymentsHeaderInterceptor(
            profileManager
        )
    }

    fun provideRequestBodyCreator(
        serverInfoManager: ServerInfoManager
    ): RequestBodyCreator {
        return RequestBodyCreator(serverInfoManager)
    }

    /**
     * Wraps the Cache it is given. To evict entries the factories store, it must receive the same
     * Cache instance that the factory methods get.
     */
    fun provideRequestCacheInvalidator(cache: Cache): RequestCacheInvalidator {
        return RequestCacheInvalidator(cache)
    }

    /**
     * Wraps whichever OkHttpClient the graph supplies. Both client methods above return that same
     * type, so the choice is made outside this module.
     */
    fun provideNetworkClient(
        client: OkHttpClient
    ): RequestExecutor {
        return RequestExecutor(client)
    }

    /**
     * Returns the implementation under its interface type, so callers only see ServerParams.
     */
    fun provideServerParams(
        resourcesProvider: ResourceProvider
    ): ServerParams {
        return ServerParamsImpl(resourcesProvider)
    }

    fun provideTimeoutHeaderInterceptor(): TimeoutHeaderInterceptor {
        return TimeoutHeaderInterceptor()
    }

    /**
     * Built with its defaults; no other method in this module takes a RetryPolicy.
     */
    fun provideRetryPolicy(): RetryPolicy {
        return RetryPolicy()
    }

    /**
     * Both header interceptor methods take the same WFHeadersProvider type; only the interceptor
     * class built differs.
     */
    fun provideWfHeaderInterceptor(headersProvider: WFHeadersProvider): WFHeaderInterceptor {
        return WFHeaderInterceptor(headersProvider)
    }

    fun provideWfHeaderInterceptorWithoutCookie(headersProvider: WFHeadersProvider): WFHeaderInterceptorWithoutCookie {
        return WFHeaderInterceptorWithoutCookie(headersProvider)
    }

    fun provideWfLoggingInterceptor(): WFLoggingInterceptor {
        return WFLoggingInterceptor()
    }

    /**
     * Takes two arguments of the same type OkHttpWfFactory, so the caller must bind the cookie and
     * cookie-less factories to httpClient and httpClientWithoutCookie in that order. Swapping them
     * would still compile. The parameter named localCache has type SessionManager and is passed on
     * under that name.
     */
    fun provideWfSession(
        serverParams: ServerParams,
        requestBodyCreator: RequestBodyCreator,
        profileMapper: ProfileMapper,
        profileSettingsMapper: ProfileSettingsMapper,
        serverInfoManager: ServerInfoManager,
        httpClient: OkHttpWfFactory,
        httpClientWithoutCookie: OkHttpWfFactory,
        unauthorizedListener: UnauthorizedListener,
        localCache: SessionManager
    ): WFSession {
        return WFSession(
            serverParams = serverParams,
            requestBodyCreator = requestBodyCreator,
            profileMapper = profileMapper,
            profileSettingsMapper = profileSettingsMapper,
            serverInfoManager = serverInfoManager,
            httpClient = httpClient,
            httpClientWithoutCookie = httpClientWithoutCookie,
            unauthorizedListener = unauthorizedListener,
            localCache = localCache
        )
    }

    /**
     * Nine mappers are constructed inline with no arguments on each call, and the other eight come
     * in as arguments. A new ProfileMapper is made here even though provideWfSession receives one
     * as an argument, so this method does not share that mapper instance with the session.
     */
    fun provideWildfireNetworkService(
        assetResponseMapper: AssetResponseMapper,
        programResponseMapper: ProgramResponseMapper,
        epgResponseMapper: EpgResponseMapper,
        productContentAreaMapper: ProductContentAreaMapper,
        superpowerDayProvider: SuperpowerDayProvider,
        wfSession: WFSession,
        tariffMapper: TariffMapper,
        compilationQuickFilterMapper: CompilationQuickFilterMapper,
        contentGroupResponseRecommendationMapper: ContentGroupResponseRecommendationMapper,
        adBannerDTOMapper: AdBannerDTOMapper,
        remoteConfigFacade: RemoteConfigFacade,
        userCache: LocalCache,
    ): WildfireNetworkService {
        return WildfireNetworkService(
            contentGroupResponseMapper = ContentGroupInfoMapper(),
            assetResponseMapper = assetResponseMapper,
            programResponseMapper = programResponseMapper,
            epgResponseMapper = epgResponseMapper,
            assetTypeRequestMapper = AssetTypeRequestMapper(),
            playableInfoResponseMapper = PlayableInfoResponseMapper(),
            paymentOrderMapper = PaymentOrderResponseMapper(),
            bannerResponseMapper = BannerResponseMapper(),
            statusPaymentOrderMapper = StatusPaymentOrderMapper(),
            productContentAreaMapper = productContentAreaMapper,
            superpowerDayProvider = superpowerDayProvider,
            wfSession = wfSession,
            profileMapper = ProfileMapper(),
            balanceResponseMapper = BalanceResponseMapper(),
            orderMapper = OrderMapper(),
            tariffMapper = tariffMapper,
            compilationQuickFilterMapper = compilationQuickFilterMapper,
            contentGroupResponseRecommendationMapper = contentGroupResponseRecommendationMapper,
            adBannerDTOMapper = adBannerDTOMapper,
            userCache = userCache,
            remoteConfigFacade = remoteConfigFacade
        )
    }
}
