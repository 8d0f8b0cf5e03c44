/*
 * Builds the domain layer's use cases, interactors, loaders and helpers, with one factory method
 * per type. Each method takes its collaborators as parameters and passes them by position into a
 * constructor. The class holds no fields and no state, and whatever calls these methods supplies
 * the parameters. Many parameters are outputs of other methods here, which makes a dependency
 * graph: ChannelProgramLoader feeds the content group, gallery and security mode builders,
 * BalanceUseCase feeds most subscription builders, and UpdateMenuUseCase and the recommendation
 * scheduler feed AuthSuccessUseCase. Only provideAuthUseCase returns its argument; every other
 * method constructs a new object on each call, so any sharing of instances is up to the caller.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import assetcache.AssetPurchasedHolder
import assetcache.AssetsCacheCleaner
import app.assetdetails.AssetDetailsMetaLoader
import app.assetdetails.AssetDetailsRowMapper
import app.assetdetails.AssetReactionManager
import app.assetdetails.AssetViewTracker
import assetdetails.GetAssetDetailsUseCase
import assetdetails.PagedAssetsUseCase
import com.brimetec.domain.asset.AssetRepository
import advertising.AdvertisingRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import billing.BillingRepository
import billingdomain.BillingUseCase
import cachelistener.ClearCacheWithReasonListener
import banner.catfish.CatfishDataProducer
import app.banner.catfish.CatfishBannerCreator
import app.catfish.CatfishDataStore
import channels.ContentGroupChannelsUseCase
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.ixdezo.tv.analytics.AnalyticsManager
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.cache.SwitchProfileListener
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.domain.grid.ContentAreaLoader
import com.ixdezo.tv.domain.grid.ContentGridInteractor
import com.ixdezo.tv.domain.grid.LoadGridContentInteractor
import com.ixdezo.tv.domain.securitymode.GetSecurityModeUseCase
import com.ixdezo.tv.player.lastlocation.LastLocationHandler
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.AuthRightMeltaDexDataStore
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetRelatedSportEventsPreviewsUseCase
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventDetailsInteractor
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.GetSportEventInfoUseCase
import com.ixdezo.tv.ui.details.sportEventDetails.useCase.SportEventDetailsGridUseCase
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase
import com.ixdezo.tv.ui.live.blocked.use_case.BlockedCatfishBannerUseCase
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.list.usecase.GetSubscriptionListDataUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.products.SubscriptionProductsLoader
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.GetTariffItemsUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebQrPaymentStatusUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebQrPaymentUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.usecase.PromoCatfishBannerUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe.UnsubscribeUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase
import com.ixdezo.tv.ui.profile.usecase.GetProfileUseCase
import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21VerificationUseCase
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.splashscreen.useCases.SplashPinCodeUseCase
import com.ixdezo.tv.ui.splashscreen.useCases.StartPageUseCase
import com.ixdezo.tv.ui.vod.VodPlayableInfoLoader
import com.ixdezo.tv.ui.voting.VotingUseCase
import com.ixdezo.tv.usecase.AuthInteractor
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.AuthUseCase
import com.ixdezo.tv.usecase.CachedContentGroupUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.ContentAreasUseCase
import com.ixdezo.tv.usecase.CreateHorizontalMenuUseCase
import com.ixdezo.tv.usecase.GetChannelStreamUseCase
import com.ixdezo.tv.usecase.GetContentAreaUseCase
import com.ixdezo.tv.usecase.GetExternalAssetUseCase
import com.ixdezo.tv.usecase.GetVodRelatedConfigUseCase
import com.ixdezo.tv.usecase.LiveChannelsUseCase
import com.ixdezo.tv.usecase.PromoUseCase
import com.ixdezo.tv.usecase.RemoteTimeProvider as RemoteCgTimeExpirationConfig
import com.ixdezo.tv.usecase.SwitchProfileUseCase
import com.ixdezo.tv.usecase.UpdateMenuUseCase
import com.ixdezo.tv.usecase.UserInfoUseCase
import com.ixdezo.tv.usecase.playback.GetEpisodesPositionsUseCase
import com.ixdezo.tv.usecase.playback.GetEpisodesUseCase
import com.ixdezo.tv.usecase.playback.GetRelatedListForNextPlayingMovieUseCase
import com.ixdezo.tv.usecase.playback.LoadNewEpisodeUseCase
import com.ixdezo.tv.util.SyntheticAreasCreator
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manufacture.DeviceManufacture
import com.brimetec.data.asset.AssetSourceRepository
import com.brimetec.data.asset.repository.recommendation.AssetIsRecommendRemoteRepository
import com.brimetec.data.asset.use_case.recommendation.AssetDetailsRecommendUseCase
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import com.brimetec.data.repository.remote.CompilationRemoteRepository
import contentarea.ContentAreaRepository
import app.data.contentgroup.ContentGroupRepository as ContentAreaDataRepository
import app.tv.contentgroup.ContentGroupLoader
import contentgroupcache.ContentGroupCacheStateHolder
import app.data.contentgroup.ContentGroupRepository
import contentgroupdomain.ContentGroupUseCase
import contentgrouppaging.ContentGroupPaginationManager
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import controlpanel.ControlPanelDataMapper
import app.repository.PinCodeRepository
import app.repository.UserPasswordRepository
import decreasespeed.DecreaseSpeedFirestoreRepository
import app.expiration.CgTimeExpirationRemoteConfig
import app.freeaccess.FeatureToggleManager
import filters.ContentAreaFilters
import filters.FiltersUseCase
import filtersdata.FiltersRepository
import tv.gallery.preview.ChannelProgramLoader
import gallery.GalleryAssetsInteractor
import tv.gallery.preview.GalleryCgAssetsUseCase
import legacyasset.LegacyAssetRepository
import live.LiveRepository
import app.label.ContentMapper
import mapper.DurationPeriodMapper
import mapper.DurationUnitMapper
import menu.MenuMapper
import menustack.MenuStackDataRepository
import oneplusone.feature.shared.advertising.use_case.GetAssetAdBannerUseCase
import order.OrderInMemoryStorage
import pagination.PaginationManager
import password.UserPasswordUseCase
import com.ixdezo.android.payment.PaymentManager
import app.billing.flow.PaymentOrderInteractor
import app.billing.flow.SubscriptionOrderInteractor
import app.pincode.PinCodeUseCase
import pincodestatus.PinCodeStatusUseCase
import app.playable.PlayableInfoRepository
import app.player.session.PlaybackSessionStore
import product.ProductRepository
import profile.ProfileRepository
import promo.PromoOrderIdProvider
import purchase.PurchaseUseCase
import recommendation.RecommendationContentLoader as RecommendationsManager
import recommendation.RecommendationUpdateScheduler as RecommendationsUseCase
import com.ixdezo.config.firebase.RemoteConfigFacade
import resources.ResourcesProvider
import series.CountOfSeriesHolder
import shortinfo.ContentAreaAssetShortInfoMapper
import storage.UserDefaultsStorage
import subscription.GetSubscriptionItemsUseCase
import subscription.SubscriptionContentAreaAssetsUseCase
import subscription.SubscriptionContentAreaUseCase
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import subscriptionmapper.DurationMapper
import subscriptionmapper.FailureOrderResultMapper
import subscription.mapper.PriceMapper
import subscription.mapper.PurchaseErrorMapper
import subscription.mapper.SubscriptionGroupMapper
import subscriptionmapper.SubscriptionMapper
import subscriptionmapper.SubscriptionPackageUiDataMapper
import subscriptions.GetSubscriptionsUseCase
import tv.oneplusone.feature.banners.banner_provider.AreaBannerProvider
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer
import tv.oneplusone.feature.banners.remote_config.RemoteConfigCatfishBannerManager
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import userdefaults.UserDefaultsUseCase
import vodmapper.VodMapper
import vodpanel.VodControlPanelDataMapper
import voting.VotingManager
import work.WorkManagerProvider
import work.WorkManagerProviderImpl

/**
 * Has no constructor parameters and no properties, so a single instance can serve any number of
 * calls in any order. Apart from what the constructed types do in their own constructors, each
 * method here only connects existing objects.
 */
