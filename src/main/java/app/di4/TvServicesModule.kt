/*
 * Builds the TV app's service objects. Each provide method takes its dependencies as parameters,
 * so a method's inputs must be built before it is called. Every method except
 * provideParamsProvider constructs a new object, and many outputs feed other methods by type: the
 * network-type and memory resolvers go into provideDataProvider, whose DeviceSessionInfo then goes
 * into provideContentDataProvider. Two methods choose a config from the server environment and
 * hand an unbuilt OkHttpClient.Builder, with interceptors already added, to the manager they
 * create. One method picks a recommendation mapper by Android API level, and the module has no
 * fields, so no state is shared through it.
 */
package app.di4

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import app.banner.TVBannerProvider
import app.cache.listener.CacheInvalidationListener
import com.brimetec.domain.asset.AssetRepository
import assets.LocationStore
import api.BannerApi
import app.data.contentgroup.ContentGroupRepository
import channels.ChannelRepository
import com.brimetec.data.repository.promo_order.PromoOrderRepository
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.domain.subscription.ProductRepository
import banners.PromoBannerFactory
import favorites.FavoriteChannelRepository
import groups.GroupRepository
import repository.LiveAreaRepository
import settings.PromoBannerPreferences
import promo.PromoOrderIdProvider
import subscription.info.PromoOrderManager
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import app.domain.suggestion.SuggestionFormatter
import app.error.ToastErrorHandler
import com.ixdezo.config.firebase.RemoteConfigFacade
import helper.CommonHelper
import imageurl.ImageUrlResolver
import payment.DevPaymentConfig
import payment.PaymentConfig
import com.ixdezo.android.payment.PaymentManager
import payment.ProdPaymentConfig
import payment.PreProdPaymentConfig
import storage.OrderInMemoryStorage
import app.player.seek.SeekController
import app.player.settings.interactor.PlayerSettingsInteractor
import subtitle.SubtitleViewMarginCalculator
import subtitles.SubtitleViewMarginController
import app.search.ElasticSearchDataMapper
import headers.DeviceSessionInfo
import app.ui.playaction.PlayActionErrorMapper
import banner.mapping2.AreaBannerPreviewMapper
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper
import com.commonWildfire.dto.content.mapper.VodRecommendationMapper
import com.brimetec.data.network.interceptor.ErrorByCodeProvider
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.data.network.interceptor.PaymentsHeaderInterceptor
import com.brimetec.data.network.interceptor.WFHeaderInterceptor
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.player.lastlocation.LastLocationHandler
import com.ixdezo.tv.ui.live.PlaybackErrorHandler
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkActionRepository
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkMapper
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager
import com.ixdezo.tv.ui.profile.subscription.promo.PromoIdProvider
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.profile.subscription.purchase.SubscriptionOrderHandler
import voting.ProdVotingConfig
import voting.TestVotingConfig
import com.ixdezo.tv.ui.voting.VotingArgs
import voting.VotingConfig
import voting.VotingManager
import voting.VotingManagerImpl
import voting.VotingParamsProvider
import com.ixdezo.tv.util.ResourceErrorProvider
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.banner.AuthorizedUserBannerActionUseCase
import com.brimetec.data.content_group.ContentGroupInfoUseCase
import com.brimetec.data.live.ChannelsContentGroupUseCase
import com.brimetec.data.live.ContentGroupLiveChannelsUseCase
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import net.ixrino.NetworkTypeResolver
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import player.overlay.PlayerOverlayController
import recommendation2.PlotRecommendationMapper
import recommendation2.YearGenreRecommendationMapper
import resources.ResourceProvider
import tv.live.switcher.UserProfileRepository
import tv.network.client.HeaderInfoProvider
import tv.oneplusone.feature.banners.banner_provider.BannerProvider
import user.session.SessionManager
import system.MemoryInfoProvider

/**
 * Takes no constructor arguments and has no fields, so one instance can serve every provide call;
 * any reuse of the objects it returns is left to the caller.
 */
class TvServicesModule() {

    /**
     * Hands out the concrete SubscriptionOrderHandler typed only as OrderCallback, and passes the
     * three dependencies in parameter order.
     */
    fun provideSubscriptionOrderHandler(
        subscriptionManager: SubscriptionManager,
        assetRepository: AssetRepository,
        clearCacheWithReasonListener: CacheInvalidationListener
    ): OrderCallback {
        return SubscriptionOrderHandler(
            subscriptionManager,
            assetRepository,
            clearCacheWithReasonListener
        )
    }

