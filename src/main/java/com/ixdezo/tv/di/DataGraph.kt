package com.ixdezo.tv.di

import android.content.Context
import android.content.SharedPreferences
import app.injection.PreferencesProvider
import app.remoteconfig.RemoteConfigSource
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.config.firebase.logging.FirebaseConfigLogger
import com.ixdezo.config.firebase.module.RemoteConfigModule
import com.ixdezo.config.firebase.module.RemoteConfigsDelegate
import com.ixdezo.config.firebase.module.RemoteConfigsHolder
import config.remote.RemoteConfigProvider
import com.ixdezo.tv.util.PreferenceKeyStore
import com.ixdezo.tv.util.WildfireHeadersProvider
import device.identity.DeviceIdStore
import firebase.config.di.FirebaseConfigModule
import promo.catfish.PromoCatfishBannerLockedUpPeriodMapper
import promo.catfish.RemoteConfigTimeUnitMapper

/**
 * The data part's singletons (remote config, configuration, preferences), each built once, on
 * first use, through the first commit's modules. Where the module that holds a provide method
 * does not compile yet (app.di.AppModule, app.di4.AppModule), the method's body is repeated and
 * named.
 */
class DataGraph(val context: Context) {

    private val firebaseConfigModule = FirebaseConfigModule()

    /** As app.di4.AppModule.provideSharedPreferences. */
    val sharedPreferences: SharedPreferences by lazy { PreferencesProvider(context).getPreferences() }

    /** As app.di4.AppModule.provideProfileManager. */
    val profileManager: ProfileManager by lazy { ProfileManager(context) }

    /** As app.di.AppModule.provideDeviceIdProvider. */
    val deviceIdProvider: DeviceIdStore by lazy { PreferenceKeyStore(sharedPreferences) }

    /** As app.di.AppModule.provideWFHeadersProvider. */
    val wfHeadersProvider: WFHeadersProvider by lazy { WildfireHeadersProvider(deviceIdProvider, profileManager) }

    /** As app.di4.AppModule.provideConfiguration. */
    val configuration: Configuration by lazy { Configuration(sharedPreferences, wfHeadersProvider) }

    val remoteConfigProvider: RemoteConfigProvider by lazy { RemoteConfigSource() }

    val remoteConfigTimeUnitMapper: RemoteConfigTimeUnitMapper by lazy {
        firebaseConfigModule.provideRemoteConfigTimeUnitMapper()
    }

    val lockedUpPeriodMapper: PromoCatfishBannerLockedUpPeriodMapper by lazy {
        firebaseConfigModule.provideLockedUpPeriodMapper(remoteConfigTimeUnitMapper)
    }

    val remoteConfigModule: RemoteConfigModule by lazy {
        firebaseConfigModule.provideRemoteConfig(lockedUpPeriodMapper, remoteConfigProvider)
    }

    val remoteConfigsHolder: RemoteConfigsHolder by lazy {
        firebaseConfigModule.provideRemoteConfigsHolder(remoteConfigModule)
    }

    val remoteConfig: RemoteConfigFacade by lazy { RemoteConfigsDelegate(remoteConfigsHolder, remoteConfigModule) }

    val firebaseConfigLogger: FirebaseConfigLogger by lazy {
        firebaseConfigModule.provideFirebaseConfigLogger(remoteConfigModule)
    }
}
