package com.ixdezo.tv.usecase

import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource

class TrailerCacheUseCase(private val trailerCacheResource: ContentGroupResource) {

    /**
     * The asset id is the key. Cached trailers are reused while within
     * ContentCacheManager.timeToLive.
     */
    fun getTrailerUrl(assetId: String) =
        trailerCacheResource.load<String>(
            CacheParams.TrailerRequest(assetId),
            CachePolicy(CachePolicy.Type.TIME_CHECK, ContentCacheManager.timeToLive)
        )
}