    /**
     * Needs the calculator that provideSubtitleViewMarginCalculator returns, so that method has to
     * be called first.
     */
    fun provideSubtitleViewMargin(subtitleViewMarginCalculator: SubtitleViewMarginCalculator): SubtitleViewMarginController {
        return SubtitleViewMarginController(subtitleViewMarginCalculator)
    }

    fun provideSubtitleViewMarginCalculator(): SubtitleViewMarginCalculator {
        return SubtitleViewMarginCalculator()
    }

    /**
     * Returns a PromoIdProvider behind the PromoOrderIdProvider type, which is the type
     * providePromoOrderManager takes.
     */
    fun providePromoOrderIdProvider(): PromoOrderIdProvider {
        return PromoIdProvider()
    }

    fun provideUserTypeChecker(userTypeProvider: UserTypeProvider): UserTypeHolder {
        return UserTypeHolder(userTypeProvider)
    }

    fun provideVodRecommendationMapper(
        imageUrlResolver: ImageUrlResolver,
        imagePoolMapper: ImagePoolMapper
    ): VodRecommendationMapper {
        // API level 26 is Android 8.0. A device on API 25 gets YearGenreRecommendationMapper, and
        // one on API 26 or higher gets PlotRecommendationMapper. Both are built from the same two
        // arguments, and the chosen mapper flows on into
        // provideContentGroupResponseRecommendationMapper.
        return if (Build.VERSION.SDK_INT >= 26) {
            PlotRecommendationMapper(
                imageUrlResolver,
                imagePoolMapper
            )
        } else {
            YearGenreRecommendationMapper(
                imageUrlResolver,
                imagePoolMapper
            )
        }
    }

    /**
     * provideParamsProvider returns the result as a VotingParamsProvider, so VotingArgs must
     * implement that type.
     */
    fun provideVoteParams(profileManager: ProfileManager): VotingArgs {
        return VotingArgs(profileManager)
    }

    fun provideRequestManager(
        paramsProvider: VotingParamsProvider,
        interceptor: Interceptor,
        context: Context,
        serverInfoManager: ServerInfoManager,
    ): VotingManager {
        // This when is exhaustive over the three environments, so a new enum value stops
        // compilation until it is mapped here. DEV and PRE_PROD both get TestVotingConfig, and
        // only PROD gets ProdVotingConfig. The environment is read once per call, so the config
        // stays fixed for the returned manager.
        val config: VotingConfig = when (serverInfoManager.serverInfo.environment) {
            ServerInfo.Environment.PRE_PROD -> TestVotingConfig()
            ServerInfo.Environment.PROD -> ProdVotingConfig()
            ServerInfo.Environment.DEV -> TestVotingConfig()
        }

        // The OkHttpClient.Builder is passed unbuilt, with only the given interceptor added.
        return VotingManagerImpl(
            paramsProvider,
            config,
            OkHttpClient.Builder().addInterceptor(interceptor),
            context
        )
    }

    fun provideAuthorizedUserBannerActionUseCase(bannerRepository: BannerApi): AuthorizedUserBannerActionUseCase {
        return AuthorizedUserBannerActionUseCase(bannerRepository)
    }

    fun provideCommonHelper(): CommonHelper {
        return CommonHelper()
    }

    fun provideErrorHandler(): ToastErrorHandler {
        return ToastErrorHandler()
    }

    /**
     * Wraps the use case that provideContentGroupLiveChannelsUseCase returns.
     */
    fun provideChannelsContentGroupUseCase(
        contentGroupLiveChannelsUseCase: ContentGroupLiveChannelsUseCase
    ): ChannelsContentGroupUseCase {
        return ChannelsContentGroupUseCase(contentGroupLiveChannelsUseCase)
    }

    /**
     * The `as` cast targets a non-null type, so if getSystemService returns null the call throws
     * here instead of passing null into NetworkTypeResolver.
     */
    fun provideConnectionTypeProvider(context: Context): NetworkTypeResolver {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return NetworkTypeResolver(connectivityManager)
    }

    /**
     * Pairs the repository with ContentGroupInfoMapper, while
     * provideContentGroupLiveChannelsUseCase takes the same repository type with no mapper.
     */
    fun provideContentGroupInfoUseCase(
        contentGroupRepository: ContentGroupRepository,
        contentGroupResponseMapper: ContentGroupInfoMapper
    ): ContentGroupInfoUseCase {
        return ContentGroupInfoUseCase(contentGroupRepository, contentGroupResponseMapper)
    }

