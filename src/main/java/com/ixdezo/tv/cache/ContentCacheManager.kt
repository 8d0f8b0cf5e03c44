package com.ixdezo.tv.cache

import cache2.Cache
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl
import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import language.AppLanguageProvider
import timber.log.Timber

/**
 * Keeps the app's content caches under string keys and clears those that an event makes stale:
 * a sign-in or sign-out or a profile switch (AUTH), a change of the content language (LANGUAGE),
 * and every reason reported to the invalidation listener (purchases, product and asset changes).
 */
class ContentCacheManager(
    private val purchaseResolver: OrderCallback,
    private val loginRepository: LoginRepository,
    private val appLanguageProvider: AppLanguageProvider,
    private val clearCacheListener: ClearCacheWithReasonListenerImpl,
    private val switchProfileListener: SwitchProfileListener,
) {
    private val caches = ConcurrentHashMap<String, Cache>()
    private val disposables = CompositeDisposable()
    @Volatile
    private var locale = appLanguageProvider.locale

    fun registerCache(key: String, cache: Cache) {
        caches[key] = cache
    }

    /** Starts listening for the events; called once, at start-up. */
    fun initialize() {
        disposables.add(loginRepository.observeAuth().skip(1).subscribe({ invalidate(InvalidateReason.AUTH) }, Timber::e))
        disposables.add(switchProfileListener.observeSwitches().subscribe({ invalidate(InvalidateReason.AUTH) }, Timber::e))
        disposables.add(clearCacheListener.observeReasons().subscribe(::invalidate, Timber::e))
    }

    /** Clears every cache that reacts to the reason; a changed language also clears its caches. */
    fun invalidate(reason: InvalidateReason) {
        val current = appLanguageProvider.locale
        val reasons = if (current != locale) setOf(reason, InvalidateReason.LANGUAGE) else setOf(reason)
        locale = current
        caches.forEach { (key, cache) ->
            if (cache.invalidateReasons.any(reasons::contains)) {
                Timber.tag("CACHE").d("Clear %s for %s", key, reasons)
                cache.clear()
            }
        }
    }

    companion object {
        /** How long cached content is fresh. */
        @JvmStatic
        val timeToLive: Long = TimeUnit.MINUTES.toMillis(30)
    }
}
