/*
 * Builds the data-layer repositories from collaborators given as parameters, and returns most of
 * them under their domain interface types. Most functions construct one new object per call;
 * assetRepository instead returns its argument, and emptyMap returns the library's empty map. Only
 * providesLoginSourceRepository has logic of its own: it reads the device id, assembles a server
 * config and a WFSession factory, and hands LoginSourceRepository a reset callback.
 */
package com.ixdezo.tv.di_new.module

import android.content.Context
import androidx.work.WorkManager
import com.google.gson.Gson
import com.ixdezo.android.data.feature.asset.AssetRepositoryImpl
import com.ixdezo.android.data.feature.live.LiveAreaRepositoryImpl
import com.ixdezo.android.data.feature.live.LiveRepositoryImpl
import com.ixdezo.android.data.feature.play.PlayableInfoRepositoryImpl
import com.ixdezo.android.data.feature.profile.ProfileRepositoryImpl
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.util.manufacture.DeviceIdProvider
import com.brimetec.data.asset.AssetSourceRepository
import com.brimetec.data.asset.VodMapper
import com.brimetec.data.asset.VodSourceRepository
import com.brimetec.data.banner.BannerRepositoryIml
import com.brimetec.data.content.ContentAreaTvRepositoryImpl
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.filter.FiltersRepositoryImpl
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.OkHttpWfFactory
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.login.LoginSourceRepository
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.mapper.ProfileMapper
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper as ContentGroupResponseMapper
import com.brimetec.data.promozone.PromoZonePreviewMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import com.brimetec.data.repository.SubscriptionContentAreaRepositoryImpl
import com.brimetec.data.repository.promo_order.PromoOrderRepository
import com.brimetec.data.repository.remote.CompilationRemoteRepository
import com.brimetec.data.repository.remote.promo_order.PromoOrderRemoteRepository
import com.brimetec.data.subscription.OrderMapper
import com.brimetec.data.subscription.SubscriptionRepositoryImpl
import com.commonWildfire.dto.purchase.mapper.TariffMapper
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.asset.VodRepository
import com.brimetec.domain.auth.AuthBridge
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.contentarea.ContentAreaLocalDataSource
import com.brimetec.domain.contentarea.ContentAreaRemoteDataSource
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import com.brimetec.domain.filters.FiltersRepository
import com.brimetec.domain.network.api.CompilationApi
import com.brimetec.domain.network.api.ContentGroupApi
import com.brimetec.domain.network.api.PromoApi
import com.brimetec.domain.network.model.filter.mapper.FilterMapper
import com.brimetec.domain.network.model.filter.mapper.QuickFilterMapper
import com.brimetec.domain.network.model.filter.mapper.SortingMapper
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator
import com.brimetec.domain.network.model.wildfire.serverinfo.LoginServerTypeProvider
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.repository.content_group.ContentGroupRepository
import com.brimetec.domain.repository.content_group.local.LocalContentGroupRepository
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import com.brimetec.domain.subscription.ProductRepository
import com.brimetec.domain.subscription.SubscriptionInMemoryStorage
import com.brimetec.domain.use_case.content_group.ClearContentGroupCacheUseCase
import com.brimetec.util.ClearContentGroupCacheListener
import favorites.FavoriteChannelRepository
import auth.AuthRepository
import state.AuthState
import state.ContentGroupCacheHolder
import api.AssetService
import api.BannerService
import api.ContentService
import api.MediaService
import api.PlaybackApi as PlayableInfoService
import api.ProfileService
import api.ProgramService
import profiledata.JdDataSource
import profiledata.ProfileSettingsStore
import profile.ProfileLocalSource
import profile.ProfileRepository
import app.playable.PlayableInfoRepository
import live.ContentDelegate
import live.LiveRepository
import repository.LiveAreaRepository
import live.LiveChannelRepository
import repository.ContentRepository
import media.MediaRepository
import banner.BannerRepository
import asset.AssetDataRepository
import io.reactivex.disposables.CompositeDisposable
import serverconfig.ServerConfig
import serverconfig.ServerConfigItem
import serverconfig.DeviceIdItem
import serverconfig.AppVersionItem
import serverconfig.ClientInfo
import mediadata.MediaRepositoryImpl
import com.ixdezo.android.data.feature.asset.AssetDataRepositoryImpl
import com.ixdezo.android.data.feature.content.ContentRepositoryImpl
import com.ixdezo.android.data.feature.live.LiveChannelRepositoryImpl

