/*
 * Tracks when each catfish banner was closed and decides whether it may appear again.
 * saveCatfishBanner maps the banner id to its Remote Config name, stores the current time under it
 * and copies that time to the paired banner. fetchCatfishBanners reads the stored time back and
 * compares now with that time plus an interval.
 */
package tv.oneplusone.feature.banners.remote_config

import app.catfish.CatfishDataStore
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner
import java.util.Calendar

class PromoRemoteConfigCatfishBannerManagerImpl(
    private val catfishPrefs: CatfishDataStore,
    private val promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer,
) : CatfishBannerRemoteConfig {

    // Синхронизация закрытия между light_start и super_power
    private suspend fun markOppositeBannerClosed(bannerType: String, closedTime: Long) {
        val oppositeType = when (bannerType) {
            "light_start" -> "super_power"
            "super_power" -> "light_start"
            else -> return
        }
        catfishPrefs.saveCatfishLastShowTime(oppositeType, closedTime)
    }

    // Баннер доступен, если с момента его закрытия прошёл заданный интервал
    override suspend fun fetchCatfishBanners(
        bannerType: String,
        timeIntervalUnit: Int,
        timeIntervalAmount: Int,
    ): Boolean {
        val time = Calendar.getInstance()
        val lastClosedTime = catfishPrefs.getCatfishLastShowTime(bannerType)
        time.timeInMillis = lastClosedTime
        // timeIntervalUnit is a Calendar field constant, e.g. Calendar.HOUR with amount 24 moves
        // the closed time one day forward.
        time.add(timeIntervalUnit, timeIntervalAmount)
        val currentTime = System.currentTimeMillis()
        val expirationTime = time.timeInMillis
        // Strictly greater, so the banner is available only once the interval has fully passed.
        return currentTime > expirationTime
    }

    override suspend fun saveCatfishBanner(banner: CatfishBanner) {
        val currentTime = System.currentTimeMillis()
        val bannerType = promoCatfishBannerNameIdTransformer.toRemoteConfigName(banner.id)
        catfishPrefs.saveCatfishLastShowTime(bannerType, currentTime)
        markOppositeBannerClosed(bannerType, currentTime)
    }
}