class DomainModule {

    /**
     * Produces a ContentGroupLoader, not a use case type, from a ContentFetcher, the
     * ContentGroupResource cache and the ChannelProgramLoader that provideChannelProgramLoader
     * builds.
     */
    fun provideVodContentGroupUseCase(
        vodRepository: ContentFetcher,
        contentGroupResource: ContentGroupResource,
        getChannelProgramUseCase: ChannelProgramLoader
    ): ContentGroupLoader {
        // Arguments are positional, so the order fetcher, resource, channel program loader must
        // match the ContentGroupLoader constructor exactly.
        return ContentGroupLoader(vodRepository, contentGroupResource, getChannelProgramUseCase)
    }

    /**
     * PinCodeRepository also reaches providePinCodeStatusUseCase and provideSplashPinCodeUseCase,
     * so these three pin code objects share state only if the caller passes them one shared
     * repository instance.
     */
    fun providePinCodeUseCase(pinCodeRepository: PinCodeRepository): PinCodeUseCase {
        return PinCodeUseCase(pinCodeRepository)
    }

    /**
     * The result is one input of provideUpdateMenuUseCase, which also receives the same
     * ContentAreaTvRepository type directly.
     */
    fun provideContentAreasUseCase(repository: ContentAreaTvRepository): ContentAreasUseCase {
        return ContentAreasUseCase(repository)
    }

    /**
     * The result is one of the six inputs of provideAuthSuccessUseCase. It takes the same two
     * inputs, in the same order, as provideAge21VerificationUseCase.
     */
    fun provideUserAge21AutoConfirmationUseCase(
        profileRepository: ProfileRepository,
        profileManager: ProfileManager
    ): UserAge21AutoConfirmationUseCase {
        return UserAge21AutoConfirmationUseCase(profileRepository, profileManager)
    }

    /**
     * Combines the GalleryCgAssetsUseCase from provideGalleryCgAssetsUseCase with a
     * ChannelProgramLoader. provideContentGridInteractor consumes the resulting interactor, which
     * gives the chain compilation repository to gallery use case to gallery interactor to content
     * grid interactor.
     */
    fun provideGalleryAssetsInteractor(
        galleryCGAssetsUseCase: GalleryCgAssetsUseCase,
        getChannelProgramUseCase: ChannelProgramLoader
    ): GalleryAssetsInteractor {
        return GalleryAssetsInteractor(galleryCGAssetsUseCase, getChannelProgramUseCase)
    }

    /**
     * Takes the newer AssetRepository rather than LegacyAssetRepository. PlaybackSessionStore and
     * PlayableInfoRepository also go to provideGetChannelStreamUseCase, but in the opposite order
     * there, so copying an argument list from one method to the other would misplace them.
     */
    fun provideVodPlayableInfoLoader(
        playbackSessionStore: PlaybackSessionStore,
        playableInfoRepository: PlayableInfoRepository,
        assetRepository: AssetRepository,
        lastLocationHandler: LastLocationHandler,
        featureToggleManager: FeatureToggleManager
    ): VodPlayableInfoLoader {
        return VodPlayableInfoLoader(
            playbackSessionStore,
            playableInfoRepository,
            assetRepository,
            lastLocationHandler,
            featureToggleManager
        )
    }

    /**
     * The CgTimeExpirationRemoteConfig parameter is the value provideCgTimeExpirationRemoteConfig
     * builds from RemoteConfigFacade when the caller resolves it from this module. The content
     * group channels, related list and security mode builders take the same type.
     */
    fun provideGalleryCgAssetsUseCase(
        compilationRemoteRepository: CompilationRemoteRepository,
        contentGroupResource: ContentGroupResource,
        vodMapper: VodMapper,
        contentGroupCacheStateHolder: ContentGroupCacheStateHolder,
        cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig
    ): GalleryCgAssetsUseCase {
        return GalleryCgAssetsUseCase(
            compilationRemoteRepository,
            contentGroupResource,
            vodMapper,
            contentGroupCacheStateHolder,
            cgTimeExpirationRemoteConfig
        )
    }

