package cache2

import com.ixdezo.android.data.cache.policy.InvalidateReason
import timber.log.Timber

abstract class BaseCache(val name: String) : Cache {

    protected val cache = hashMapOf<Any, Any>()
    /**
     * Every invalidate reason applies, so any invalidation event clears this cache.
     */
    override val invalidateReasons: List<InvalidateReason> = InvalidateReason.entries

    override fun clear() {
        Timber.tag("CACHE").d("Clear cache from $name")
        cache.clear()
    }
}
