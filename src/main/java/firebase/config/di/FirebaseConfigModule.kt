/*
 * Builds the remote-config object graph by hand: a time-unit mapper feeds the locked-up-period
 * mapper, which together with a config provider yields the RemoteConfigModule that both the logger
 * and the configs holder wrap. Every method constructs a fresh instance on each call, so the
 * logger and holder share one RemoteConfigModule only if the caller passes them the same object.
 */
package firebase.config.di

import com.ixdezo.config.firebase.logging.FirebaseConfigLogger
import com.ixdezo.config.firebase.module.RemoteConfigModule
import com.ixdezo.config.firebase.module.RemoteConfigsHolder
import config.remote.RemoteConfigProvider
import promo.catfish.PromoCatfishBannerLockedUpPeriodMapper
import promo.catfish.RemoteConfigTimeUnitMapper

class FirebaseConfigModule {

    fun provideFirebaseConfigLogger(
        remoteConfig: RemoteConfigModule
    ): FirebaseConfigLogger {
        return FirebaseConfigLogger(remoteConfig)
    }

    fun provideLockedUpPeriodMapper(
        remoteConfigTimeUnitMapper: RemoteConfigTimeUnitMapper
    ): PromoCatfishBannerLockedUpPeriodMapper {
        return PromoCatfishBannerLockedUpPeriodMapper(remoteConfigTimeUnitMapper)
    }

    fun provideRemoteConfig(
        promoCatfishBannerLockedUpPeriodMapper: PromoCatfishBannerLockedUpPeriodMapper,
        remoteConfigProvider: RemoteConfigProvider,
    ): RemoteConfigModule {
        return RemoteConfigModule(promoCatfishBannerLockedUpPeriodMapper, remoteConfigProvider)
    }

    fun provideRemoteConfigTimeUnitMapper(): RemoteConfigTimeUnitMapper {
        return RemoteConfigTimeUnitMapper()
    }

    fun provideRemoteConfigsHolder(
        remoteConfig: RemoteConfigModule,
    ): RemoteConfigsHolder {
        return RemoteConfigsHolder(remoteConfig)
    }
}
