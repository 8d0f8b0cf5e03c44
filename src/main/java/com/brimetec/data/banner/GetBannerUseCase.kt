/*
 * Chooses which banner to show, stored as BannerItem with a showed flag. Authorized users get the
 * repository's first banner. Unauthorized users rotate through banners: shown flags are restored
 * from JSON in SharedPreferences, the best unshown banner by type and order is marked shown, and
 * the updated list is saved back. Once every banner has been shown, the flags reset and the
 * rotation starts again.
 */
package com.brimetec.data.banner

import android.content.SharedPreferences
import com.google.gson.Gson
import com.ixdezo.android.domain.model.banner.BannerType
import com.google.gson.reflect.TypeToken
import sc.SharedPreferencesHelper
import se.BannerRepository
import io.reactivex.Single
import zd.BannerModels
import zd.BannerModels.BannerItem

class GetBannerUseCase(private val bannerRepository : BannerRepository,
                       private val sharedPreferences : SharedPreferences,
                       private val gson: Gson) {

    companion object {
        private const val BANNERS_DATA = "BANNER_DATA"
    }

    /**
     * The reified TypeToken keeps the generic element type, so Gson can read back a List of
     * BannerItem rather than raw maps.
     */
    inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson<T>(json, object : TypeToken<T>() {}.type)

    // Picks the first banner by priority: FIRST, then URGENT, then REGULAR
    private fun findBanner(bannerItems: List<BannerItem>) : BannerItem? {
        // find returns the first match in list order, and callers sort by order, so each type
        // yields its lowest-order banner.
        return toShowedParams(bannerItems.find { item -> item.type == BannerType.FIRST })
            ?: toShowedParams(bannerItems.find { item -> item.type == BannerType.URGENT })
            ?: toShowedParams(bannerItems.find { item -> item.type == BannerType.REGULAR })
    }

    private fun toShowedParams(bannerItem: BannerItem?) : BannerItem? {
        // This changes the item inside the caller's list, which is why the following saveData
        // stores the chosen banner as shown.
        return bannerItem?.apply { showed = true }
    }

    fun getAuthorizedUserBanner(): Single<BannerModels> = bannerRepository.authorizedUserBanners.v {
        // An empty list, or a first banner with a null id, both give BannerModels.Empty.
        Single.just(it.firstOrNull()?.takeIf { first -> first.id != null } ?: BannerModels.Empty)
    }

    // Restores the shown state from preferences; once every banner was shown, the cycle starts over
    fun getUnAuthorizedBanner() : Single<BannerModels> {
        val data = sharedPreferences.getString(BANNERS_DATA, null)
        val savedBannerItems: List<BannerItem>? =
            if (data != null) gson.fromJson(data) else null

        // Saved ids missing from the fresh API list are ignored, and new API banners start out
        // unshown.
        return bannerRepository.unauthorizedUserBanners.v {
            savedBannerItems?.forEach { savedBannerItem ->
                val bannerToNotify = it.find { apiItem -> apiItem.id == savedBannerItem.id && savedBannerItem.showed == true}
                bannerToNotify?.apply { showed = true}
            }
            val filteredActiveItems = it.filter { itemBanner -> itemBanner.showed != true }.sortedBy { order -> order.order }
            val resultBanner = findBanner(filteredActiveItems)
            // Example: FIRST A and URGENT B were both shown before. Nothing is left, so the flags
            // reset, A is picked again, and only A is saved as shown.
            if (resultBanner == null) {
                SharedPreferencesHelper.remove(sharedPreferences, BANNERS_DATA)
                it.forEach { itemBanner -> itemBanner.showed = false }
                val bannerToShow = findBanner(it.sortedBy { order -> order.order })
                saveData(it)
                Single.just(bannerToShow ?: BannerModels.Empty)
            } else {
                saveData(it)
                Single.just(resultBanner)
            }
        }
    }

    private fun saveData(banners: List<BannerItem>) {
        SharedPreferencesHelper.putString(sharedPreferences, BANNERS_DATA, gson.toJson(banners))
    }
}
