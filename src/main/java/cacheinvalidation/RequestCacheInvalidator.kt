package cacheinvalidation

import okhttp3.Cache

/** Empties the HTTP response cache, e.g. when the session or the language changes. */
class RequestCacheInvalidator(private val cache: Cache) {
    fun clear() {
        cache.evictAll()
    }
}
