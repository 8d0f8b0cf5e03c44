/*
 * Constructs the mapper and formatter objects the rest of the app uses, with one factory method
 * per type. The class has no fields, so each call builds a new instance, and whether one instance
 * is reused depends on the caller. Methods depend on each other only through their parameter
 * types. For example, ProductTypeMapper feeds MinimalPriceResponseMapper, which feeds both
 * ContentPreviewMapper and AssetResponseMapper, and ContentPreviewMapper then feeds
 * ContentGroupPreviewMapper. The caller must build the leaf objects first and pass them down,
 * because nothing here orders or checks the calls.
 */
package app.di3

import subscription.info.PromoOrderManager
import app.content.preview.ContentGroupPreviewMapper
import app.details.mapping.AssetMoreInfoMapper
import app.freeaccess.FeatureToggleManager
import app.freeaccess.FreeAccessManager
import app.label.ContentMapper
import app.label.DurationUnitLabelMapper
import app.label.ProfileMapper2
import app.label.RentalPeriodFormatter
import app.menu.preview.MenuPreviewFactory
import app.promo.PromoErrorMessages
import app.tv.details.DetailsInfoFormatter
import app.tv.details.RatingFormatter
import app.ui.playaction.PlayActionErrorMapper
import asset.description.AssetDescriptionFormatter
import asset.mapper.ContentPreviewMapper
import asset.mapper.PlaybackDataMapper
import auth2.AuthStatusProvider
import banner.mapping.BannerButtonMapper
import banner.mapping2.AreaBannerPreviewMapper
import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper
import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper
import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.commonWildfire.dto.live.mapper.EpgResponseMapper
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper
import com.commonWildfire.dto.live.mapper.ProgramResponseMapper
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.commonWildfire.dto.purchase.mapper.DurationMapper
import com.commonWildfire.dto.purchase.mapper.OrderMapper
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper
import com.commonWildfire.dto.purchase.mapper.TariffMapper
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.brimetec.data.promozone.PromoZonePreviewMapper
import config.timezone.TimeZoneProvider
import app.profile.LocalCache
import profile.ProfileRepository
import resources.ResourceProvider
import securitymode.label.SecurityModeLabelMapper
import com.brimetec.domain.auth.AuthInMemoryStorage
import subscription.mapper.DurationMapper2
import subscription.mapper.OrderFailureMapper
import subscription.mapper.PresenceTypeMapper
import subscription.mapper.PriceMapper
import subscription.mapper.PurchaseErrorMapper
import subscription.mapper.SubscriptionGroupMapper
import subscription.mapper.SubscriptionItemMapper
import subscription.mapper.SubscriptionPackageMapper
import android.content.Context
import promo.PromoOrderIdProvider
import payment.PaymentLabelMapper
import buttonlabel.ButtonLabelImageProvider
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer
import menu.state.MenuDataHolder
import app.password.ChangePasswordErrorMapper

/**
 * Has no constructor parameters and no state; each method only forwards its arguments to one
 * constructor.
 */
class DataModule {
    /**
     * Wraps the DurationUnitLabelMapper from provideDurationUnitMapper, and its result goes into
     * provideSubscriptionPackageUiDataMapper. DurationMapper2 is a different type from the
     * DurationMapper of provideDurationMapper, so one cannot stand in for the other.
     */
    fun provideSubscriptionDurationMapper(durationUnitMapper: DurationUnitLabelMapper): DurationMapper2 = DurationMapper2(durationUnitMapper)

    /**
     * Needs no inputs, and its result is the only argument of provideMinimalPriceMapper.
     */
    fun provideProductTypeMapper(): ProductTypeMapper = ProductTypeMapper()

    /**
     * Builds ProfileMapper2 from a ResourceProvider. It is a separate type from the ProfileMapper
     * of provideProfileMapper, which takes no arguments.
     */
    fun provideDurationLabelMapper(resourceProvider: ResourceProvider): ProfileMapper2 = ProfileMapper2(resourceProvider)

    fun provideProfileMapper(): ProfileMapper = ProfileMapper()

    fun provideProfileSettingsMapper(): ProfileSettingsMapper = ProfileSettingsMapper()

    /**
     * Both provideProgramResponseMapper and provideEpgResponseMapper take this result, so the two
     * share one ProgramPlayTypeMapper only if the caller passes the same object to both.
     */
    fun provideProgramPlayTypeMapper(): ProgramPlayTypeMapper = ProgramPlayTypeMapper()

    fun provideProgramResponseMapper(programPlayTypeMapper: ProgramPlayTypeMapper): ProgramResponseMapper =
        ProgramResponseMapper(programPlayTypeMapper)

    /**
     * UiModule.providePromoCatfishBannerManager takes this transformer as its second argument.
     */
    fun provideCatfishBannerNameIdTransformer(): PromoCatfishBannerNameIdTransformer = PromoCatfishBannerNameIdTransformer()

    /**
     * Being internal, this method can be called only from the same Kotlin module; it builds
     * PromoErrorMessages from the given ResourceProvider.
     */
    internal fun provideSubscriptionPresenceProvider(provider: ResourceProvider): PromoErrorMessages = PromoErrorMessages(provider)

