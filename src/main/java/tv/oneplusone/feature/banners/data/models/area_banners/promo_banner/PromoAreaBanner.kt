/*
 * Models the home areas' promo banners as one sealed parcelable type with ten data subtypes, one
 * for each promo name ApiBannerProvider recognises. ApiBannerProvider picks the subtype from the
 * banner's name and fills the constructor fields; each subtype only adds its fixed order type. The
 * shared getters derive everything else: the three ids all return the action uuid, and bannerData
 * is rebuilt on each read and holds only the background image. Warning subtypes report the same
 * order type as their base promo, so only the subtype itself tells them apart.
 */
package tv.oneplusone.feature.banners.data.models.area_banners.promo_banner

import android.os.Parcelable
import com.ixdezo.android.core.objects.PopcornImageSource
import com.ixdezo.android.core.objects.PopcornText
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import kotlinx.parcelize.Parcelize
import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerImages
import tv.oneplusone.feature.banners.data.models.ui_banner_data.PromoBannerData

/**
 * A promo banner of a content area: the period it runs in, the touchpoint uuids naming its action
 * and its text banner, and its background image. The subtype says which promo it offers; the promo
 * is known by its action uuid, which is also the key its previews are found by.
 */
sealed class PromoAreaBanner : AreaBanner, Parcelable {
    /**
     * Bounds of the period the banner runs in; ApiBannerProvider always passes 0 and
     * Long.MAX_VALUE, so its banners never fall outside their period.
     */
    abstract val startDate: Long
    abstract val endDate: Long
    /**
     * Never null: ApiBannerProvider takes the button's entity id, else the item's id, and drops
     * items that have neither, so every banner it builds has one.
     */
    abstract val touchpointActionUuid: String
    /**
     * Null when the backend gives no promo banner group id, which ApiBannerProvider copies in
     * here.
     */
    abstract val touchpointTextBannerUuid: String?
    abstract val imageBannerUrl: String?
    abstract val orderType: PromoOrderType

    /**
     * promoId, bannerKey and id all read the action uuid, so two banners of different subtypes
     * with the same uuid share one key.
     */
    val promoId: String get() = touchpointActionUuid
    val bannerKey: String get() = promoId
    val id: String get() = promoId

    /** The banner carries only its image; its binder takes its promo's texts from CatfishBannerMapper, as its catfish strip does. */
    override val bannerData: PromoBannerData
        get() = PromoBannerData(
            PopcornText(null), PopcornText(null),
            BannerImages(bgBannerImageUrl = imageBannerUrl?.let(::PopcornImageSource)),
            PopcornText(null), PopcornText(null), ""
        )

    /**
     * Parcelize writes only the five constructor properties; orderType is a getter, so it is not
     * written but comes back from the subtype when the banner is read.
     */
    @Parcelize
    data class LightStartAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.LIGHT_START }

    @Parcelize
    data class SuperPowerAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER }

    @Parcelize
    data class SuperPowerPlusAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER_PLUS }

    /**
     * Reports SUPER_POWER_PLUS, the same order type as SuperPowerPlusAreaBanner.
     */
    @Parcelize
    data class SuperPowerPlusWarningAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER_PLUS }

    /**
     * Chosen for the name SUPER_POWER_B2B after ApiBannerProvider trims and uppercases the name
     * and turns hyphens and spaces into underscores, so "super-power b2b" matches too.
     */
    @Parcelize
    data class SuperPowerB2BAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER_B2B }

    @Parcelize
    data class SuperPowerState2AreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER_STATE_2 }

    @Parcelize
    data class NasnagaAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.NASNAGA }

    /**
     * Reports NASNAGA like NasnagaAreaBanner; code that must tell the warning apart has to check
     * the subtype.
     */
    @Parcelize
    data class NasnagaWarningAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.NASNAGA }

    /** The order types name no KinoUltra promo, so its orders go as plain ones. */
    @Parcelize
    data class KinoUltraAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.NONE }

    /**
     * Orders go as NONE, the same as KinoUltraAreaBanner.
     */
    @Parcelize
    data class KinoUltraWarningAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.NONE }
}
