package com.ixdezo.tv.usecase

import app.expiration.CgTimeExpirationRemoteConfig
import com.ixdezo.config.firebase.RemoteConfigFacade
import java.util.concurrent.TimeUnit

/** The content groups' cache lifetime from the remote configuration's expiration minutes (DomainModule.provideCgTimeExpirationRemoteConfig). */
class RemoteCgTimeExpirationConfig(private val remoteConfig: RemoteConfigFacade) : CgTimeExpirationRemoteConfig {
    override fun expirationTime(): Long = TimeUnit.MINUTES.toMillis(remoteConfig.getExpirationTimeInMinutes())
}