    fun provideContentGroupLiveChannelsUseCase(
        contentAreaRepository: ContentGroupRepository
    ): ContentGroupLiveChannelsUseCase {
        return ContentGroupLiveChannelsUseCase(contentAreaRepository)
    }

    /**
     * Takes the mapper chosen by API level in provideVodRecommendationMapper, so content group
     * recommendations follow that same choice.
     */
    fun provideContentGroupResponseRecommendationMapper(
        vodRecommendationMapper: VodRecommendationMapper
    ): ContentGroupResponseRecommendationMapper {
        return ContentGroupResponseRecommendationMapper(vodRecommendationMapper)
    }

    fun provideDeepLinkHandleUseCase(
        liveAreaRepository: LiveAreaRepository,
        deepLinkMapper: DeepLinkMapper,
        deepLinkRepository: DeepLinkActionRepository,
        analyticsManager: AnalyticsEventTracker
    ): DeepLinkHandleUseCase {
        // The arguments are not in parameter order: deepLinkRepository goes second and
        // deepLinkMapper third.
        return DeepLinkHandleUseCase(
            liveAreaRepository,
            deepLinkRepository,
            deepLinkMapper,
            analyticsManager
        )
    }

    fun provideDeepLinkMapper(): DeepLinkMapper {
        return DeepLinkMapper()
    }

    fun provideDeepLinkRepository(): DeepLinkActionRepository {
        return DeepLinkActionRepository()
    }

    /**
     * Consumes the DeviceSessionInfo that provideDataProvider returns.
     */
    fun provideContentDataProvider(
        dataProvider: DeviceSessionInfo
    ): ElasticSearchDataMapper {
        return ElasticSearchDataMapper(dataProvider)
    }

    /**
     * Combines the outputs of provideConnectionTypeProvider and provideMemoryInfoProvider with
     * session, storage, user type, profile and header data, and returns them as one object.
     */
    fun provideDataProvider(
        sessionManager: SessionManager,
        localStorage: LocalStorage,
        userTypeProvider: UserTypeProvider,
        connectionTypeProvider: NetworkTypeResolver,
        memoryInfoProvider: MemoryInfoProvider,
        profileManager: ProfileManager,
        wfHeadersProvider: WFHeadersProvider
    ): DeviceSessionInfo {
        // The order here follows the HeaderInfoProvider constructor, with profileManager third,
        // not the order of the parameters. The result is exposed only as DeviceSessionInfo.
        return HeaderInfoProvider(
            sessionManager,
            localStorage,
            profileManager,
            userTypeProvider,
            connectionTypeProvider,
            memoryInfoProvider,
            wfHeadersProvider
        )
    }

    /**
     * Returns a Context-backed ResourceErrorProvider behind the ErrorByCodeProvider type.
     */
    fun provideErrorByCodeProvider(context: Context): ErrorByCodeProvider {
        return ResourceErrorProvider(context)
    }

    /**
     * Returns a TVBannerProvider built from the banner API, shared preferences, the profile
     * manager and remote config, passed in parameter order.
     */
    fun provideBannerPreferences(
        bannerRepository: BannerApi,
        sharedPreferences: SharedPreferences,
        profileManager: ProfileManager,
        remoteConfig: RemoteConfigFacade
    ): TVBannerProvider {
        return TVBannerProvider(
            bannerRepository,
            sharedPreferences,
            profileManager,
            remoteConfig
        )
    }

    /**
     * Passes the location store, seek controller and player settings interactor to
     * LastLocationHandler in parameter order.
     */
    fun provideLastLocationHandler(
        lastLocationProvider: LocationStore,
        seekBarManager: SeekController,
        settingsInteractor: PlayerSettingsInteractor
    ): LastLocationHandler {
        return LastLocationHandler(
            lastLocationProvider,
            seekBarManager,
            settingsInteractor
        )
    }

    /**
     * Wraps the ToastErrorHandler from provideErrorHandler, so that handler has to exist first.
     */
    fun provideLiveErrorHandler(errorHandler: ToastErrorHandler): PlaybackErrorHandler {
        return PlaybackErrorHandler(errorHandler)
    }