    fun providePromoZonePreviewMapper(): PromoZonePreviewMapper = PromoZonePreviewMapper()

    fun provideSubscriptionInfoMapper(): PurchaseErrorMapper = PurchaseErrorMapper()

    /**
     * The RatingFormatter built here is what provideRatingHelper expects as its ratingMarshal
     * parameter.
     */
    fun provideRatingMarshal(): RatingFormatter = RatingFormatter()

    /**
     * The DurationUnitLabelMapper built here is the input of provideSubscriptionDurationMapper.
     */
    fun provideDurationUnitMapper(resourcesProvider: ResourceProvider): DurationUnitLabelMapper = DurationUnitLabelMapper(resourcesProvider)

    fun provideSubscriptionGroupMapper(): SubscriptionGroupMapper = SubscriptionGroupMapper()

    /**
     * Combines the SubscriptionGroupMapper from provideSubscriptionGroupMapper with the
     * SubscriptionPackageMapper from provideSubscriptionPackageUiDataMapper, so both must be built
     * before this call.
     */
    fun provideSubscriptionMapper(
        subscriptionGroupMapper: SubscriptionGroupMapper,
        subscriptionPackageUIDataMapper: SubscriptionPackageMapper
    ): SubscriptionItemMapper = SubscriptionItemMapper(
        subscriptionGroupMapper = subscriptionGroupMapper,
        subscriptionPackageUIDataMapper = subscriptionPackageUIDataMapper
    )

    /**
     * Has the deepest chain in the file. It needs PresenceTypeMapper (provideSubscriptionHelper),
     * PriceMapper (provideSubscriptionPriceMapper) and DurationMapper2 (which itself needs a
     * DurationUnitLabelMapper). It also needs a PromoOrderManager and a ResourceProvider that the
     * caller passes in directly.
     */
    fun provideSubscriptionPackageUiDataMapper(
        resourcesProvider: ResourceProvider,
        subscriptionPresenceTypeMapper: PresenceTypeMapper,
        subscriptionInfoManager: PromoOrderManager,
        priceMapper: PriceMapper,
        durationMapper: DurationMapper2
    ): SubscriptionPackageMapper = SubscriptionPackageMapper(
        resourcesProvider = resourcesProvider,
        subscriptionPresenceTypeMapper = subscriptionPresenceTypeMapper,
        subscriptionInfoManager = subscriptionInfoManager,
        priceMapper = priceMapper,
        durationMapper = durationMapper
    )

    /**
     * The same PromoOrderIdProvider type is also taken by UiModule.providePromoTrailerProvider.
     */
    fun provideSubscriptionHelper(promoOrderIdProvider: PromoOrderIdProvider): PresenceTypeMapper = PresenceTypeMapper(promoOrderIdProvider)

    /**
     * Takes the DurationMapper from provideDurationMapper, not the DurationMapper2 used by the
     * subscription package chain.
     */
    fun provideTariffMapper(durationMapper: DurationMapper): TariffMapper = TariffMapper(durationMapper)

    fun provideTariffUiMapper(resourcesProvider: ResourceProvider): AreaBannerPreviewMapper = AreaBannerPreviewMapper(resourcesProvider)

    /**
     * The parameter list and the constructor call name the same nine dependencies in different
     * orders. Named arguments bind each one by name, so reordering either list does not change
     * which object reaches which parameter. MinimalPriceResponseMapper and
     * PaymentLabelResponseMapper are the same types that provideAssetResponseMapper takes.
     */
    fun provideVodMapper(
        minimalPriceResponseMapper: MinimalPriceResponseMapper,
        paymentLabelResponseMapper: PaymentLabelResponseMapper,
        profileRepository: ProfileRepository,
        contentMapper: ContentMapper,
        eventChannelInfoResponseMapper: EventChannelInfoResponseMapper,
        paymentLabelUiMapper: PaymentLabelMapper,
        featureToggleProvider: FreeAccessManager,
        securityModePaymentLabelUiMapper: SecurityModeLabelMapper,
        imagePoolMapper: ImagePoolMapper
    ): ContentPreviewMapper = ContentPreviewMapper(
        paymentLabelUiMapper = paymentLabelUiMapper,
        securityModePaymentLabelUiMapper = securityModePaymentLabelUiMapper,
        profileRepository = profileRepository,
        minimalPriceResponseMapper = minimalPriceResponseMapper,
        paymentLabelResponseMapper = paymentLabelResponseMapper,
        contentMapper = contentMapper,
        eventChannelInfoResponseMapper = eventChannelInfoResponseMapper,
        imagePoolMapper = imagePoolMapper,
        featureToggleProvider = featureToggleProvider
    )

    fun provideAdBannerMapper(): AdBannerDTOMapper = AdBannerDTOMapper()

    /**
     * The parameter ratingMarshal is passed into the constructor's ratingFormatter slot. Context
     * and TimeZoneProvider are not built by any method in this class and come straight from the
     * caller.
     */
    fun provideRatingHelper(
        ratingMarshal: RatingFormatter,
        context: Context,
        timeZoneProvider: TimeZoneProvider
    ): DetailsInfoFormatter = DetailsInfoFormatter(
        context = context,
        ratingFormatter = ratingMarshal,
        timeZoneProvider = timeZoneProvider
    )