/**
 * Holds no fields or state, so any caching or scoping of the results is left to whoever calls
 * these functions.
 */
class RepositoryModule {

    /**
     * The third constructor argument is the literal false rather than a parameter, so every
     * ProductRepository built here gets that value.
     */
    fun productRepository(
        storage: SubscriptionInMemoryStorage,
        orderMapper: OrderMapper,
        tariffMapper: TariffMapper,
        session: WFSession
    ): ProductRepository =
        SubscriptionRepositoryImpl(storage, orderMapper, false, tariffMapper, session)

    fun vodRepository(
        vodMapper: VodMapper,
        promoZonePreviewMapper: PromoZonePreviewMapper,
        session: WFSession
    ): VodRepository =
        VodSourceRepository(vodMapper, promoZonePreviewMapper, session)

    /**
     * Builds nothing: the given AssetSourceRepository is returned as AssetRepository, so both
     * types resolve to one object when the same argument is passed.
     */
    fun assetRepository(repository: AssetSourceRepository): AssetRepository = repository

    /**
     * The AssetRepositoryImpl is exposed as FavoriteChannelRepository, the type
     * providesLoginSourceRepository takes as its repository argument; the CompositeDisposable
     * comes from the caller and is not created here.
     */
    fun assetRepositoryImpl(
        db: AssetsDb,
        remoteApi: AssetService,
        delegate: ContentDelegate,
        disposables: CompositeDisposable
    ): FavoriteChannelRepository {
        return AssetRepositoryImpl(db, remoteApi, delegate, disposables)
    }

    /**
     * Shares the OrderMapper and WFSession types with productRepository; its LocalStorage is the
     * type localStorage below returns.
     */
    fun assetSourceRepository(
        storage: LocalStorage,
        orderMapper: OrderMapper,
        session: WFSession
    ): AssetSourceRepository = AssetSourceRepository(storage, orderMapper, session)

    fun bannerRepository(bannerService: BannerService): BannerRepository = BannerRepositoryIml(bannerService)

    fun mediaRepository(mediaService: MediaService): MediaRepository = MediaRepositoryImpl(mediaService)

    /**
     * Takes the same ContentService, ProgramService and AssetsDb as liveAreaRepository, but
     * neither a ContentDelegate nor the literal 50.
     */
    fun liveChannelRepository(
        contentService: ContentService,
        programService: ProgramService,
        db: AssetsDb
    ): LiveChannelRepository {
        return LiveChannelRepositoryImpl(contentService, programService, db)
    }

    fun compilationRemoteRepository(api: CompilationApi, mapper: QuickFilterMapper): CompilationRemoteRepository {
        return CompilationRemoteRepository(api, mapper)
    }

    /**
     * The trailing 50 is a literal fixed here; liveAreaRepository passes its own separate 50, so
     * changing one leaves the other as it is.
     */
    fun contentRepository(contentService: ContentService, delegate: ContentDelegate, db: AssetsDb): ContentRepository {
        return ContentRepositoryImpl(contentService, delegate, db, 50)
    }

    fun contentAreaTvRepository(
        contentAreaLocalDataSource: ContentAreaLocalDataSource,
        contentAreaRemoteDataSource: ContentAreaRemoteDataSource
    ): ContentAreaTvRepository {
        return ContentAreaTvRepositoryImpl(
            contentAreaLocalDataSource = contentAreaLocalDataSource,
            contentAreaRemoteDataSource = contentAreaRemoteDataSource
        )
    }