    /**
     * Both WebQr use cases are built from a PaymentManager alone. A payment started through this
     * one and read through WebQrPaymentStatusUseCase goes through the same manager only if the
     * caller passes a single shared instance to both methods.
     */
    fun provideWebQrPaymentUseCase(paymentManager: PaymentManager): WebQrPaymentUseCase {
        return WebQrPaymentUseCase(paymentManager)
    }

    /**
     * Mirrors provideWebQrPaymentUseCase and takes only the PaymentManager.
     */
    fun provideWebQrPaymentStatusUseCase(paymentManager: PaymentManager): WebQrPaymentStatusUseCase {
        return WebQrPaymentStatusUseCase(paymentManager)
    }

    /**
     * Pairs the advertising repository with RemoteConfigFacade in that order. RemoteConfigFacade
     * is also a dependency of the voting, filters, VOD related config, decrease speed and
     * recommendation builders.
     */
    fun provideGetAssetAdBannerUseCase(
        advertisingRepository: AdvertisingRepository,
        remoteConfig: RemoteConfigFacade
    ): GetAssetAdBannerUseCase {
        return GetAssetAdBannerUseCase(advertisingRepository, remoteConfig)
    }

    /**
     * Positional order here is repository, session store, FeatureToggleManager, UserTypeProvider,
     * which differs from provideVodPlayableInfoLoader where the session store comes first.
     */
    fun provideGetChannelStreamUseCase(
        playableInfoRepository: PlayableInfoRepository,
        playbackSessionStore: PlaybackSessionStore,
        featureProvider: FeatureToggleManager,
        userTypeProvider: UserTypeProvider
    ): GetChannelStreamUseCase {
        return GetChannelStreamUseCase(playableInfoRepository, playbackSessionStore, featureProvider, userTypeProvider)
    }

    /**
     * Wraps only the ContentGroupResource. Many other builders here take the same resource type
     * alongside further collaborators.
     */
    fun provideCachedContentGroupUseCase(contentGroupResource: ContentGroupResource): CachedContentGroupUseCase {
        return CachedContentGroupUseCase(contentGroupResource)
    }

    /**
     * The only method here that produces a ChannelProgramLoader. Its result is the
     * getChannelProgramUseCase parameter of provideVodContentGroupUseCase,
     * provideGalleryAssetsInteractor and provideGetSecurityModeUseCase.
     */
    fun provideChannelProgramLoader(liveRepository: LiveRepository): ChannelProgramLoader {
        return ChannelProgramLoader(liveRepository)
    }

    /**
     * The parameter named contentGroupChannelsProvider is a ContentGroupResource, the same cache
     * type that the other content group builders receive.
     */
    fun provideContentGroupChannelsUseCase(
        contentGroupChannelsProvider: ContentGroupResource,
        cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig
    ): ContentGroupChannelsUseCase {
        return ContentGroupChannelsUseCase(contentGroupChannelsProvider, cgTimeExpirationRemoteConfig)
    }

    /**
     * Uses ContentAreaTvRepository, while provideGetContentAreaUseCase uses ContentAreaRepository
     * from the contentarea package. These are two distinct repository types, so the two content
     * area objects are not interchangeable.
     */
    fun provideContentAreaLoader(contentAreaTvRepository: ContentAreaTvRepository): ContentAreaLoader {
        return ContentAreaLoader(contentAreaTvRepository)
    }

    /**
     * The result is one of the six inputs of provideLoadGridContentInteractor.
     */
    fun provideGetContentAreaUseCase(contentAreaRepository: ContentAreaRepository): GetContentAreaUseCase {
        return GetContentAreaUseCase(contentAreaRepository)
    }

    /**
     * Joins paged content groups from provideContentGroupUseCase, gallery assets from
     * provideGalleryAssetsInteractor, and the ProfileRepository.
     */
    fun provideContentGridInteractor(
        contentGroupUseCase: ContentGroupUseCase,
        galleryAssetsInteractor: GalleryAssetsInteractor,
        profileRepository: ProfileRepository
    ): ContentGridInteractor {
        return ContentGridInteractor(contentGroupUseCase, galleryAssetsInteractor, profileRepository)
    }

    /**
     * First link of the episode chain. Its output feeds provideGetEpisodesPositionsUseCase, whose
     * output in turn feeds provideLoadNewEpisodeUseCase.
     */
    fun provideGetEpisodesUseCase(assetRepository: LegacyAssetRepository): GetEpisodesUseCase {
        return GetEpisodesUseCase(assetRepository)
    }

    /**
     * Adds CountOfSeriesHolder to the episode list use case.
     */
    fun provideGetEpisodesPositionsUseCase(
        getEpisodesUseCase: GetEpisodesUseCase,
        countOfSeriesHolder: CountOfSeriesHolder
    ): GetEpisodesPositionsUseCase {
        return GetEpisodesPositionsUseCase(getEpisodesUseCase, countOfSeriesHolder)
    }

    /**
     * PaymentMethodsUseCase gets PaymentManager first and ResourcesProvider second.
     */
    fun providePaymentMethodsUseCase(
        paymentManager: PaymentManager,
        resourcesProvider: ResourcesProvider
    ): PaymentMethodsUseCase {
        return PaymentMethodsUseCase(paymentManager, resourcesProvider)
    }

    /**
     * Reads both the pin code repository and AuthInMemoryStorage. The result is one of the inputs
     * of provideLoadGridContentInteractor.
     */
    fun providePinCodeStatusUseCase(
        pinCodeRepository: PinCodeRepository,
        authInMemoryStorage: AuthInMemoryStorage
    ): PinCodeStatusUseCase {
        return PinCodeStatusUseCase(pinCodeRepository, authInMemoryStorage)
    }

