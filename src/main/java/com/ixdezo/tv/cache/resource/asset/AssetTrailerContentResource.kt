/*
 * Cache resource that gets an asset's trailer by asking the playback API for the trailer URL of
 * the asset id and then resolving that URL through the stream resolver. Entries are held and aged
 * by the LRU base class with the given name and policy. fetchData casts its params to a trailer
 * request, so any other CacheParams type throws ClassCastException.
 */
package com.ixdezo.tv.cache.resource.asset

import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.resource.LruCacheContentResource
import stream.StreamResolver
import com.ixdezo.android.data.cache.policy.CachePolicy
import api.PlaybackApi
import io.reactivex.Single

class AssetTrailerContentResource(
    cacheName: String,
    cachePolicy: CachePolicy,
    private val trailerRepository: PlaybackApi,
    private val dataSource: StreamResolver,
) : LruCacheContentResource(cacheName, cachePolicy), CacheResource {

    override fun fetchData(params: CacheParams): Single<out Any> = fetchRemoteData(params as CacheParams.TrailerRequest)

    // Falls back to an empty trailer when there is no URL to download
    fun fetchRemoteData(params: CacheParams.TrailerRequest): Single<out Any> =
        trailerRepository.requestAssetTrailerUrl(params.assetId).flatMap {
            val downloadTrailerSingle = it.url?.let { url -> dataSource.resolve(url) }
                ?: Single.just("")
            downloadTrailerSingle
        }
}
