/*
 * Chooses one TV banner to show and returns it as a Single. When remote config turns banners off,
 * it emits EmptyTVBanner without calling the API. A logged-in profile gets the first authorized
 * banner. Other profiles get a rotation: shown flags cached as JSON in SharedPreferences are
 * merged into the fetched list, an unshown banner is picked, and the list is saved back so the
 * next call moves on. Once every banner has been shown, the flags are reset and the cycle starts
 * again.
 */
package app.banner

import android.content.SharedPreferences
import api.BannerApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdezo.android.domain.model.banner.BannerType
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.android.domain.model.banner.TVBanner.TVBannerItem
import com.brimetec.data.local.ProfileManager
import io.reactivex.Single
import com.ixdezo.config.firebase.RemoteConfigFacade

class TVBannerProvider(
    private val bannerRepository: BannerApi,
    private val sharedPreferences: SharedPreferences,
    private val profileManager: ProfileManager,
    private val remoteConfig: RemoteConfigFacade
) {

    fun getBanner(): Single<TVBanner> {
        if (!isBannersEnabled()) return Single.just<TVBanner>(TVBanner.EmptyTVBanner)
        return if (profileManager.active.isLoggedIn()) getAuthorizedBanners() else getUnauthorizedBanners()
    }

    /**
     * Tries FIRST, then URGENT, then REGULAR, taking the first match of each type in list order,
     * and marks the winner shown on the shared item object. For example, [REGULAR, URGENT] yields
     * the URGENT item. Returns null when no item has one of these types, as with an empty list.
     */
    private fun selectPriorityBanner(banners: List<TVBannerItem>): TVBannerItem? =
        banners.firstOrNull { it.bannerType == BannerType.FIRST }?.run { markShown(this) }
            ?: banners.firstOrNull { it.bannerType == BannerType.URGENT }?.run { markShown(this) }
            ?: banners.firstOrNull { it.bannerType == BannerType.REGULAR }?.run { markShown(this) }

    private fun getAuthorizedBanners(): Single<TVBanner> =
        bannerRepository.getAuthorizedUserBanners()
            .flatMap { bannerList -> firstBannerOrEmpty(bannerList) }

    /**
     * Only the first item is considered. If its id is null, the result is EmptyTVBanner even when
     * later items have ids.
     */
    private fun firstBannerOrEmpty(bannerList: List<TVBannerItem>): Single<TVBanner> =
        Single.just<TVBanner>(bannerList.firstOrNull()?.takeIf { it.id != null } ?: TVBanner.EmptyTVBanner)

    private fun getUnauthorizedBanners(): Single<TVBanner> {
        // The cache is read before the network call and is null when nothing has been saved yet.
        val data = sharedPreferences.getString(BANNER_DATA, null)
        val cachedBanners: List<TVBannerItem>? = if (data != null) {
            Gson().fromJson(data, TVBannerListTypeToken().type)
        } else {
            null
        }

        return bannerRepository.getUnauthorizedUserBanners()
            .flatMap { bannersList ->
                processUnauthorizedBanners(cachedBanners, bannersList)
            }
    }

    private fun processUnauthorizedBanners(
        cachedBanners: List<TVBannerItem>?,
        bannerList: List<TVBannerItem>
    ): Single<TVBanner> {
        // A fetched banner becomes shown only if a cached banner with the same id was shown. New
        // ids keep the flag the server sent, so they stay eligible.
        cachedBanners?.run {
            forEach { cached ->
                bannerList.firstOrNull { it.id == cached.id && cached.showed }?.showed = true
            }
        }

        // filterNot and sortedWith build new lists that hold the same item objects, so marking the
        // chosen item also updates bannerList. sortedWith is stable, so items with equal positions
        // keep their server order.
        val target = bannerList.filterNot { it.showed }.sortedWith(BannerPositionComparator())
        val selected = selectPriorityBanner(target)
        return selected?.let {
            // The whole list is saved, including the item just marked, so the next call skips it.
            saveShownBanners(bannerList)
            Single.just<TVBanner>(it)
        } ?: run {
            // Every banner has already been shown: clear the cache and start over
            sharedPreferences.edit().remove(BANNER_DATA).apply()
            // Only the loop that clears each showed flag matters here. The selection below scans
            // bannerList in the order it was received.
            bannerList.sortedWith(BannerPositionOrderComparator()).forEach { it.showed = false }
            val banner = selectPriorityBanner(bannerList)
            saveShownBanners(bannerList)
            // If no item has a known type, EmptyTVBanner is emitted, but the reset list is still
            // saved.
            Single.just<TVBanner>(banner ?: TVBanner.EmptyTVBanner)
        }
    }

    /**
     * Returns the same item so it can sit inside the ?: chain; a null passes through unchanged.
     */
    private fun markShown(banner: TVBannerItem?) = banner?.apply { showed = true }

    private fun isBannersEnabled(): Boolean = remoteConfig.isTvBannerEnabled()

    /**
     * Serializes every item together with its showed flag under BANNER_DATA; apply() writes
     * asynchronously.
     */
    private fun saveShownBanners(bannerList: List<TVBannerItem>) {
        val json = Gson().toJson(bannerList)
        sharedPreferences.edit().putString(BANNER_DATA, json).apply()
    }

    /**
     * This subclass keeps the generic List<TVBannerItem> type, which erasure would otherwise lose,
     * so Gson can build TVBannerItem elements.
     */
    private class TVBannerListTypeToken : TypeToken<List<TVBannerItem>>()

    /**
     * Orders items by ascending position. BannerPositionOrderComparator compares the same way.
     */
    private class BannerPositionComparator : Comparator<TVBannerItem> {
        override fun compare(t1: TVBannerItem, t2: TVBannerItem) =
            compareValues(t1.position, t2.position)
    }

    private class BannerPositionOrderComparator : Comparator<TVBannerItem> {
        override fun compare(t1: TVBannerItem, t2: TVBannerItem) =
            compareValues(t1.position, t2.position)
    }

    companion object {
        private const val BANNER_DATA = "BANNER_DATA"
    }
}
