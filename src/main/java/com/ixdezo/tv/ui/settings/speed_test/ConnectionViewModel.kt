/*
 * Turns connection manager state changes into NetworkStatus values for a speed test screen, and
 * decides when to signal a restart. A subscription on the io scheduler passes each state to
 * applyConnectionState, which posts the result through speedTestState. Callers set a pending reset
 * with onConnectionChanged and then call checkConnection. That call compares the flag, the last
 * delivered status and the remembered connectionLabel before posting to restartRequired.
 * connectionLabel is written on the io thread and read by those callers.
 */
package com.ixdezo.tv.ui.settings.speed_test

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.core.NetworkAwarePresenter
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.Connection
import com.ixdezo.tv.util.connection.ConnectionManager
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicBoolean
import resources.ResourceProvider
import rx.extensions.addTo

class ConnectionViewModel(
    private val resourcesProvider: ResourceProvider,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
): NetworkAwarePresenter(connectionManager, userTypeProvider,
    authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Values are posted from the io thread, so a read right after a post can still return the
     * previous status.
     */
    private val speedTestState = MutableLiveData<NetworkStatus>()
    private val restartRequired = MutableLiveData<Boolean>()
    /**
     * While this is true, each incoming state is logged and dropped.
     */
    private val deviceConnecting = AtomicBoolean(false)
    /**
     * Holds the first name seen for an available connection; after that, only
     * refreshConnectionState replaces it.
     */
    private var connectionLabel: String? = null
    private var pendingReset = false

    val connectionLiveData: LiveData<Connection.State>
        get() = connectionManager.getLiveConnection()
    val restartLiveData: LiveData<Boolean> = restartRequired
    val speedTestLiveData: LiveData<NetworkStatus> = speedTestState

    init {
        // Subscribing and observing on io keeps applyConnectionState off the main thread; the
        // subscription is tied to disposables.
        connectionManager.stateObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = { state ->
                    if (!deviceConnecting.get()) {
                        applyConnectionState(state)
                    } else {
                        Timber.d("New connection skipped ($state), because device is connecting now")
                    }
                },
                onError = { Timber.e(it) }
            )
            .addTo(disposables)
    }

    private fun applyConnectionState(state: Connection.State) {
        // States other than AVAILABLE and UNAVAILABLE post nothing.
        when (state) {
            Connection.State.AVAILABLE -> {
                val connection = connectionManager.getActiveConnection()
                // An AVAILABLE state with no active connection posts nothing and is only logged.
                if (connection != null) {
                    val name = if (connection.isConnected()) {
                        resourcesProvider.getStringOrEmpty(R.string.settings_connection)
                    } else {
                        resourcesProvider.getFormattedString(
                            R.string.speed_test_connect_wifi_device,
                            connectionManager.ssid
                        )
                    }
                    // Only the first name is kept, so a later name, such as the ssid prompt after
                    // the generic connection text, differs from the label and is picked up by
                    // refreshConnectionState.
                    if (connectionLabel == null) {
                        connectionLabel = name
                    }
                    // The order matters: a connection that reports isConnected is ETHERNET even if
                    // it is also metered, and only an unconnected metered one is WIFI.
                    val networkType = when {
                        connection.isConnected() -> SpeedTestResult.NetworkType.ETHERNET
                        connection.isMetered() -> SpeedTestResult.NetworkType.WIFI
                        else -> SpeedTestResult.NetworkType.UNKNOWN
                    }
                    postState(
                        NetworkStatus(
                            name = name,
                            active = true,
                            networkType = networkType
                        )
                    )
                } else {
                    Timber.e("Unexpected state, $state")
                }
            }
            Connection.State.UNAVAILABLE -> {
                postState(
                    NetworkStatus(
                        name = resourcesProvider.getStringOrEmpty(R.string.speed_test_network_unavailable),
                        active = false,
                        networkType = SpeedTestResult.NetworkType.UNKNOWN
                    )
                )
            }
            else -> Unit
        }
    }

    private fun postState(state: NetworkStatus) {
        speedTestState.postValue(state)
    }

    /**
     * Reads the status already delivered, not one still queued by postValue. If a reset is pending
     * and the status is active, it clears the flag, posts true and skips the label check.
     * Otherwise, with label "A" and active status "B", the label becomes "B" and false is posted;
     * matching names post nothing.
     */
    fun refreshConnectionState() {
        // When the status is inactive or not yet set, the flag stays set for a later call.
        if (pendingReset && speedTestLiveData.getValue()?.active == true) {
            resetPendingReset()
            restartRequired.postValue(true)
            return
        }
        
        // A changed network name while connected is remembered and reported without a restart
        if (speedTestLiveData.getValue()?.active == true &&
            connectionLabel != speedTestState.getValue()?.name &&
            connectionLabel != null
        ) {
            connectionLabel = speedTestState.getValue()?.name
            restartRequired.postValue(false)
        }
    }

    /**
     * Passing false here works the same as resetPendingReset.
     */
    fun setPendingReset(value: Boolean) {
        pendingReset = value
    }
    
    fun resetPendingReset() {
        setPendingReset(false)
    }

    /** True while the active connection is available. */
    fun getConnectionEvent(): LiveData<Boolean> = connectionLiveData.map { it == Connection.State.AVAILABLE }

    fun getNetworkStatusEvent(): LiveData<NetworkStatus> = speedTestLiveData

    /** True when the device came back online after a connection change: the screen offers a new speed test. */
    fun getReconnectionEvent(): LiveData<Boolean> = restartLiveData

    /** A connection came up: the next check reports a reconnection. */
    fun onConnectionChanged(connected: Boolean) = setPendingReset(connected)

    fun checkConnection() = refreshConnectionState()

    /**
     * Clears the pending reset without posting anything.
     */
    fun stopConnectionCheck() = resetPendingReset()
}