    /**
     * Takes eight collaborators, among them the BalanceUseCase from provideBalanceUseCase and a
     * ClearCacheWithReasonListener. The same listener type also goes to
     * provideGetSubscriptionsUseCase and provideAssetsCacheCleaner.
     */
    fun provideSubscriptionProductsLoader(
        assetRepository: LegacyAssetRepository,
        resourcesProvider: ResourcesProvider,
        priceMapper: PriceMapper,
        durationMapper: DurationMapper,
        balanceUseCase: BalanceUseCase,
        promoOrderIdProvider: PromoOrderIdProvider,
        subscriptionPackageUIDataMapper: SubscriptionPackageUiDataMapper,
        clearCacheWithReasonListener: ClearCacheWithReasonListener
    ): SubscriptionProductsLoader {
        // The constructor call repeats the parameter list in the same order, so adding or removing
        // a dependency means editing both lists in step.
        return SubscriptionProductsLoader(
            assetRepository,
            resourcesProvider,
            priceMapper,
            durationMapper,
            balanceUseCase,
            promoOrderIdProvider,
            subscriptionPackageUIDataMapper,
            clearCacheWithReasonListener
        )
    }

    /**
     * Needs FeatureToggleManager and UserTypeProvider next to the content group cache and
     * expiration config, passed in that order.
     */
    fun provideGetRelatedListForNextPlayingMovieUseCase(
        featureToggleManager: FeatureToggleManager,
        userTypeProvider: UserTypeProvider,
        contentGroupResource: ContentGroupResource,
        cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig
    ): GetRelatedListForNextPlayingMovieUseCase {
        return GetRelatedListForNextPlayingMovieUseCase(
            featureToggleManager,
            userTypeProvider,
            contentGroupResource,
            cgTimeExpirationRemoteConfig
        )
    }

    /**
     * The parameter named vodRepository is a ContentFetcher. The result is one of the inputs of
     * provideGetSportEventDetailsInteractor.
     */
    fun provideGetRelatedSportEventsPreviewsUseCase(vodRepository: ContentFetcher): GetRelatedSportEventsPreviewsUseCase {
        return GetRelatedSportEventsPreviewsUseCase(vodRepository)
    }

    /**
     * FiltersRepository also goes to provideContentAreaFilters. Both filter objects see the same
     * data only when the caller passes one instance to both.
     */
    fun provideFiltersUseCase(filtersRepository: FiltersRepository): FiltersUseCase {
        return FiltersUseCase(filtersRepository)
    }

    fun provideGetSecurityModeUseCase(
        cacheDataProvider: ContentGroupResource,
        cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig,
        getChannelProgramUseCase: ChannelProgramLoader,
        featureToggleManager: FeatureToggleManager
    ): GetSecurityModeUseCase {
        return GetSecurityModeUseCase(cacheDataProvider, cgTimeExpirationRemoteConfig, getChannelProgramUseCase)
    }

    /**
     * Composes the three sport event pieces built by provideGetSportEventInfoUseCase,
     * provideGetRelatedSportEventsPreviewsUseCase and provideSportEventDetailsGridUseCase with
     * ContentMapper and OrderInMemoryStorage.
     */
    fun provideGetSportEventDetailsInteractor(
        getSportEventInfoUseCase: GetSportEventInfoUseCase,
        getRelatedSportEventsPreviewsUseCase: GetRelatedSportEventsPreviewsUseCase,
        sportEventDetailsGridUseCase: SportEventDetailsGridUseCase,
        contentMapper: ContentMapper,
        orderInMemoryStorage: OrderInMemoryStorage
    ): GetSportEventDetailsInteractor {
        return GetSportEventDetailsInteractor(
            getSportEventInfoUseCase,
            getRelatedSportEventsPreviewsUseCase,
            sportEventDetailsGridUseCase,
            contentMapper,
            orderInMemoryStorage
        )
    }

    /**
     * The VodMapper arrives under the name eventModelMapper. AssetsCacheCleaner comes from
     * provideAssetsCacheCleaner, which provideGetAssetDetailsUseCase also depends on.
     */
    fun provideGetSportEventInfoUseCase(
        assetRepositoryOld: LegacyAssetRepository,
        eventModelMapper: VodMapper,
        assetsCacheCleaner: AssetsCacheCleaner
    ): GetSportEventInfoUseCase {
        return GetSportEventInfoUseCase(assetRepositoryOld, eventModelMapper, assetsCacheCleaner)
    }

    /**
     * Maps the output of provideGetSubscriptionsUseCase through SubscriptionMapper.
     * provideGetSubscriptionListDataUseCase takes the same two types plus further collaborators.
     */
    fun provideGetSubscriptionItemsUseCase(
        getSubscriptionsUseCase: GetSubscriptionsUseCase,
        subscriptionMapper: SubscriptionMapper
    ): GetSubscriptionItemsUseCase {
        return GetSubscriptionItemsUseCase(getSubscriptionsUseCase, subscriptionMapper)
    }

    /**
     * Takes the same two inputs as provideAssetViewTracker: the newer AssetRepository and
     * AnalyticsManager.
     */
    fun provideAssetReactionManager(
        assetRepository: AssetRepository,
        analyticsManager: AnalyticsManager
    ): AssetReactionManager {
        return AssetReactionManager(assetRepository, analyticsManager)
    }

    /**
     * Reads from SubscriptionContentAreaRepository and maps through
     * ContentAreaAssetShortInfoMapper. provideSubscriptionContentAreaUseCase reads the same
     * repository type.
     */
    fun provideSubscriptionContentAreaAssetsUseCase(
        subscriptionContentAreaRepository: SubscriptionContentAreaRepository,
        contentAreaAssetShortInfoMapper: ContentAreaAssetShortInfoMapper
    ): SubscriptionContentAreaAssetsUseCase {
        return SubscriptionContentAreaAssetsUseCase(subscriptionContentAreaRepository, contentAreaAssetShortInfoMapper)
    }

    /**
     * Uses VodControlPanelDataMapper, while provideSportEventDetailsGridUseCase uses the separate
     * ControlPanelDataMapper type, so VOD and sport event detail rows build their control panels
     * differently.
     */
    fun provideAssetDetailsRowMapper(
        resourcesProvider: ResourcesProvider,
        contentMapper: ContentMapper,
        vodControlPanelDataMapper: VodControlPanelDataMapper
    ): AssetDetailsRowMapper {
        return AssetDetailsRowMapper(resourcesProvider, contentMapper, vodControlPanelDataMapper)
    }