    /**
     * Named arguments keep the local, remote and mapper inputs bound to the right constructor
     * parameters even if their order changes.
     */
    fun contentGroupRepository(
        localRepository: LocalContentGroupRepository,
        remoteRepository: RemoteContentGroupRepository,
        mapper: ContentGroupResponseMapper
    ): ContentGroupRepository {
        return ContentGroupRepository(
            localRepository = localRepository,
            remoteRepository = remoteRepository,
            mapper = mapper
        )
    }

    /**
     * Creates its own FilterMapper, SortingMapper and QuickFilterMapper on every call, so the
     * mapper from quickFilterMapper() is not used here; only the session comes from outside.
     */
    fun filtersRepository(session: WFSession): FiltersRepository {
        return FiltersRepositoryImpl(FilterMapper(), SortingMapper(), QuickFilterMapper(), session)
    }

    /**
     * Each call returns a new Gson with default settings; no type adapters or naming policies are
     * set here.
     */
    fun gson(): Gson {
        return Gson()
    }

    /**
     * The only function here that takes AuthState, which goes to the repository next to the
     * service.
     */
    fun assetDataRepository(assetService: AssetService, authState: AuthState): AssetDataRepository =
        AssetDataRepositoryImpl(assetService, authState)

    fun liveAreaRepository(
        contentService: ContentService,
        programService: ProgramService,
        delegate: ContentDelegate,
        db: AssetsDb
    ): LiveAreaRepository {
        return LiveAreaRepositoryImpl(contentService, programService, delegate, db, 50)
    }

    /**
     * Takes no ContentService, unlike liveAreaRepository, but does take a caller-supplied
     * CompositeDisposable, as assetRepositoryImpl does.
     */
    fun liveRepository(
        db: AssetsDb,
        programService: ProgramService,
        delegate: ContentDelegate,
        disposables: CompositeDisposable
    ): LiveRepository {
        return LiveRepositoryImpl(db, programService, delegate, disposables)
    }

    fun localContentGroupRepository(assetDao: AssetsDb): LocalContentGroupRepository {
        return LocalContentGroupRepository(assetDao)
    }

    /**
     * Its LocalStorage result is the type that both assetSourceRepository and
     * providesLoginSourceRepository take.
     */
    fun localStorage(manager: ProfileManager, params: ServerParams) = LocalStorage(manager, params)

    /**
     * Takes twenty-one arguments. params and profileMapper each go both to the session factory and
     * to LoginSourceRepository, while the given session goes only to the repository, separate from
     * the factory built here.
     */
    fun providesLoginSourceRepository(
        context: Context,
        deviceIdProvider: DeviceIdProvider,
        provider: LoginServerTypeProvider,
        storage: LocalStorage,
        repository: FavoriteChannelRepository,
        contentAreaTvRepository: ContentAreaTvRepository,
        subscriptionManager: SubscriptionManager,
        session: WFSession,
        profileRepository: ProfileRepository,
        authBridge: AuthBridge,
        authRepository: AuthRepository,
        params: ServerParams,
        requestBodyCreator: RequestBodyCreator,
        profileMapper: ProfileMapper,
        serverInfoManager: ServerInfoManager,
        profileManager: ProfileManager,
        factory: OkHttpWfFactory,
        factoryWithOutProfile: OkHttpWfFactory,
        contentGroupCacheHolder: ContentGroupCacheHolder,
        listener: ClearContentGroupCacheListener,
        clearCacheUseCase: ClearContentGroupCacheUseCase
    ): LoginRepository {
        // Read once per call, so the config below carries the id as it was at this moment.
        val deviceId = deviceIdProvider.getDeviceId()

        // The server type comes from the provider; the items array holds, in this order, the
        // device id, a fixed app version string and the platform client info.
        val configParams = ServerConfig(
            provider.provideServerType(),
            arrayOf<ServerConfigItem>(
                DeviceIdItem(deviceId),
                AppVersionItem("1.14.3"),
                ClientInfo.Platform()
            )
        )
        // All nine arguments are positional. factory and factoryWithOutProfile share the type
        // OkHttpWfFactory, so swapping them still compiles; their order must follow the Factory's
        // own parameter order.
        val sessionFactory = WFSession.Companion.Factory(
            params,
            requestBodyCreator,
            profileMapper,
            serverInfoManager,
            factory,
            factoryWithOutProfile,
            contentGroupCacheHolder,
            listener,
            clearCacheUseCase
        )

        // The first seven arguments, up to and including the reset lambda, are positional and
        // depend on the constructor's order; the rest are named.
        val repo = LoginSourceRepository(
            configParams,
            storage,
            profileManager,
            repository,
            contentAreaTvRepository,
            context.contentResolver,
            {
                // LoginSourceRepository decides when this callback runs; each run resets the
                // subscription manager before cancelling the background work.
                subscriptionManager.reset()
                // cancelUniqueWork matches by name, so this string must equal the one used when
                // the work is enqueued; if no such work exists, the call does nothing. WorkManager
                // is looked up from the captured context on every run.
                WorkManager.getInstance(context).cancelUniqueWork("update_ca_worker")
            },
            session = session,
            profileRepository = profileRepository,
            profileMapper = profileMapper,
            authBridge = authBridge,
            authRepository = authRepository,
            sessionFactory = sessionFactory,
            params = params
        )

        return repo
    }

