package com.ixdezo.tv.usecase

import com.ixdezo.config.firebase.RemoteConfigFacade
import java.util.concurrent.TimeUnit

/** How long cached content stays fresh: the remote config's expiration time. */
class CacheTimeProvider(private val remoteConfig: RemoteConfigFacade) {
    fun getCacheTime(): Long = TimeUnit.MINUTES.toMillis(remoteConfig.getExpirationTimeInMinutes())
}