    /**
     * Combines the subscription content area repository with the shared BalanceUseCase and
     * ResourcesProvider.
     */
    fun provideSubscriptionContentAreaUseCase(
        subscriptionContentAreaRepository: SubscriptionContentAreaRepository,
        balanceUseCase: BalanceUseCase,
        resourcesProvider: ResourcesProvider
    ): SubscriptionContentAreaUseCase {
        return SubscriptionContentAreaUseCase(subscriptionContentAreaRepository, balanceUseCase, resourcesProvider)
    }

    /**
     * Wraps the GetAssetDetailsUseCase from provideGetAssetDetailsUseCase, so it needs every input
     * of that method as well.
     */
    fun provideAssetDetailsMetaLoader(getAssetDetailsUseCase: GetAssetDetailsUseCase): AssetDetailsMetaLoader {
        return AssetDetailsMetaLoader(getAssetDetailsUseCase)
    }

    /**
     * Gathers subscriptions, balance, two mappers and ProfileManager. Both GetSubscriptionsUseCase
     * and BalanceUseCase come from other methods in this module.
     */
    fun provideGetSubscriptionListDataUseCase(
        getSubscriptionsUseCase: GetSubscriptionsUseCase,
        balanceUseCase: BalanceUseCase,
        subscriptionMapper: SubscriptionMapper,
        subscriptionGroupMapper: SubscriptionGroupMapper,
        profileManager: ProfileManager
    ): GetSubscriptionListDataUseCase {
        return GetSubscriptionListDataUseCase(
            getSubscriptionsUseCase,
            balanceUseCase,
            subscriptionMapper,
            subscriptionGroupMapper,
            profileManager
        )
    }

    /**
     * Same inputs and order as provideAssetReactionManager.
     */
    fun provideAssetViewTracker(
        assetRepository: AssetRepository,
        analyticsManager: AnalyticsManager
    ): AssetViewTracker {
        return AssetViewTracker(assetRepository, analyticsManager)
    }

    /**
     * Feeds both provideGetSubscriptionItemsUseCase and provideGetSubscriptionListDataUseCase.
     */
    fun provideGetSubscriptionsUseCase(
        productRepository: ProductRepository,
        clearCacheWithReasonListener: ClearCacheWithReasonListener
    ): GetSubscriptionsUseCase {
        return GetSubscriptionsUseCase(productRepository, clearCacheWithReasonListener)
    }

    fun provideCheckUserBlockedUseCase(
        profileRepository: ProfileRepository,
        profileManager: ProfileManager
    ): CheckUserBlockedUseCase {
        // The constructor takes ProfileManager first and ProfileRepository second, the reverse of
        // this method's parameter order. Keep the arguments as written when editing.
        return CheckUserBlockedUseCase(profileManager, profileRepository)
    }

    /**
     * Takes three separate mapping types for price and duration. DurationMapper arrives as
     * productDurationMapper, and each type must sit in its exact constructor position.
     */
    fun provideGetTariffItemsUseCase(
        productRepository: ProductRepository,
        resourcesProvider: ResourcesProvider,
        priceUIMapper: PriceMapper,
        durationUnitMapper: DurationUnitMapper,
        productDurationMapper: DurationMapper,
        durationPeriodMapper: DurationPeriodMapper
    ): GetTariffItemsUseCase {
        return GetTariffItemsUseCase(
            productRepository,
            resourcesProvider,
            priceUIMapper,
            durationUnitMapper,
            productDurationMapper,
            durationPeriodMapper
        )
    }

    /**
     * externalRepositories is star-projected, so this module neither reads nor checks its keys or
     * values and passes the map through unchanged. The same map type also goes to
     * provideGetExternalAssetUseCase.
     */
    fun provideGetAssetDetailsUseCase(
        externalRepositories: Map<*, *>,
        vodRepository: ContentFetcher,
        assetRepositoryOld: LegacyAssetRepository,
        vodMapper: VodMapper,
        contentMapper: ContentMapper,
        assetsCacheCleaner: AssetsCacheCleaner,
        getVodRelatedConfigUseCase: GetVodRelatedConfigUseCase
    ): GetAssetDetailsUseCase {
        return GetAssetDetailsUseCase(
            externalRepositories,
            vodRepository,
            assetRepositoryOld,
            vodMapper,
            contentMapper,
            assetsCacheCleaner,
            getVodRelatedConfigUseCase
        )
    }

    /**
     * Takes the legacy repository before the map, whereas provideGetAssetDetailsUseCase takes the
     * map first. Keep each argument order as written.
     */
    fun provideGetExternalAssetUseCase(
        assetRepositoryOld: LegacyAssetRepository,
        externalRepositories: Map<*, *>,
        vodMapper: VodMapper
    ): GetExternalAssetUseCase {
        return GetExternalAssetUseCase(assetRepositoryOld, externalRepositories, vodMapper)
    }

    /**
     * Shares ProfileManager, RemoteConfigCatfishBannerManager, FeatureToggleManager and
     * PromoCatfishBannerNameIdTransformer with providePromoCatfishBannerUseCase. This one also
     * takes a CatfishDataProducer, while the promo one takes an AreaBannerProvider and a
     * CatfishBannerCreator.
     */
    fun provideBlockedCatfishBannerUseCase(
        profileManager: ProfileManager,
        catfishDataProducer: CatfishDataProducer,
        remoteConfigCatfishBannerManager: RemoteConfigCatfishBannerManager,
        featureToggleManager: FeatureToggleManager,
        promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer
    ): BlockedCatfishBannerUseCase {
        return BlockedCatfishBannerUseCase(
            profileManager,
            catfishDataProducer,
            remoteConfigCatfishBannerManager,
            featureToggleManager,
            promoCatfishBannerNameIdTransformer
        )
    }

    // The auth interactor itself serves as the auth use case.
    fun provideAuthUseCase(authInteractor: AuthInteractor): AuthUseCase {
        // No object is created here, so the result is the very AuthInteractor instance the caller
        // supplies, typically the one provideAuthInteractor built. Holders of AuthUseCase and
        // AuthInteractor then share its state. This compiles because AuthInteractor is an
        // AuthUseCase.
        return authInteractor
    }

