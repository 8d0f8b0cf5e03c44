package com.ixdezo.tv.usecase

import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.tv.cache.ContentCacheManager
import trailercache.TrailerCacheKey.TrailerKey
import trailercache.TrailerCacheResource

class TrailerCacheUseCase(private val trailerCacheResource: TrailerCacheResource) {

    /**
     * The asset id fills both parts of the key. Cached trailers are reused while within
     * ContentCacheManager.timeToLive.
     */
    fun loadTrailer(assetId: String) =
        trailerCacheResource.get(
            TrailerKey(assetId, assetId),
            CachePolicy(CachePolicy.Type.TIME_CHECK, ContentCacheManager.timeToLive)
        )
}
