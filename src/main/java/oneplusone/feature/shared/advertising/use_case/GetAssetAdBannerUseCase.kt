package oneplusone.feature.shared.advertising.use_case

import advertising.AdvertisingRepository
import com.ixdezo.android.domain.model.advertising.AdBanner
import com.ixdezo.config.firebase.RemoteConfigFacade
import oneplusone.feature.shared.advertising.data.type.ScreenType

/**
 * A content's ad banner for a screen: none while the remote "ad_banner_placing" switches banners
 * off, and none without an image to show.
 */
class GetAssetAdBannerUseCase(
    private val advertisingRepository: AdvertisingRepository,
    private val remoteConfig: RemoteConfigFacade
) {
    @Suppress("UNUSED_PARAMETER")
    suspend fun getAdBanner(id: String, screenType: ScreenType): AdBanner? {
        if (!remoteConfig.getAdBannerPlacingConfig().isEnabledBanner) return null
        return advertisingRepository.getAdBanner(id)?.takeIf { !it.imageUrl.isNullOrEmpty() }
    }
}
