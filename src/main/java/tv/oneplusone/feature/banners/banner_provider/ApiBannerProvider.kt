package tv.oneplusone.feature.banners.banner_provider

import api.BannerApi
import com.ixdezo.android.core.objects.PopcornImageSource
import com.ixdezo.android.core.objects.PopcornText
import com.ixdezo.android.domain.model.banner.TVBanner
import kotlinx.coroutines.rx2.await
import tv.oneplusone.feature.banners.data.models.area_banners.AreaBanner
import tv.oneplusone.feature.banners.data.models.area_banners.blocked_banner.BlockedBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerImages
import tv.oneplusone.feature.banners.data.models.ui_banner_data.SimpleBannerData

/**
 * The home areas' banners over the backend's promo banner API: signed-in users get the next
 * banners (getBanners), the area list is the base one (getAreaBanners). A banner's name says which
 * promo it offers (light_start, super_power_plus_warning, ...); its button's entity (the product it offers, else its
 * id) is the promo's action uuid and its group the text banner's. The API gives no period, so each banner runs while it is served.
 * Banners of other names are left out; the blocked profile's banner is the one named blocked.
 */
class ApiBannerProvider(private val api: BannerApi) : BannerProvider {

    override suspend fun getBanners(): List<PromoAreaBanner> = api.getAuthorizedUserBanners().await().mapNotNull(::toPromoBanner)

    override suspend fun getAreaBanners(): List<PromoAreaBanner> = api.getUnauthorizedUserBanners().await().mapNotNull(::toPromoBanner)

    override suspend fun getCatfishBanners(): AreaBanner {
        val item = api.getAuthorizedUserBanners().await().firstOrNull { typeOf(it) == "BLOCKED" }
        return BlockedBanner(
            SimpleBannerData(
                PopcornText(item?.name), PopcornText(null),
                BannerImages(bgBannerImageUrl = item?.image?.let(::PopcornImageSource)),
                PopcornText(item?.button?.text), PopcornText(item?.secondaryButton?.text),
            ),
        )
    }

    private fun typeOf(item: TVBanner.TVBannerItem) = item.name.orEmpty().trim().uppercase().replace('-', '_').replace(' ', '_')

    private fun toPromoBanner(item: TVBanner.TVBannerItem): PromoAreaBanner? {
        val id = item.button?.entityId ?: item.id ?: return null
        val start = 0L
        val end = Long.MAX_VALUE
        val text = item.promoBannerGroupId
        val image = item.image
        return when (typeOf(item)) {
            "LIGHT_START" -> PromoAreaBanner.LightStartAreaBanner(start, end, id, text, image)
            "SUPER_POWER" -> PromoAreaBanner.SuperPowerAreaBanner(start, end, id, text, image)
            "SUPER_POWER_PLUS" -> PromoAreaBanner.SuperPowerPlusAreaBanner(start, end, id, text, image)
            "SUPER_POWER_PLUS_WARNING" -> PromoAreaBanner.SuperPowerPlusWarningAreaBanner(start, end, id, text, image)
            "SUPER_POWER_B2B" -> PromoAreaBanner.SuperPowerB2BAreaBanner(start, end, id, text, image)
            "SUPER_POWER_STATE_2" -> PromoAreaBanner.SuperPowerState2AreaBanner(start, end, id, text, image)
            "NASNAGA" -> PromoAreaBanner.NasnagaAreaBanner(start, end, id, text, image)
            "NASNAGA_WARNING" -> PromoAreaBanner.NasnagaWarningAreaBanner(start, end, id, text, image)
            "KINO_ULTRA" -> PromoAreaBanner.KinoUltraAreaBanner(start, end, id, text, image)
            "KINO_ULTRA_WARNING" -> PromoAreaBanner.KinoUltraWarningAreaBanner(start, end, id, text, image)
            else -> null
        }
    }
}
