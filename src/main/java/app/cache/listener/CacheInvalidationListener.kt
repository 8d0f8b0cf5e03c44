package app.cache.listener

import com.ixdezo.android.data.cache.policy.InvalidateReason

/** Told when cached content went out of date, and why. */
fun interface CacheInvalidationListener {
    fun onInvalidated(reason: InvalidateReason)
}
