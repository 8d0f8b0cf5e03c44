package com.brimetec.data.banner

import api.BannerApi
import io.reactivex.Completable

/** Reports to the banner API that a signed-in user pressed a banner's button or closed it. */
class AuthorizedUserBannerActionUseCase(private val bannerRepository: BannerApi) {
    fun bannerActionClick(bannerId: String): Completable = bannerRepository.bannerActionClick(bannerId)

    fun bannerCloseClick(bannerId: String): Completable = bannerRepository.bannerCloseClick(bannerId)
}