    /**
     * RemoteTimeProvider is imported under the alias RemoteCgTimeExpirationConfig, so this builds
     * a RemoteTimeProvider from the facade and returns it as the CgTimeExpirationRemoteConfig that
     * four builders here require.
     */
    fun provideCgTimeExpirationRemoteConfig(remoteConfig: RemoteConfigFacade): CgTimeExpirationRemoteConfig {
        return RemoteCgTimeExpirationConfig(remoteConfig)
    }

    /**
     * Six inputs, four of them produced here: PromoUseCase, ContentAreaFilters,
     * PinCodeStatusUseCase, CreateHorizontalMenuUseCase and GetContentAreaUseCase, together with
     * PromoBannerManager. The positional order must match the constructor.
     */
    fun provideLoadGridContentInteractor(
        promoBannerManager: PromoBannerManager,
        promoUseCase: PromoUseCase,
        contentAreaFilters: ContentAreaFilters,
        pinCodeStatusUseCase: PinCodeStatusUseCase,
        createHorizontalMenuUseCase: CreateHorizontalMenuUseCase,
        getContentAreaUseCase: GetContentAreaUseCase
    ): LoadGridContentInteractor {
        return LoadGridContentInteractor(
            promoBannerManager,
            promoUseCase,
            contentAreaFilters,
            pinCodeStatusUseCase,
            createHorizontalMenuUseCase,
            getContentAreaUseCase
        )
    }

    /**
     * Wraps ProfileRepository only.
     */
    fun provideGetProfileUseCase(profileRepository: ProfileRepository): GetProfileUseCase {
        return GetProfileUseCase(profileRepository)
    }

    /**
     * Last step of the episode chain. It pairs AssetSourceRepository with the positions use case
     * from provideGetEpisodesPositionsUseCase.
     */
    fun provideLoadNewEpisodeUseCase(
        assetSourceRepository: AssetSourceRepository,
        getEpisodesPositionsUseCase: GetEpisodesPositionsUseCase
    ): LoadNewEpisodeUseCase {
        return LoadNewEpisodeUseCase(assetSourceRepository, getEpisodesPositionsUseCase)
    }

    /**
     * Uses the general PaginationManager, while provideContentGroupUseCase uses
     * ContentGroupPaginationManager. The two page-tracking types are distinct, so they keep
     * separate page state.
     */
    fun providePagedAssetsUseCase(
        assetRepository: LegacyAssetRepository,
        resourcesProvider: ResourcesProvider,
        paginationManager: PaginationManager,
        imagePoolMapper: ImagePoolMapper
    ): PagedAssetsUseCase {
        return PagedAssetsUseCase(assetRepository, resourcesProvider, paginationManager, imagePoolMapper)
    }

    /**
     * Needs the ContentAreasUseCase and SyntheticAreasCreator from this module. The result is the
     * updateMenu input of provideAuthSuccessUseCase.
     */
    fun provideUpdateMenuUseCase(
        contentAreaTvRepository: ContentAreaTvRepository,
        contentAreasUseCase: ContentAreasUseCase,
        syntheticAreasCreator: SyntheticAreasCreator
    ): UpdateMenuUseCase {
        return UpdateMenuUseCase(contentAreaTvRepository, contentAreasUseCase, syntheticAreasCreator)
    }

    /**
     * Wraps UserDefaultsStorage only.
     */
    fun provideUserDefaultsUseCase(userDefaultsStorage: UserDefaultsStorage): UserDefaultsUseCase {
        return UserDefaultsUseCase(userDefaultsStorage)
    }

    /**
     * Combines the content area repository with the WorkManagerProvider from
     * provideWorkManagerProvider, which also goes to the recommendation scheduler.
     */
    fun provideContentAreasSyncUseCase(
        repository: ContentAreaTvRepository,
        workManagerProvider: WorkManagerProvider
    ): ContentAreasSyncUseCase {
        return ContentAreasSyncUseCase(repository, workManagerProvider)
    }

    /**
     * The only method that needs an Android Context. It returns the implementation under the
     * WorkManagerProvider interface, so consumers depend only on that interface, and each call
     * makes a new implementation instance.
     */
    fun provideWorkManagerProvider(context: Context): WorkManagerProvider {
        return WorkManagerProviderImpl(context)
    }

    /**
     * AuthInMemoryStorage arrives as authProvider and comes first, followed by VotingManager and
     * RemoteConfigFacade.
     */
    fun provideVotingUseCase(
        authProvider: AuthInMemoryStorage,
        votingManager: VotingManager,
        remoteConfig: RemoteConfigFacade
    ): VotingUseCase {
        return VotingUseCase(authProvider, votingManager, remoteConfig)
    }

    /**
     * Same inputs and order as provideUserAge21AutoConfirmationUseCase, but it produces the
     * settings screen's verification use case.
     */
    fun provideAge21VerificationUseCase(
        profileRepository: ProfileRepository,
        profileManager: ProfileManager
    ): Age21VerificationUseCase {
        return Age21VerificationUseCase(profileRepository, profileManager)
    }

    /**
     * Pairs ProductRepository with PurchaseErrorMapper.
     */
    fun providePurchaseUseCase(
        productRepository: ProductRepository,
        purchaseErrorMapper: PurchaseErrorMapper
    ): PurchaseUseCase {
        return PurchaseUseCase(productRepository, purchaseErrorMapper)
    }

    /**
     * Five collaborators, among them two data stores for auth plus CatfishDataStore and
     * AnalyticsManager. The instance built here is what provideAuthUseCase passes back under the
     * AuthUseCase type.
     */
    fun provideAuthInteractor(
        authDataStore: AuthDataStore,
        loginRepository: LoginRepository,
        authRightMeltaDexDataStore: AuthRightMeltaDexDataStore,
        catfishDataStore: CatfishDataStore,
        analyticsManager: AnalyticsManager
    ): AuthInteractor {
        return AuthInteractor(
            authDataStore,
            loginRepository,
            authRightMeltaDexDataStore,
            catfishDataStore,
            analyticsManager
        )
    }

