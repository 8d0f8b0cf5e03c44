/*
 * Supplies the current time and the expiration window to CgTimeExpirationRemoteConfig, both read
 * from remote config instead of the device clock.
 */
package com.ixdezo.tv.usecase

import app.logging.Logger
import com.ixdezo.config.firebase.RemoteConfigFacade
import app.expiration.CgTimeExpirationRemoteConfig
import java.util.concurrent.TimeUnit

class RemoteTimeProvider(private val remoteConfig: RemoteConfigFacade) : CgTimeExpirationRemoteConfig {

    override fun currentTimeMillis(): Long {
        val timeMillis = remoteConfig.remoteTimeMillis()
        Logger.debug("current time in milliseconds = $timeMillis")
        return timeMillis
    }

    /**
     * The configured value is in minutes, so 5 becomes 300000 ms.
     */
    override fun expirationTime(): Long = TimeUnit.MINUTES.toMillis(remoteConfig.getExpirationTimeInMinutes())
}
