package app.cache

/** Sizes a cache: CacheConfig gives its byte budget, LruCache reads its capacity through provideSize. */
interface CacheSizeProvider {
    fun getMaxCacheBytes(): Int
    fun provideSize(): Int = getMaxCacheBytes()
}