    /**
     * The widest builder in the module, with nine positional arguments. BalanceUseCase,
     * SubscriptionManager, UserPasswordRepository and ProfileManager also go to other builders
     * here.
     */
    fun provideOrderPromoSubscriptionInteractor(
        productRepository: ProductRepository,
        subscriptionManager: SubscriptionManager,
        userPasswordRepository: UserPasswordRepository,
        balanceUseCase: BalanceUseCase,
        userTypeProvider: UserTypeProvider,
        failureOrderResultMapper: FailureOrderResultMapper,
        bannerActionHandler: BannerActionHandler,
        profileManager: ProfileManager,
        analyticsManager: AnalyticsManager
    ): OrderPromoSubscriptionInteractor {
        return OrderPromoSubscriptionInteractor(
            productRepository,
            subscriptionManager,
            userPasswordRepository,
            balanceUseCase,
            userTypeProvider,
            failureOrderResultMapper,
            bannerActionHandler,
            profileManager,
            analyticsManager
        )
    }

    /**
     * Draws on the recommendation scheduler from provideRecommendationsUseCase, the menu updater
     * from provideUpdateMenuUseCase and the age confirmation from
     * provideUserAge21AutoConfirmationUseCase, together with login, profile and menu stack data.
     */
    fun provideAuthSuccessUseCase(
        loginRepository: LoginRepository,
        profileRepository: ProfileRepository,
        recommendationsUseCase: RecommendationsUseCase,
        updateMenu: UpdateMenuUseCase,
        menuStackDataRepository: MenuStackDataRepository,
        userAge21AutoConfirmationUseCase: UserAge21AutoConfirmationUseCase
    ): AuthSuccessUseCase {
        return AuthSuccessUseCase(
            loginRepository,
            profileRepository,
            recommendationsUseCase,
            updateMenu,
            menuStackDataRepository,
            userAge21AutoConfirmationUseCase
        )
    }

    /**
     * Hands WFSession, the newer AssetRepository and SwitchProfileListener to the profile switch
     * logic, together with ProfileRepository.
     */
    fun provideSwitchProfileUseCase(
        profileRepository: ProfileRepository,
        wfSession: WFSession,
        assetRepository: AssetRepository,
        switchProfileListener: SwitchProfileListener
    ): SwitchProfileUseCase {
        return SwitchProfileUseCase(profileRepository, wfSession, assetRepository, switchProfileListener)
    }

    /**
     * Built from BillingRepository alone. The result is shared by the product loader, subscription
     * content area, subscription list, promo order and subscription order builders.
     */
    fun provideBalanceUseCase(billingRepository: BillingRepository): BalanceUseCase {
        return BalanceUseCase(billingRepository)
    }

    /**
     * The promo variant of the catfish banner use case. Its fourth and fifth arguments match
     * provideBlockedCatfishBannerUseCase, but its first and last differ.
     */
    fun providePromoCatfishBannerUseCase(
        areaBannerProvider: AreaBannerProvider,
        profileManager: ProfileManager,
        remoteConfigCatfishBannerManager: RemoteConfigCatfishBannerManager,
        featureToggleManager: FeatureToggleManager,
        promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer,
        catfishBannerCreator: CatfishBannerCreator
    ): PromoCatfishBannerUseCase {
        return PromoCatfishBannerUseCase(
            areaBannerProvider,
            profileManager,
            remoteConfigCatfishBannerManager,
            featureToggleManager,
            promoCatfishBannerNameIdTransformer,
            catfishBannerCreator
        )
    }

    /**
     * Wraps UserPasswordRepository, which the promo order and user info builders also take.
     */
    fun provideUserPasswordUseCase(userPasswordRepository: UserPasswordRepository): UserPasswordUseCase {
        return UserPasswordUseCase(userPasswordRepository)
    }

    /**
     * The ContentFetcher arrives as vodRepository and is passed first, followed by VodMapper.
     */
    fun providePromoUseCase(vodRepository: ContentFetcher, vodMapper: VodMapper): PromoUseCase {
        return PromoUseCase(vodRepository, vodMapper)
    }

    /**
     * Combines LiveRepository, which provideChannelProgramLoader also uses, with ContentMapper and
     * ResourcesProvider.
     */
    fun provideLiveChannelsUseCase(
        liveRepository: LiveRepository,
        contentMapper: ContentMapper,
        resourcesProvider: ResourcesProvider
    ): LiveChannelsUseCase {
        return LiveChannelsUseCase(liveRepository, contentMapper, resourcesProvider)
    }

    /**
     * Reads profile and password repositories and UserTypeProvider, in that order.
     */
    fun provideUserInfoUseCase(
        profileRepository: ProfileRepository,
        userPasswordRepository: UserPasswordRepository,
        userTypeProvider: UserTypeProvider
    ): UserInfoUseCase {
        return UserInfoUseCase(profileRepository, userPasswordRepository, userTypeProvider)
    }

    /**
     * Built from BillingRepository, the same input type as provideBalanceUseCase.
     */
    fun provideBillingUseCase(billingRepository: BillingRepository): BillingUseCase {
        return BillingUseCase(billingRepository)
    }

    /**
     * Wraps the remote repository for asset recommendations only.
     */
    fun provideAssetDetailsRecommendUseCase(
        assetIsRecommendRemoteRepository: AssetIsRecommendRemoteRepository
    ): AssetDetailsRecommendUseCase {
        return AssetDetailsRecommendUseCase(assetIsRecommendRemoteRepository)
    }

    /**
     * The result goes to provideGetSportEventInfoUseCase and provideGetAssetDetailsUseCase. Both
     * then work with the same cleaner only if the caller passes one instance.
     */
    fun provideAssetsCacheCleaner(
        assetPurchasedHolder: AssetPurchasedHolder,
        clearCacheListener: ClearCacheWithReasonListener
    ): AssetsCacheCleaner {
        return AssetsCacheCleaner(assetPurchasedHolder, clearCacheListener)
    }

