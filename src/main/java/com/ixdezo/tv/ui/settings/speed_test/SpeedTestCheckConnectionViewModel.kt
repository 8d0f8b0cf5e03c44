/*
 * Runs a download speed test and exposes its classified result and a progress value as LiveData
 * for a screen to observe. startTest launches the download on the IO dispatcher. The listener's
 * start callback turns the report's transfer rate into a SpeedTestResult, and its finish callback
 * posts the report's progress percent. The client is created lazily and stopped in onCleared.
 */
package com.ixdezo.tv.ui.settings.speed_test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.scaleDownMicros
import app.core.NetworkAwarePresenter
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speedtest.SpeedTestClient
import fr.bmartel.speedtest.SpeedTestReport
import app.speedtest.SpeedTestStateListener

class SpeedTestCheckConnectionViewModel(
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    /**
     * Built on first access, which is either startTest or onCleared.
     */
    private val speedTestClient: SpeedTestClient by lazy { createSpeedTestClient() }
    private val resultLiveData = MutableLiveData<SpeedTestResult>()
    private val progressLiveData = MutableLiveData<Int>()

    fun startTest() {
        // The work runs on Dispatchers.IO, so every LiveData update below uses postValue, which
        // hands the value to the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            speedTestClient.startDownload(ssp_urlTest, TIMEOUT_MS, REPORT_INTERVAL, object : SpeedTestStateListener {
                override fun onStart(report: SpeedTestReport) {
                    // The bit rate goes through scaleDownMicros, and a null result reaches
                    // applySpeedResult as "no connection".
                    val bigDecimalMbpsSpeed: BigDecimal? = scaleDownMicros(report.getTransferRateBit())
                    applySpeedResult(bigDecimalMbpsSpeed)
                }
                override fun onFinish(report: SpeedTestReport) {
                    // The progress percent is truncated to a whole number by toInt.
                    progressLiveData.postValue(report.getProgressPercent().toInt())
                }
            })
        }
    }

    fun getResultLiveData(): LiveData<SpeedTestResult> {
        return resultLiveData
    }

    fun getProgressLiveData(): LiveData<Int> {
        return progressLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the client so a running download does not outlive the ViewModel.
        speedTestClient.stop()
    }

    /**
     * A null speed posts NoConnection without looking up the network type.
     */
    private fun applySpeedResult(speed: BigDecimal?) {
        if (speed == null) {
            resultLiveData.postValue(SpeedTestResult.NoConnection)
            return
        }
        val networkType = detectNetworkType()
        // The bands are checked in order, so a speed at or below the bad maximum is always Bad,
        // even if it also meets a later minimum. A speed in a gap between bands falls through to
        // NoConnection. The excellent result carries no network type.
        resultLiveData.postValue(when {
            speed <= SpeedTestResult.BadConnection.Speed.MAX_SEED.value -> SpeedTestResult.BadConnection(networkType, speed)
            speed >= SpeedTestResult.GoodConnection.Speed.MIN_SPEED.value && speed <= SpeedTestResult.GoodConnection.Speed.MAX_SPEED.value -> SpeedTestResult.GoodConnection(networkType, speed)
            speed >= SpeedTestResult.ExcellentConnection.Speed.MIN_SPEED.value -> SpeedTestResult.ExcellentConnection(speed)
            else -> SpeedTestResult.NoConnection
        })
    }

    private fun detectNetworkType(): SpeedTestResult.NetworkType {
        var type = SpeedTestResult.NetworkType.UNKNOWN
        // With no active connection, the type stays UNKNOWN.
        val connection = connectionManager.getActiveConnection() ?: return type
        if (connection.isConnected()) {
            type = SpeedTestResult.NetworkType.ETHERNET
        }
        // This check runs after the connected check, so a metered connection is reported as WIFI
        // even when it is also connected.
        if (connection.isMetered()) {
            type = SpeedTestResult.NetworkType.WIFI
        }
        return type
    }

    private fun createSpeedTestClient(): SpeedTestClient {
        return SpeedTestClient()
    }

    companion object {
        private const val ssp_urlTest = "http://203.0.113.11/speedtest/sample-360p_tv.wvm"
        /**
         * The timeout is 15 seconds.
         */
        private const val TIMEOUT_MS = 15000
        private const val REPORT_INTERVAL = 100
    }
}
