package com.ixdezo.tv.di

import android.app.Application
import android.net.NetworkCapabilities
import androidx.room.Room
import app.connection.ConnectionProvider
import app.di.SpeedTestUiState
import com.brimetec.data.search.local.SearchLocalSource
import com.brimetec.data.search.local.SearchTvHistoryDB
import com.ixdezo.tv.App
import com.ixdezo.tv.util.connection.ConnectionManager
import com.selletix.popcornsdk.internetconnection.core.manager.InternetConnectionMonitorImpl
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.ConnectionEventAnalyzerImpl
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.LostInternetConnectionTrackerImpl
import com.selletix.popcornsdk.internetconnection.core.worker.InternetConnectionLogScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import search.OutdatedCacheCleaner
import workers.AppWorkerFactory

/**
 * The application component, written by hand in place of Hilt's generated one: it builds the
 * app's singletons once, on first use, through the first commit's modules and factories, and
 * injects App. Activities, fragments and view models get this same component.
 */
class AppComponent(val application: Application) {
    val data = DataGraph(application)

    /** The scope of work that lives as long as the app. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** As di_new AppModule.provideConnectionManager: Wi-Fi and Ethernet. */
    val connectionManager by lazy {
        ConnectionManager(application, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    val lostConnectionTracker by lazy {
        LostInternetConnectionTrackerImpl(
            ConnectionEventAnalyzerImpl(),
            ConnectionProvider().provideConnectionDataStore(application),
            InternetConnectionLogScheduler(application),
            appScope,
        )
    }

    /** As di4 AppModule.provideInternetConnectionMonitor. */
    val internetConnectionMonitor by lazy { InternetConnectionMonitorImpl(application, lostConnectionTracker) }

    /** As di4 AppModule.provideSearchHistoryDatabase. */
    val searchHistoryDb: SearchTvHistoryDB by lazy {
        Room.databaseBuilder(application, SearchTvHistoryDB::class.java, "search.db").fallbackToDestructiveMigration().build()
    }

    /** As SearchModule.provideSearchLocalUseCase over provideSearchLocalSource. */
    val outdatedCacheCleaner by lazy { OutdatedCacheCleaner(SearchLocalSource(searchHistoryDb)) }

    val workerFactory by lazy { AppWorkerFactory(emptyMap()) }

    fun inject(app: App) {
        app.preferences = data.sharedPreferences
        app.deviceIdProvider = data.deviceIdProvider
        app.configuration = data.configuration
        app.remoteConfig = data.remoteConfig
        app.firebaseConfigLogger = data.firebaseConfigLogger
        app.connectionManager = connectionManager
        app.internetConnectionMonitor = internetConnectionMonitor
        app.checkOutdatedHistoryUseCase = outdatedCacheCleaner
        app.workerFactory = workerFactory
    }
}
