package speedtest

import app.speedtest.SpeedTestStateListener
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import fr.bmartel.speedtest.model.SpeedTestMode

/**
 * Measures the download speed of one file over JSpeedTest's socket. The listener hears each
 * progress report through onFinish (the part of the download done so far) and the final report
 * through onStart (the rate the test ends with); a failed test ends with a report without a rate.
 * The file is fetched from the environment's [server] (set by the graph), at the given URL's path.
 */
class SpeedTestClient {
    companion object {
        @Volatile
        var server: String? = null
    }

    private var socket: SpeedTestSocket? = null

    fun startDownload(url: String, timeoutMs: Int, reportIntervalMs: Int, listener: SpeedTestStateListener) {
        stop()
        val socket = SpeedTestSocket().also { socket = it }
        socket.setSocketTimeout(timeoutMs)
        socket.addSpeedTestListener(object : ISpeedTestListener {
            override fun onCompletion(report: SpeedTestReport) = listener.onStart(report)

            override fun onProgress(percent: Float, report: SpeedTestReport) = listener.onFinish(report)

            override fun onError(speedTestError: SpeedTestError, errorMessage: String?) =
                listener.onStart(SpeedTestReport(SpeedTestMode.DOWNLOAD, 0f, 0, 0, 0, 0, null, null, 0))
        })
        socket.startFixedDownload(server?.let { it.trimEnd('/') + java.net.URI(url).rawPath } ?: url, timeoutMs, reportIntervalMs)
    }

    fun stop() {
        socket?.let {
            it.forceStopTask()
            it.closeSocket()
        }
        socket = null
    }
}
