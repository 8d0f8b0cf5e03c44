/*
 * Models the catfish banners a TV screen can show as a closed, parcelable set of cases. Each case
 * fixes its own CatfishBannerType, so callers pick the type by choosing the class rather than
 * passing it. Promo cases carry a PromoAreaBanner plus CatfishBannerData, while Blocked,
 * Verification and Registration carry only CatfishBannerData. Every case is parcelized, so
 * instances can travel through Android Parcels such as Bundles.
 */
package tv.oneplusone.banner.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.CatfishBannerData
import tv.oneplusone.feature.banners.data.type.BannerType
import tv.oneplusone.feature.banners.data.type.CatfishBannerType

/**
 * No subclass passes bannerType, so it is always BannerType.CATFISH, and being private it is read
 * only inside this class. type is open so that Promo can re-declare it as a constructor property.
 */
sealed class TvCatfishBanner(
    open val type: CatfishBannerType,
    private val bannerType: BannerType = BannerType.CATFISH,
) : Parcelable {

    /**
     * Each concrete case overrides banner and data and hands them up with a fixed type, so code
     * holding any Promo can read banner and data without knowing the case. A new case needs a
     * class here and a matching CatfishBannerType value.
     */
    sealed class Promo(
        open val banner: PromoAreaBanner,
        open val data: CatfishBannerData,
        override val type: CatfishBannerType,
    ) : TvCatfishBanner(type = type) {

        /**
         * Parcelize writes only banner and data; on restore the constructor sets type back to
         * NASNAGA. Equality compares the class plus banner and data, and the same holds for every
         * case below.
         */
        @Parcelize
        data class Nasnaga(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.NASNAGA,
        )

        @Parcelize
        data class NasnagaWarning(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.NASNAGA_WARNING,
        )

        @Parcelize
        data class KinoUltra(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.KINO_ULTRA,
        )

        @Parcelize
        data class KinoUltraWarning(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.KINO_ULTRA_WARNING,
        )

        @Parcelize
        data class SuperPower(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.SUPER_POWER,
        )

        @Parcelize
        data class SuperPowerPlus(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.SUPER_POWER_PLUS,
        )

        @Parcelize
        data class SuperPowerPlusWarning(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.SUPER_POWER_PLUS_WARNING,
        )

        @Parcelize
        data class SuperPowerState2(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.SUPER_POWER_STATE_2,
        )

        @Parcelize
        data class LightStart(
            override val banner: PromoAreaBanner,
            override val data: CatfishBannerData,
        ) : Promo(
            banner = banner,
            data = data,
            type = CatfishBannerType.LIGHT_START,
        )
    }

    /**
     * This case has no PromoAreaBanner, so code that needs one must first check that the banner is
     * a Promo.
     */
    @Parcelize
    data class Blocked(
        val data: CatfishBannerData,
    ) : TvCatfishBanner(
        type = CatfishBannerType.BLOCKED,
    )

    @Parcelize
    data class Verification(
        val data: CatfishBannerData,
    ) : TvCatfishBanner(
        type = CatfishBannerType.AGE_21_VERIFICATION,
    )

    /**
     * Registration maps to AUTH_CATFISH, so matching on type must use that value.
     */
    @Parcelize
    data class Registration(
        val data: CatfishBannerData,
    ) : TvCatfishBanner(
        type = CatfishBannerType.AUTH_CATFISH,
    )
}