    fun provideFreeAccessMapper(): AssetMoreInfoMapper = AssetMoreInfoMapper()

    /**
     * Takes the results of providePaymentLabelMapper and provideMinimalPriceMapper, and the latter
     * first needs a ProductTypeMapper.
     */
    fun provideAssetResponseMapper(
        paymentLabelResponseMapper: PaymentLabelResponseMapper,
        minimalPriceResponseMapper: MinimalPriceResponseMapper
    ): AssetResponseMapper = AssetResponseMapper(
        paymentLabelResponseMapper = paymentLabelResponseMapper,
        minimalPriceResponseMapper = minimalPriceResponseMapper
    )

    fun provideAnimationMapper(): BannerButtonMapper = BannerButtonMapper()

    fun provideDurationHelper(): ChangePasswordErrorMapper = ChangePasswordErrorMapper()

    fun provideSubscriptionDetailsMapper(resourcesProvider: ResourceProvider): AssetDescriptionFormatter = AssetDescriptionFormatter(
        resourcesProvider = resourcesProvider
    )

    /**
     * Wraps a ContentPreviewMapper, so provideVodMapper and its nine inputs must be built before
     * this call.
     */
    fun provideVodMetadataMapper(
        vodMapper: ContentPreviewMapper
    ): ContentGroupPreviewMapper = ContentGroupPreviewMapper(
        vodMapper = vodMapper
    )

    fun provideContentGroupInfoMapper(): ContentGroupInfoMapper = ContentGroupInfoMapper()

    /**
     * Needs no inputs, and its result is the only argument of provideTariffMapper.
     */
    fun provideDurationMapper(): DurationMapper = DurationMapper()

    fun provideContentMapper(resourcesProvider: ResourceProvider): RentalPeriodFormatter = RentalPeriodFormatter(resourcesProvider)

    /**
     * Takes the same ProgramPlayTypeMapper type as provideProgramResponseMapper.
     */
    fun provideEpgResponseMapper(programPlayTypeMapper: ProgramPlayTypeMapper): EpgResponseMapper = EpgResponseMapper(programPlayTypeMapper)

    fun provideEventChannelInfoMapper(): EventChannelInfoResponseMapper = EventChannelInfoResponseMapper()

    fun provideSubscriptionHelperMapper(): OrderFailureMapper = OrderFailureMapper()

    /**
     * The ImagePoolMapper built here is one of the nine inputs of provideVodMapper.
     */
    fun provideImagePoolMapper(): ImagePoolMapper = ImagePoolMapper()

    /**
     * Passes the four arguments by position, so their order (LocalCache, ResourceProvider,
     * AuthInMemoryStorage, MenuDataHolder) must match the MenuPreviewFactory constructor. The
     * MenuDataHolder type is the one UiModule.provideMenuDataHolder creates.
     */
    fun provideAuthStateMapper(
        profileStorage: LocalCache,
        resourcesProvider: ResourceProvider,
        authStorage: AuthInMemoryStorage,
        menuDataHolder: MenuDataHolder
    ): MenuPreviewFactory =
        MenuPreviewFactory(profileStorage, resourcesProvider, authStorage, menuDataHolder)

    /**
     * Builds the Builder nested in MenuPreviewFactory's companion. It takes the same four
     * positional arguments in the same order as provideAuthStateMapper, so a change to one
     * constructor's parameter order needs the matching call here updated.
     */
    fun provideAuthStateHolder(
        profileStorage: LocalCache,
        resourcesProvider: ResourceProvider,
        authStorage: AuthInMemoryStorage,
        menuDataHolder: MenuDataHolder
    ): MenuPreviewFactory.Companion.Builder =
        MenuPreviewFactory.Companion.Builder(profileStorage, resourcesProvider, authStorage, menuDataHolder)

    /**
     * Its result is taken by both provideVodMapper and provideAssetResponseMapper.
     */
    fun provideMinimalPriceMapper(productTypeMapper: ProductTypeMapper): MinimalPriceResponseMapper = MinimalPriceResponseMapper(productTypeMapper)

    fun provideOrderMapper(): OrderMapper = OrderMapper()

    /**
     * Its result, like that of provideMinimalPriceMapper, goes into both provideVodMapper and
     * provideAssetResponseMapper.
     */
    fun providePaymentLabelMapper(): PaymentLabelResponseMapper = PaymentLabelResponseMapper()

    fun providePaymentLabelHelper(): PlaybackDataMapper = PlaybackDataMapper()

    fun provideConfigHelper(): PlayActionErrorMapper = PlayActionErrorMapper()

    /**
     * The PriceMapper built here is one of the inputs of provideSubscriptionPackageUiDataMapper.
     */
    fun provideSubscriptionPriceMapper(resourcesProvider: ResourceProvider): PriceMapper = PriceMapper(resourcesProvider)

    fun provideProductContentAreaMapper(resourcesProvider: ResourceProvider): ProductContentAreaMapper = ProductContentAreaMapper()
}
