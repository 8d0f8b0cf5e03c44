package api

import com.ixdezo.android.domain.model.advertising.AdBanner

/** The advertising API: the ad banner for a content id. */
interface AdvertisingApi {
    suspend fun requestAdvertisingBanner(googleAdId: String?): AdBanner
}