    /**
     * Wraps RemoteConfigFacade. Its output is the last argument of provideGetAssetDetailsUseCase.
     */
    fun provideGetVodRelatedConfigUseCase(remoteConfigFacade: RemoteConfigFacade): GetVodRelatedConfigUseCase {
        return GetVodRelatedConfigUseCase(remoteConfigFacade)
    }

    /**
     * Pairs FiltersRepository with ResourcesProvider and RemoteConfigFacade. The result is one
     * input of provideLoadGridContentInteractor.
     */
    fun provideContentAreaFilters(
        filtersRepository: FiltersRepository,
        resourcesProvider: ResourcesProvider,
        remoteConfigFacade: RemoteConfigFacade
    ): ContentAreaFilters {
        return ContentAreaFilters(filtersRepository, resourcesProvider, remoteConfigFacade)
    }

    /**
     * Takes LocalStorage first and PinCodeRepository second.
     */
    fun provideSplashPinCodeUseCase(
        localStorage: LocalStorage,
        pinCodeRepository: PinCodeRepository
    ): SplashPinCodeUseCase {
        return SplashPinCodeUseCase(localStorage, pinCodeRepository)
    }

    /**
     * ContentGroupRepository here is the same type that provideRecommendationsUseCase receives
     * under the alias ContentAreaDataRepository, since both imports point at
     * app.data.contentgroup.ContentGroupRepository.
     */
    fun provideContentGroupUseCase(
        contentGroupRepository: ContentGroupRepository,
        paginationManagerContentGroup: ContentGroupPaginationManager
    ): ContentGroupUseCase {
        return ContentGroupUseCase(contentGroupRepository, paginationManagerContentGroup)
    }

    /**
     * Uses ControlPanelDataMapper, unlike provideAssetDetailsRowMapper, which takes
     * VodControlPanelDataMapper.
     */
    fun provideSportEventDetailsGridUseCase(
        resourcesProvider: ResourcesProvider,
        contentMapper: ContentMapper,
        controlPanelDataMapper: ControlPanelDataMapper
    ): SportEventDetailsGridUseCase {
        return SportEventDetailsGridUseCase(resourcesProvider, contentMapper, controlPanelDataMapper)
    }

    /**
     * The ContentGroupResource arrives as contentAreaCacheResource. The SyntheticAreasCreator here
     * is the same type provideUpdateMenuUseCase takes.
     */
    fun provideCreateHorizontalMenuUseCase(
        contentAreaCacheResource: ContentGroupResource,
        createSyntheticAreas: SyntheticAreasCreator,
        menuMapper: MenuMapper
    ): CreateHorizontalMenuUseCase {
        return CreateHorizontalMenuUseCase(contentAreaCacheResource, createSyntheticAreas, menuMapper)
    }

    /**
     * Wraps StartPagePreferences only.
     */
    fun provideStartPageUseCase(startPagePreferences: StartPagePreferences): StartPageUseCase {
        return StartPageUseCase(startPagePreferences)
    }

    fun provideDecreaseSpeedExperimentUseCase(
        profileRepository: ProfileRepository,
        decreaseSpeedFirestoreRepository: DecreaseSpeedFirestoreRepository,
        remoteConfig: RemoteConfigFacade
    ): DecreaseSpeedExperimentUseCase {
        // The constructor takes RemoteConfigFacade first, then ProfileRepository, then the
        // experiment repository, which differs from this method's parameter order. Keep the
        // arguments as written.
        return DecreaseSpeedExperimentUseCase(remoteConfig, profileRepository, decreaseSpeedFirestoreRepository)
    }

    /**
     * Combines ResourcesProvider with DeviceManufacture. Both menu builders here depend on the
     * result.
     */
    fun provideSyntheticAreasCreator(
        resourcesProvider: ResourcesProvider,
        manufacture: DeviceManufacture
    ): SyntheticAreasCreator {
        return SyntheticAreasCreator(resourcesProvider, manufacture)
    }

    /**
     * Pairs PaymentManager with BillingRepository.
     */
    fun providePaymentOrderInteractor(
        paymentManager: PaymentManager,
        billingRepository: BillingRepository
    ): PaymentOrderInteractor {
        return PaymentOrderInteractor(paymentManager, billingRepository)
    }

    /**
     * Pairs ProductRepository with SubscriptionManager. The two order interactors also take both
     * of these types.
     */
    fun provideUnsubscribeUseCase(
        productRepository: ProductRepository,
        subscriptionManager: SubscriptionManager
    ): UnsubscribeUseCase {
        return UnsubscribeUseCase(productRepository, subscriptionManager)
    }

    /**
     * The constructor receives ResourcesProvider first, then SubscriptionManager,
     * ProductRepository, BalanceUseCase and PromoOrderIdProvider. PromoOrderIdProvider also goes
     * to provideSubscriptionProductsLoader.
     */
    fun provideSubscriptionOrderInteractor(
        resourcesProvider: ResourcesProvider,
        subscriptionManager: SubscriptionManager,
        productRepository: ProductRepository,
        balanceUseCase: BalanceUseCase,
        promoOrderIdProvider: PromoOrderIdProvider
    ): SubscriptionOrderInteractor {
        return SubscriptionOrderInteractor(
            resourcesProvider,
            subscriptionManager,
            productRepository,
            balanceUseCase,
            promoOrderIdProvider
        )
    }

    /**
     * RecommendationsUseCase is an import alias for RecommendationUpdateScheduler and
     * RecommendationsManager one for RecommendationContentLoader, so this builds a scheduler
     * around the loader. It adds the content group repository, SharedPreferences, login,
     * WorkManagerProvider and remote config, in that order.
     */
    fun provideRecommendationsUseCase(
        recommendationsManager: RecommendationsManager,
        contentAreaRepository: ContentAreaDataRepository,
        sharedPreferences: SharedPreferences,
        loginRepository: LoginRepository,
        workManagerProvider: WorkManagerProvider,
        remoteConfigFacade: RemoteConfigFacade
    ): RecommendationsUseCase {
        return RecommendationsUseCase(
            recommendationsManager,
            contentAreaRepository,
            sharedPreferences,
            loginRepository,
            workManagerProvider,
            remoteConfigFacade
        )
    }
}
