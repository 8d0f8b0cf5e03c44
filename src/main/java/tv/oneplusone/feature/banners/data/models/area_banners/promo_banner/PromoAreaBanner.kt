package tv.oneplusone.feature.banners.data.models.area_banners.promo_banner

import android.os.Parcelable
import bannerresources.R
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
    abstract val startDate: Long
    abstract val endDate: Long
    abstract val touchpointActionUuid: String
    abstract val touchpointTextBannerUuid: String?
    abstract val imageBannerUrl: String?
    abstract val orderType: PromoOrderType

    val promoId: String get() = touchpointActionUuid
    val bannerKey: String get() = promoId
    val id: String get() = promoId

    /** The banner carries only its image; its texts are the app's for its promo (those its catfish strip shows). */
    override val bannerData: PromoBannerData
        get() = texts().map { PopcornText(null, it) }.let { (title, description, accept, close) ->
            PromoBannerData(title, description, BannerImages(bgBannerImageUrl = imageBannerUrl?.let(::PopcornImageSource)), accept, close, "")
        }

    /** Title, description, accept and close texts of this promo. */
    private fun texts(): List<Int> = when (this) {
        is LightStartAreaBanner -> listOf(R.string.catfish_light_start_title, R.string.catfish_light_start_description, R.string.catfish_light_start_primary_button, R.string.catfish_light_start_secondary_button)
        is SuperPowerAreaBanner, is SuperPowerB2BAreaBanner -> listOf(R.string.premium_set_top_box_catfish_title, R.string.premium_set_top_box_catfish_description, R.string.premium_set_top_box_primary_button, R.string.premium_set_top_box_secondary_button)
        is SuperPowerState2AreaBanner -> listOf(R.string.catfish_superpower_i_have_a_code_title, R.string.premium_set_top_box_i_have_promo_card_description_tv, R.string.catfish_superpower_i_have_a_code_primary_button, R.string.catfish_do_not_show_again)
        is SuperPowerPlusAreaBanner -> listOf(R.string.premium_plus_set_top_box_catfish_title, R.string.premium_plus_set_top_box_catfish_description, R.string.premium_set_top_box_primary_button_tv, R.string.catfish_do_not_show_again)
        is SuperPowerPlusWarningAreaBanner -> listOf(R.string.premium_plus_set_top_box_warning_catfish_title, R.string.premium_plus_set_top_box_warning_catfish_description, R.string.premium_plus_set_top_box_warning_catfish_primary_button, R.string.premium_plus_set_top_box_warning_catfish_secondary_button)
        is NasnagaAreaBanner -> listOf(R.string.nasnaga_catfish_title, R.string.nasnaga_catfish_description, R.string.nasnaga_catfish_primary_button, R.string.nasnaga_catfish_secondary_button)
        is NasnagaWarningAreaBanner -> listOf(R.string.nasnaga_catfish_title_warning, R.string.nasnaga_catfish_description_warning, R.string.nasnaga_catfish_primary_button_warning, R.string.nasnaga_catfish_secondary_button_warning)
        is KinoUltraAreaBanner -> listOf(R.string.catfish_kino_ultra_title, R.string.catfish_kino_ultra_descriptor, R.string.catfish_kino_ultra_primary_button, R.string.catfish_kino_ultra_secondary_button)
        is KinoUltraWarningAreaBanner -> listOf(R.string.catfish_kino_ultra_warning_title, R.string.catfish_kino_ultra_warning_description, R.string.catfish_kino_ultra_warning_primary_button, R.string.catfish_kino_ultra_warning_secondary_button)
    }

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

    @Parcelize
    data class SuperPowerPlusWarningAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.SUPER_POWER_PLUS }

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

    @Parcelize
    data class KinoUltraWarningAreaBanner(
        override val startDate: Long, override val endDate: Long, override val touchpointActionUuid: String,
        override val touchpointTextBannerUuid: String? = null, override val imageBannerUrl: String? = null,
    ) : PromoAreaBanner() { override val orderType get() = PromoOrderType.NONE }
}
