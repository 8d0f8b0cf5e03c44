/*
 * Application entry point for the app: it sets the static context and initializes
 * EventPagingHolder, then, after super.onCreate(), starts logging, runs a fixed sequence of
 * component setups, runs StartupTasks and registers the activity tracker. The injected lateinit
 * fields are read only from super.onCreate() onward, so they must be filled by then. WorkManager
 * takes its configuration from this class, which supplies the injected worker factory. The setup
 * calls are made one after another on the thread that calls onCreate, and the final log line
 * reports that thread.
 */
package com.ixdezo.tv

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.Configuration
import app.di.SpeedTestUiState
import app.firebase.time.ServerTimeOffset
import app.injection.CurrentActivityTracker
import app.injection.HiltApp
import app.logging.Logger
import app.logging3.LogSenderProvider
import app.remoteconfig.ElasticRemoteConfigLogger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.ixdezo.config.firebase.logging.FirebaseConfigLogger
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.cache.ContentCacheManager
import com.ixdezo.tv.usecase.ObserveAuthStateChange
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.FeatureFlagsKt.isFeatureTwoEnabled
import crashlog.CrashlyticsLogTree
import device.identity.DeviceIdStore
import image.loader.EventPagingHolder
import javax.inject.Inject
import logs.DebugLog
import monitor.InternetConnectionMonitor
import playback.PlaybackStatsStorageFactory
import io.reactivex.plugins.RxJavaPlugins
import com.ixdezo.config.firebase.RemoteConfigFacade
import rxutil.subscribeOnError
import search.OutdatedCacheCleaner
import startup.StartupTasks
import workers.AppWorkerFactory

class App : HiltApp(), Configuration.Provider {

    companion object {
        /** The running application, for code that has no context of its own. */
        lateinit var context: Context
            /**
             * Only onCreate assigns it, so reading it before onCreate has run throws
             * UninitializedPropertyAccessException.
             */
            private set
    }

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var analyticsManager: AnalyticsEventTracker

    @Inject
    lateinit var flipperInitializer: SpeedTestUiState

    @Inject
    lateinit var contentCacheManager: ContentCacheManager

    @Inject
    lateinit var playerConfigInitializer: SpeedTestUiState

    @Inject
    lateinit var cacheInitializer: SpeedTestUiState

    @Inject
    lateinit var loggerFactory: LogSenderProvider

    @Inject
    lateinit var deviceIdProvider: DeviceIdStore

    @Inject
    lateinit var connectionManager: ConnectionManager

    @Inject
    lateinit var internetConnectionMonitor: InternetConnectionMonitor

    @Inject
    lateinit var observeAuthStateChange: ObserveAuthStateChange

    @Inject
    lateinit var checkOutdatedHistoryUseCase: OutdatedCacheCleaner

    @Inject
    lateinit var configuration: com.brimetec.domain.network.model.wildfire.types.Configuration

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    @Inject
    lateinit var remoteConfig: RemoteConfigFacade

    @Inject
    lateinit var firebaseConfigLogger: FirebaseConfigLogger

    @Inject
    lateinit var tvConfigLogger: ElasticRemoteConfigLogger

    /**
     * It is created at construction rather than injected, but it receives callbacks only after it
     * is registered at the end of onCreate.
     */
    val lifecycleTracker = CurrentActivityTracker()

    /**
     * A new configuration is built on each read. Because it reads workerFactory, reading it before
     * injection has filled that field throws UninitializedPropertyAccessException. The DEBUG level
     * makes WorkManager write its own debug messages.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()

    override fun onCreate() {
        // This is set first so that code run by the following calls can already use App.context.
        context = this
        EventPagingHolder.initialize(this)
        // The injected fields are used only after this call, so they must be set by the time it
        // returns.
        super.onCreate()
        // Logging starts before the components so that Logger already has its log sender provider
        // when they start.
        initLogging()
        initComponents()
        StartupTasks.run(this)
        // This is registered last. Android creates activities only after Application.onCreate
        // returns, so the tracker still sees the first activity.
        registerActivityLifecycleCallbacks(lifecycleTracker)
    }

    /**
     * Sets custom keys which will save with every crash event
     */
    private fun initCrashlytics() {
        Firebase.crashlytics.setCustomKeys {
            // The same device id is also given to analytics in setAnalyticsDeviceId, so crash
            // reports and analytics carry one identifier.
            key("deviceID", deviceIdProvider.getDeviceId())
        }
    }

    private fun setAnalyticsDeviceId() {
        analyticsManager.setUserProperties(mapOf("deviceID" to deviceIdProvider.getDeviceId()))
    }

    private fun logFirebaseConfig() {
        firebaseConfigLogger.addLogger(tvConfigLogger)
    }

    private fun initRemoteConfig() {
        remoteConfig.registerListeners()
    }


    private fun initStorage() {
        ServerTimeOffset.attach()
    }

    private fun initFlipper() {
        flipperInitializer.initialize()
    }

    private fun initLogging() {
        Logger.initialize(logSenderProvider = loggerFactory)
    }

    private fun initRxErrorHandler() {
        // Without a handler, RxJava rethrows errors it cannot deliver to a subscriber, such as
        // those raised after disposal, and the app crashes. Here they are only logged.
        RxJavaPlugins.setErrorHandler { logRxError(it) }
    }

    private fun logRxError(e: Throwable) {
        DebugLog.logError(e, "RxErrorHandler")
    }

    private fun plantLogTree() {
        DebugLog.plant(CrashlyticsLogTree())
    }

    private fun initDeviceUtils() {
        // The Boolean result is discarded, so the call is made only for what it does when
        // evaluated.
        isFeatureTwoEnabled()
    }

    private fun startMonitors() {
        connectionManager.registerNetworkCallbacks()
        internetConnectionMonitor.startMonitoring()
        observeAuthStateChange.start()

        // Errors from the clean-up are only logged, so a failure there does not stop startup.
        checkOutdatedHistoryUseCase.clearOutdated().subscribeOnError { throwable ->
            DebugLog.logThrowable(throwable)
        }
    }

    private fun initComponents() {
        initializeComponents()
    }

    private fun initCache() {
        cacheInitializer.initialize()
    }

    private fun initPlayerConfig() {
        playerConfigInitializer.initialize()
    }

    private fun initializeComponents() {
        // This start time in milliseconds is used for the duration logged at the end.
        val time = System.currentTimeMillis()


        contentCacheManager.initialize()
        // The Crashlytics tree is planted before the Rx error handler is set, so Rx errors logged
        // through DebugLog also reach it.
        plantLogTree()
        initDeviceUtils()
        initFlipper()
        initRxErrorHandler()
        initPlayerConfig()
        startMonitors()
        initCrashlytics()
        initCache()
        // The TV config logger is added before the remote config listeners are registered in the
        // next step.
        logFirebaseConfig()
        initRemoteConfig()
        setAnalyticsDeviceId()
        initStorage()

        // This runs after all injected setups and is reached through the static getInstance()
        // rather than injection.
        PlaybackStatsStorageFactory.getInstance().initialize()

        // Milliseconds divided by 1000f give seconds with a fraction; for example, 1250 ms is
        // logged as 1.25.
        DebugLog.info("Components was initialized, took ${(System.currentTimeMillis() - time) / 1000f} seconds, thread = ${Thread.currentThread()}")
    }
}