    /**
     * As with the connectivity service, the non-null cast throws if no ActivityManager comes back.
     * The Context is passed along as well.
     */
    fun provideMemoryInfoProvider(context: Context): MemoryInfoProvider {
        val memoryInfo = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return MemoryInfoProvider(memoryInfo, context)
    }

    fun provideHttpClient(
        wFHeaderInterceptor: WFHeaderInterceptor,
        paymentsHeaderInterceptor: PaymentsHeaderInterceptor,
        interceptor: Interceptor,
        serverInfoManager: ServerInfoManager,
    ): PaymentManager {
        // Unlike the voting config, each environment gets its own payment config class. All three
        // configs also receive serverInfoManager. The when is exhaustive, so a new environment
        // value has to be mapped here too.
        val config: PaymentConfig = when (serverInfoManager.serverInfo.environment) {
            ServerInfo.Environment.DEV -> DevPaymentConfig(serverInfoManager)
            ServerInfo.Environment.PRE_PROD -> PreProdPaymentConfig(serverInfoManager)
            ServerInfo.Environment.PROD -> ProdPaymentConfig(serverInfoManager)
        }

        // OkHttp runs application interceptors in the order they are added. On each request
        // wFHeaderInterceptor runs first, then paymentsHeaderInterceptor, then the shared
        // interceptor, and responses pass back in reverse. Each interceptor sees any changes the
        // earlier ones made to the request.
        return PaymentManager(
            config, OkHttpClient.Builder()
                .addInterceptor(wFHeaderInterceptor)
                .addInterceptor(paymentsHeaderInterceptor)
                .addInterceptor(interceptor)
        )
    }

    /**
     * Builds a PlayerOverlayController around the PlayActionErrorMapper.
     */
    fun providePlayerInfoMapper(
        playerInfoViewItemMapper: PlayActionErrorMapper
    ): PlayerOverlayController {
        return PlayerOverlayController(playerInfoViewItemMapper)
    }

    fun providePromoBannerManager(
        promoPrefs: PromoBannerPreferences,
        profileManager: ProfileManager,
        areaBannersProvider: BannerProvider,
        tvAreaBannerMapper: AreaBannerPreviewMapper,
        orderCache: OrderInMemoryStorage
    ): PromoBannerManager {
        // Passes promo preferences, the profile manager, area banners, the banner preview mapper
        // and the in-memory order storage positionally, in parameter order.
        return PromoBannerManager(
            promoPrefs,
            profileManager,
            areaBannersProvider,
            tvAreaBannerMapper,
            orderCache
        )
    }

    /**
     * Creates nothing and returns its argument unchanged, narrowed to VotingParamsProvider.
     * provideRequestManager therefore reads voting parameters from the same VotingArgs object that
     * provideVoteParams built, as long as the caller passes that object through.
     */
    fun provideParamsProvider(voteParamsProvider: VotingArgs): VotingParamsProvider {
        return voteParamsProvider
    }

    fun provideUserProfileRepository(): UserProfileRepository {
        return UserProfileRepository()
    }

    fun providePromoOrderManager(
        resourcesProvider: ResourceProvider,
        promoOrderIdProvider: PromoOrderIdProvider
    ): PromoOrderManager {
        // Uses the id provider from providePromoOrderIdProvider together with the
        // ResourceProvider.
        return PromoOrderManager(
            resourcesProvider,
            promoOrderIdProvider
        )
    }

    fun provideSubscriptionManager(
        subscriptionRepository: FavoriteChannelRepository,
        channelRepository: ChannelRepository,
        preferences: PromoBannerPreferences,
        productRepository: ProductRepository,
        groupRepository: GroupRepository,
        promoOrderRepository: PromoOrderRepository,
        promoBannerFactory: PromoBannerFactory,
        profileManager: ProfileManager,
        serverParams: ServerParams
    ): SubscriptionManager {
        // The nine arguments match the parameter order one to one. The first,
        // subscriptionRepository, is typed as FavoriteChannelRepository.
        return SubscriptionManager(subscriptionRepository, channelRepository, preferences, productRepository,
            groupRepository, promoOrderRepository, promoBannerFactory, profileManager, serverParams)
    }

    /**
     * Takes the same ResourceProvider type that providePromoOrderManager uses.
     */
    fun provideResourceWrapper(resourcesProvider: ResourceProvider): SuggestionFormatter {
        return SuggestionFormatter(resourcesProvider)
    }
}
