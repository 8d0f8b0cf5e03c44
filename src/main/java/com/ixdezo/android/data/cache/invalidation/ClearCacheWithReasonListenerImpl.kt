package com.ixdezo.android.data.cache.invalidation

import app.cache.listener.CacheInvalidationListener
import com.ixdezo.android.data.cache.policy.InvalidateReason
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Passes each invalidation reason on to whoever observes it (the content cache manager). */
class ClearCacheWithReasonListenerImpl : CacheInvalidationListener {
    private val reasons = PublishSubject.create<InvalidateReason>()

    override fun onInvalidated(reason: InvalidateReason) = reasons.onNext(reason)

    fun observeReasons(): Observable<InvalidateReason> = reasons
}
