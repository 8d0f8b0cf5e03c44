/*
 * Tests that ConnectionManager registers one network callback for each transport type it is given.
 * Its state stream turns UNAVAILABLE only after every type has lost its network. A plain
 * Application keeps the app's own start-up out of the test.
 */
package com.ixdezo.tv.util.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's shadow of this service holds the callbacks that ConnectionManager registers.
     */
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    @Test
    fun unavailableIsPublishedOnlyWhenNoNetworkTypeIsLeft() {
        val manager = ConnectionManager(context, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET)
        manager.registerNetworkCallbacks()
        val states = mutableListOf<Connection.State>()
        manager.stateObservable.subscribe { states.add(it) }
        // The shadow keeps the callbacks in registration order, so the first is Wi-Fi and the
        // second is Ethernet.
        val (wifi, ethernet) = shadowOf(connectivity).networkCallbacks.toList()
        wifi.onAvailable(ShadowNetwork.newInstance(1))
        ethernet.onAvailable(ShadowNetwork.newInstance(2))
        shadowOf(Looper.getMainLooper()).idle()

        wifi.onLost(ShadowNetwork.newInstance(1))
        assertTrue(manager.isConnected)
        // Three AVAILABLE values and no UNAVAILABLE. Losing Wi-Fi while Ethernet is still up
        // leaves the manager connected.
        assertEquals(listOf(Connection.State.AVAILABLE, Connection.State.AVAILABLE, Connection.State.AVAILABLE), states)

        ethernet.onLost(ShadowNetwork.newInstance(2))
        assertFalse(manager.isConnected)
        // With both networks gone, the latest state is UNAVAILABLE.
        assertEquals(Connection.State.UNAVAILABLE, states.last())
    }

    /**
     * Without any transport type there is nothing to register, and registration throws
     * IllegalStateException.
     */
    @Test(expected = IllegalStateException::class)
    fun registeringWithoutNetworkTypesFails() {
        ConnectionManager(context).registerNetworkCallbacks()
    }
}
