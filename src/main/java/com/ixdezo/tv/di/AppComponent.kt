package com.ixdezo.tv.di

import android.app.Application
import com.ixdezo.tv.App

/**
 * The application component, written by hand in place of Hilt's generated one: it builds the
 * app's singletons once, on first use, through the first commit's modules and factories, and
 * injects App. Activities, fragments and view models get this same component.
 */
class AppComponent(val application: Application) {
    val data = DataGraph(application)

    fun inject(app: App) {
        app.preferences = data.sharedPreferences
        app.deviceIdProvider = data.deviceIdProvider
        app.configuration = data.configuration
        app.remoteConfig = data.remoteConfig
        app.firebaseConfigLogger = data.firebaseConfigLogger
    }
}
