/*
 * Checks that the application Robolectric builds from the manifest is the App class and that its
 * start-up left it fully wired. Robolectric creates the application and runs onCreate before the
 * test body, so the test only reads the resulting state. It checks that the injected members are
 * readable, that a device id is produced, that WorkManager's configuration carries the injected
 * worker factory, and that an Rx error handler is installed.
 */
package com.ixdezo.tv

import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appFromTheManifestRunsItsStartWithEveryInjectedMemberInPlace() {
        val app = RuntimeEnvironment.getApplication()
        // The cast on the next line depends on this check, so a different application class in the
        // manifest fails here as an assertion rather than as a ClassCastException.
        assertTrue(app is App)
        app as App
        // A lateinit member left unset throws when read.
        listOf(app.preferences, app.analyticsManager, app.contentCacheManager, app.loggerFactory, app.connectionManager,
            app.internetConnectionMonitor, app.observeAuthStateChange, app.checkOutdatedHistoryUseCase, app.configuration,
            app.remoteConfig, app.firebaseConfigLogger, app.tvConfigLogger).forEach(::assertNotNull)
        // An empty id fails the test even when the provider returns without error.
        assertTrue(app.deviceIdProvider.getDeviceId().isNotEmpty())
        // assertSame checks identity, so a second factory built from the same parts would still
        // fail.
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        // onCreate ran through its start-up steps: the Rx error handler is one of them.
        assertNotNull(RxJavaPlugins.getErrorHandler())
    }
}
