/*
 * Covers the connection-loss path. An analyzer turns a Lost status into a reason. A tracker stores
 * that as an incident, closes it on Restored and schedules an upload. An upload worker then sends
 * closed incidents and deletes them. The tracker runs on the IO dispatcher, so its test polls the
 * store with timeouts. The worker test fills the store directly.
 */
package com.selletix.popcornsdk.internetconnection

import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import app.connection.loss.LostConnectionReason
import app.connection.loss.LostConnectionStage
import app.connection.loss.LostConnectionStatus
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.ConnectionEventAnalyzerImpl
import com.selletix.popcornsdk.internetconnection.core.manager.helpers.LostInternetConnectionTrackerImpl
import com.selletix.popcornsdk.internetconnection.core.worker.InternetConnectionLogUploadWorker
import com.selletix.popcornsdk.internetconnection.datastore.core.connectivity.LostConnectionDataStoreImpl
import dispatch.ConnectionLogScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import androidx.work.Data
import androidx.work.WorkerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LostConnectionTrackingTest {

    /**
     * Capabilities built through Robolectric's shadow, with exactly one transport type.
     */
    private fun caps(transport: Int): NetworkCapabilities =
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }

    /**
     * The arguments are the capabilities before and after the loss, the boolean flag and the Wi-Fi
     * state, with no extras.
     */
    private fun lost(from: NetworkCapabilities?, to: NetworkCapabilities?, validation: Boolean, wifiState: Int) =
        LostConnectionStatus.Lost(from, to, validation, wifiState, emptyMap())

    @Test
    fun theReasonFollowsWhatTheNetworkDid() {
        val analyzer = ConnectionEventAnalyzerImpl()
        val wifi = caps(NetworkCapabilities.TRANSPORT_WIFI)
        val enabled = WifiManager.WIFI_STATE_ENABLED
        // Wi-Fi replaced by Ethernet gives SwitchedToInternet.
        assertEquals(LostConnectionReason.SwitchedToInternet,
            analyzer.create(lost(wifi, caps(NetworkCapabilities.TRANSPORT_ETHERNET), true, enabled)))
        // With no new network and Wi-Fi disabled, the result is UserDisabled. With Wi-Fi still
        // enabled, the flag decides. When it is true the result is NoInternetAccess, and when it
        // is false the result is PhysicalLoss.
        assertEquals(LostConnectionReason.UserDisabled, analyzer.create(lost(wifi, null, true, WifiManager.WIFI_STATE_DISABLED)))
        assertEquals(LostConnectionReason.NoInternetAccess, analyzer.create(lost(wifi, null, true, enabled)))
        assertEquals(LostConnectionReason.PhysicalLoss, analyzer.create(lost(wifi, null, false, enabled)))
    }

    @Test
    fun aLossIsStoredAsAnIncidentAndClosedAndUploadedWhenRestored() = runBlocking {
        val store = LostConnectionDataStoreImpl(RuntimeEnvironment.getApplication())
        var uploads = 0
        // The scheduler only counts its calls. The IO scope runs the tracker's work off the test
        // thread.
        val tracker = LostInternetConnectionTrackerImpl(
            ConnectionEventAnalyzerImpl(), store,
            object : ConnectionLogScheduler { override fun schedule() { uploads++ } },
            CoroutineScope(Dispatchers.IO),
        )

        tracker.onMessage(LostConnectionStatus.Lost(null, null, true, WifiManager.WIFI_STATE_ENABLED, mapOf("rssi" to "-55")))
        // Polls every 10 ms for up to five seconds. single() then requires exactly one stored
        // incident.
        val incident = withTimeout(5_000) {
            while (store.getAllLostConnectionEvents().isEmpty()) delay(10)
            store.getAllLostConnectionEvents().single()
        }
        assertEquals(LostConnectionReason.NoInternetAccess, incident.reason)
        assertEquals(listOf(LostConnectionStage.Confirmed.DetectImmediately), incident.stages.map { it.stage })
        // The rssi extra "-55" is stored as the label "GOOD".
        assertEquals("GOOD", incident.getRssi())

        tracker.onMessage(LostConnectionStatus.Restored(emptyMap()))
        // Waits for an upload to be scheduled, then checks that the incident got its end time.
        withTimeout(5_000) { while (uploads == 0) delay(10) }
        assertNotNull(store.getAllLostConnectionEvents().single().timestampEnd)
    }

    @Test
    fun anIncidentStillOpenIsNotUploadedNorDroppedByTheWorker() = runBlocking {
        val store = LostConnectionDataStoreImpl(RuntimeEnvironment.getApplication())
        // One incident closed (from 1000 to 2000) and one left open (from 3000).
        store.createLostConnectionEvent("closed", 1_000L, "PhysicalLoss", "DetectImmediately", emptyMap())
        store.closeLostConnectionEvent("closed", 2_000L)
        store.createLostConnectionEvent("open", 3_000L, "NoInternetAccess", "DetectImmediately", emptyMap())
        val uploaded = mutableListOf<String>()
        // Parameters with a random id, empty input, no tags and run attempt 0. The trailing lambda
        // gets each upload, and the test collects its message.
        InternetConnectionLogUploadWorker(
            RuntimeEnvironment.getApplication(),
            WorkerParameters(java.util.UUID.randomUUID(), Data.Builder().build(), emptySet(), 0),
            store,
        ) { uploaded += it.message }.doWork()

        assertEquals(1, uploaded.size)
        // Only the open incident remains, so the closed one was uploaded and removed and the open
        // one was left alone.
        assertEquals(listOf("open"), store.getAllLostConnectionEvents().map { it.id })
    }
}
