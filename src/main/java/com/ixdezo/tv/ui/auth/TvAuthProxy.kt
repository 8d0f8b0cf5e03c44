/*
 * Handles an unauthorized signal by running an anonymous login through the provider set in
 * addBridge, then notifying the app's auth handler. An atomic flag lets only one login run at a
 * time. Signals before addBridge are logged and ignored.
 */
package com.ixdezo.tv.ui.auth

import cache.ContentGroupCacheHolder
import com.ixdezo.tv.App
import com.brimetec.domain.auth.AuthBridge
import com.brimetec.domain.auth.TvUnauthorizedProvider
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import utils.DisposableUtils
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class TvAuthProxy : ContentGroupCacheHolder, AuthBridge {

    private var provider: TvUnauthorizedProvider? = null
    private var subscription: Disposable? = null
    private val handlingUnauthorized = AtomicBoolean(false)

    override fun onUnauthorized() {
        AppLogger.d("onUnauthorized() received...")

        // Local copy, so the null check and the login use the same reference even if addBridge
        // replaces the provider meanwhile.
        val currentProvider = provider
        if (currentProvider == null) {
            AppLogger.d("... but provider is null")
            return
        }

        // If two calls race, the first flips false to true and proceeds, while the second sees
        // true and returns.
        if (!handlingUnauthorized.compareAndSet(false, true)) {
            AppLogger.d("... but is already handling or handled")
            return
        }

        DisposableUtils.dispose(subscription)
        subscription = currentProvider.provideAnonymousLogin()
            .R(Schedulers.io())
            .F(Schedulers.io())
            .P({ onAnonymousLoginSuccess() }, { ex ->
                AppLogger.e(ex.toString())
                // Cleared on failure so a later unauthorized signal can retry the login.
                handlingUnauthorized.set(false)
            })
    }

    private fun onAnonymousLoginSuccess() {
        App.instance().authHandler().onAnonymousLoginCompleted()
        // Reset only after the handler is notified, so no second login starts before completion is
        // reported.
        handlingUnauthorized.set(false)
    }

    override fun addBridge(bridge: TvUnauthorizedProvider) {
        provider = bridge
    }
}
