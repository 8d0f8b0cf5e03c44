/*
 * Picks a promo catfish banner for the active profile and records when one is shown. Only adult
 * profiles get a banner. For them, area banners are loaded on the IO dispatcher. The feature
 * toggle's locked-up period map is filtered through the remote config check and turned into
 * allowed order types. The first suitable area banner whose created type is allowed is converted
 * to the TV model. Marking a banner shown converts it back and hands it to the same remote config
 * object whose fetch decides availability.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.catfish.usecase

import app.banner.catfish.CatfishBannerCreator
import app.banner.catfish.isSuitable
import banner.mapping2.toCatfishBanner
import banner.mapping2.toTvCatfishBanner
import com.ixdezo.android.core.objects.PopcornTimePeriod
import com.ixdezo.android.core.objects.toDate
import com.brimetec.data.local.ProfileManager
import app.freeaccess.FeatureToggleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.type.isAdultProfile
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.banner_provider.BannerProvider
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer

class PromoCatfishBannerUseCase(
    private val areaBannersProvider: BannerProvider,
    private val profileManager: ProfileManager,
    private val remoteConfigCatfishBannerManager: CatfishBannerRemoteConfig,
    private val featureToggleManager: FeatureToggleManager,
    private val promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer,
    private val catfishBannerCreator: CatfishBannerCreator
) {

    /**
     * Each surviving remote config name is converted by the transformer into the type compared
     * against created banners.
     */
    private suspend fun getAvailablePromoOrderTypes() =
        getAvailableToShowBannerNames().map { bannerName ->
            promoCatfishBannerNameIdTransformer.fromRemoteConfigName(bannerName)
        }

    /**
     * Only the names (map keys) whose period passes the remote config check are kept.
     */
    private suspend fun getAvailableToShowBannerNames(): List<String> {
        return featureToggleManager.getLockedUpPeriod().periodMap
            .filter { (bannerName, period) -> isBannerAvailableForPeriod(bannerName, period) }
            .map { it.key }
    }

    private suspend fun isBannerAvailableForPeriod(
        bannerName: String,
        period: PopcornTimePeriod
    ): Boolean {
        // The period's type becomes the start date and its count, truncated to Int, the length in
        // days passed to the check.
        val startDate = period.type.toDate()
        val periodInDays = period.count.toInt()
        return remoteConfigCatfishBannerManager.fetchCatfishBanners(
            bannerName,
            startDate,
            periodInDays
        )
    }

    /**
     * Unlike getPromoCatfishBanner, this skips suitability and type filtering and does not cast
     * the result to Promo.
     */
    fun toTvCatfishBanner(promoBanner: PromoAreaBanner): TvCatfishBanner {
        val catfishBanner = catfishBannerCreator.create(promoBanner)
        return catfishBanner.toTvCatfishBanner()
    }

    suspend fun getPromoCatfishBanner(): TvCatfishBanner.Promo? {
        // Non-adult profiles return null before any banner or remote config query runs.
        if (!profileManager.active.isAdultProfile) {
            return null
        }

        return withContext(Dispatchers.IO) {
            val promoAreaBanners = areaBannersProvider.getAreaBanners()
            // An empty banner list returns null without querying toggles or remote config.
            if (promoAreaBanners.isEmpty()) {
                return@withContext null
            }

            // Computed once per call and then used only for containment checks against each
            // candidate.
            val availablePromoOrderTypes = getAvailablePromoOrderTypes()

            // Order matters: unsuitable banners are dropped first, then each is created and cast
            // to Promo (a non-Promo result throws), and the first in provider order with an
            // allowed type wins; no match gives null.
            val promoBanner = promoAreaBanners
                .filter { promoBanner ->
                    promoBanner.isSuitable()
                }
                .map { promoBanner -> catfishBannerCreator.create(promoBanner) as CatfishBanner.Promo }
                .firstOrNull { promoBanner ->
                    availablePromoOrderTypes.contains(promoBanner.type)
                }
                ?.toTvCatfishBanner()

            // The cast narrows to Promo while letting null pass through.
            promoBanner as TvCatfishBanner.Promo?
        }
    }

    suspend fun markPromoCatfishBannerShown(promoBanner: TvCatfishBanner.Promo) {
        // The cast assumes the reverse mapping yields a Promo banner, mirroring the forward cast
        // used when selecting.
        val promoCatfishBanner = promoBanner.toCatfishBanner() as CatfishBanner.Promo
        remoteConfigCatfishBannerManager.saveCatfishBanner(promoCatfishBanner)
    }
}
