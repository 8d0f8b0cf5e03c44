/*
 * Models each catfish banner kind as its own sealed subtype, and each subtype's constructor fixes
 * its CatfishBannerType, so a banner's class and its id cannot disagree. Non-promo kinds carry
 * only their data. Promo kinds also carry their PromoAreaBanner and expose the same id again as
 * type. Data-class equality and copy compare only the constructor values (data, and banner for
 * promos), since the id follows from the class.
 */
package tv.oneplusone.feature.banners.data.models.catfish_banners

import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.CatfishBannerData
import tv.oneplusone.feature.banners.data.type.CatfishBannerType

/**
 * A catfish banner as the feature layer keeps it: its data and the type it is known by (its id,
 * under which its closing is remembered). Promo banners also carry the area banner they came from.
 */
sealed class CatfishBanner(open val data: CatfishBannerData, val id: CatfishBannerType) {

    /**
     * The id comes from the class, not the constructor, so two Registration banners with different
     * data still share AUTH_CATFISH.
     */
    data class Registration(override val data: CatfishBannerData) : CatfishBanner(data, CatfishBannerType.AUTH_CATFISH)
    data class Verification(override val data: CatfishBannerData) : CatfishBanner(data, CatfishBannerType.AGE_21_VERIFICATION)
    data class Blocked(override val data: CatfishBannerData) : CatfishBanner(data, CatfishBannerType.BLOCKED)

    /**
     * Each subclass hands its own type up; a when over Promo has to cover all nine kinds.
     */
    sealed class Promo(open val banner: PromoAreaBanner, data: CatfishBannerData, type: CatfishBannerType) :
        CatfishBanner(data, type) {
        /**
         * An alias of id with no field of its own, so a promo's type and id always read the same
         * value.
         */
        val type: CatfishBannerType get() = id

        /**
         * A warning kind has its own CatfishBannerType, so its closing is remembered apart from
         * its main kind.
         */
        data class LightStart(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.LIGHT_START)
        data class SuperPower(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.SUPER_POWER)
        data class SuperPowerState2(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.SUPER_POWER_STATE_2)
        data class SuperPowerPlus(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.SUPER_POWER_PLUS)
        data class SuperPowerPlusWarning(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.SUPER_POWER_PLUS_WARNING)
        data class Nasnaga(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.NASNAGA)
        data class NasnagaWarning(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.NASNAGA_WARNING)
        data class KinoUltra(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.KINO_ULTRA)
        data class KinoUltraWarning(override val banner: PromoAreaBanner, override val data: CatfishBannerData) :
            Promo(banner, data, CatfishBannerType.KINO_ULTRA_WARNING)
    }
}