    /**
     * The untyped providers map is passed through unchanged; emptyMap below yields a map of
     * exactly this type with no entries.
     */
    fun playableInfoRepository(
        playableInfoService: PlayableInfoService,
        providers: Map<*, *>
    ): PlayableInfoRepository {
        return PlayableInfoRepositoryImpl(playableInfoService, providers)
    }

    fun profileRepository(
        profileService: ProfileService,
        jdDataSource: JdDataSource,
        settingsStore: ProfileSettingsStore,
        localSource: ProfileLocalSource
    ): ProfileRepository = ProfileRepositoryImpl(profileService, jdDataSource, settingsStore, localSource)

    fun promoOrderRemoteRepository(api: PromoApi): PromoOrderRemoteRepository {
        return PromoOrderRemoteRepository(api)
    }

    /**
     * Uses OrderMapper, the same mapper type that productRepository and assetSourceRepository
     * take.
     */
    fun promoOrderRepository(
        repository: PromoOrderRemoteRepository,
        mapper: OrderMapper
    ): PromoOrderRepository {
        return PromoOrderRepository(repository, mapper)
    }

    /**
     * Returns the standard library's empty map, typed as Map<*, *>; any lookup in it returns null.
     */
    fun emptyMap(): Map<*, *> = kotlin.collections.emptyMap<Any, Any>()

    fun quickFilterMapper(): QuickFilterMapper {
        return QuickFilterMapper()
    }

    /**
     * Remote content groups come from ContentGroupApi alone; the local side is the type
     * localContentGroupRepository builds.
     */
    fun remoteContentGroupRepository(api: ContentGroupApi): RemoteContentGroupRepository {
        return RemoteContentGroupRepository(api)
    }

    /**
     * All five collaborators are passed by name, so a reordered constructor cannot swap the three
     * mappers.
     */
    fun subscriptionContentAreaRepository(
        contentAreaMapper: ProductContentAreaMapper,
        contentGroupResponseMapper: ContentGroupResponseMapper,
        assetResponseMapper: AssetResponseMapper,
        superpowerDayProvider: SuperpowerDayProvider,
        session: WFSession
    ): SubscriptionContentAreaRepository {
        return SubscriptionContentAreaRepositoryImpl(
            contentAreaMapper = contentAreaMapper,
            contentGroupResponseMapper = contentGroupResponseMapper,
            assetResponseMapper = assetResponseMapper,
            superpowerDayProvider = superpowerDayProvider,
            session = session
        )
    }
}
