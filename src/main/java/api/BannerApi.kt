package api

import com.ixdezo.android.domain.model.banner.TVBanner
import io.reactivex.Completable
import io.reactivex.Single

/** The banner API: the banners for signed-in and anonymous users, and their clicks. */
interface BannerApi {
    fun getAuthorizedUserBanners(): Single<List<TVBanner.TVBannerItem>>
    fun getUnauthorizedUserBanners(): Single<List<TVBanner.TVBannerItem>>
    fun bannerActionClick(bannerId: String): Completable
    fun bannerCloseClick(bannerId: String): Completable
}
