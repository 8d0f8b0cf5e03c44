package advertising

import api.AdvertisingApi
import com.ixdezo.android.domain.model.advertising.AdBanner

/** The ad banners, from the advertising API: a content id's banner, or none when it has none or the request fails. */
class AdvertisingRepository(private val advertisingApi: AdvertisingApi) {

    suspend fun getAdBanner(contentId: String): AdBanner? =
        runCatching { advertisingApi.requestAdvertisingBanner(contentId) }.getOrNull()
}
