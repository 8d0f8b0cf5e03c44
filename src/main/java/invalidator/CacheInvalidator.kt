package invalidator

/** Clears the content caches (app.di3.CacheModule.provideCacheInvalidator). */
fun interface CacheInvalidator {
    fun invalidate()
}
