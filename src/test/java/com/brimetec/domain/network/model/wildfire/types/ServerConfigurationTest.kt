/*
 * Works through the application's data graph against the backend rule. The first test updates the
 * configuration from the server and checks the support number both on the live object and on a new
 * Configuration built from the same preferences. The second switches the server manager to DEV
 * with a synchronous save. A new manager reading the preferences then picks DEV while the running
 * one keeps its server, and after the stored server_info is corrupted a new manager falls back to
 * PROD.
 */
package com.brimetec.domain.network.model.wildfire.types

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server the app talks to and the service provider's configuration it fetches from there, as the data graph joins them. */
@RunWith(RobolectricTestRunner::class)
class ServerConfigurationTest {
    @get:Rule val backend = LiveBackendRule()
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Test
    fun theConfigurationIsFetchedFromTheServerAndKept() {
        // blockingGet waits for the update to finish before isUpdated and the phone number are
        // read.
        data.configuration.update(data.sharedPreferences, data.wfSession, data.serverInfoManager).blockingGet()

        assertTrue(data.configuration.isUpdated)
        assertEquals("+380 44 000 00 00", data.configuration.supportPhoneNumber)
        // Kept for the next start: a configuration read from the preferences has it.
        assertEquals("+380 44 000 00 00", Configuration(data.sharedPreferences, data.wfHeadersProvider).supportPhoneNumber)
    }

    @Test
    fun anotherEnvironmentIsKeptForTheNextStartAndABrokenOneFallsBackToProduction() {
        val prefs = data.sharedPreferences
        val running = data.serverInfoManager
        val before = running.serverInfo

        // syncSave = true writes the choice before a new manager reads the preferences.
        running.changeServer(ServerInfo.Environment.DEV, syncSave = true)

        // The running manager keeps its current server; the change shows only in a manager created
        // afterwards.
        assertEquals(before.server, running.serverInfo.server)
        val next = ServerInfoManager(prefs, data.serverParams).serverInfo
        assertEquals(ServerInfo.Environment.DEV, next.environment)
        // The DEV URL loses any trailing slash before /ixdezo-stb-ws/ is appended, so the joined
        // URL has a single slash at the seam.
        assertEquals(data.serverParams.devUrl.trimEnd('/') + "/ixdezo-stb-ws/", next.serverWithSuffix)

        // commit writes synchronously; the unparsable JSON makes a fresh manager fall back to
        // PROD.
        prefs.edit().putString("server_info", "{broken").commit()
        assertEquals(ServerInfo.Environment.PROD, ServerInfoManager(prefs, data.serverParams).serverInfo.environment)
    }
}
