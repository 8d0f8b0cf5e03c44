package cache2

import com.ixdezo.android.data.cache.policy.InvalidateReason

/** A content cache: the invalidation reasons it reacts to, and clearing it. */
interface Cache {
    val invalidateReasons: List<InvalidateReason>
    fun clear()
}
