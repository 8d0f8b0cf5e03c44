/*
 * Loads a trailer's playable stream URL through an LRU-cached source. load casts the generic
 * params to TrailerParams, fetches the trailer from the repository, and resolves its URL with the
 * StreamResolver. A trailer without a URL yields an empty string, the same value that fallback
 * returns.
 */
package trailer.source

import app.cache.CacheSizeProvider
import com.brimetec.domain.asset.AssetRepository
import cache2.LruCache
import com.ixdezo.android.domain.model.asset.Trailer
import com.ixdezo.android.data.cache.CacheParams
import datasource.CacheSource
import io.reactivex.Single
import io.reactivex.SingleSource
import stream.StreamResolver

class TrailerSource(
    name: String,
    lruCacheSizeProvider: CacheSizeProvider,
    private val assetRepository: AssetRepository,
    private val streamResolver: StreamResolver,
) : LruCache(name, lruCacheSizeProvider),
    CacheSource {
    override fun fallback(): String = ""

    /**
     * Any params type other than TrailerParams fails the cast with ClassCastException.
     */
    override fun load(params: CacheParams): Single<String> = loadTrailer(params as CacheParams.TrailerParams)

    fun loadTrailer(params: CacheParams.TrailerParams): Single<String> =
        assetRepository
            .getTrailer(params.assetId)
            .flatMap(::trailerToSource)

    private fun trailerToSource(trailer: Trailer): SingleSource<String> =
        trailer.url
            ?.let { streamResolver.resolve(it) }
            ?: Single.just("")
}
