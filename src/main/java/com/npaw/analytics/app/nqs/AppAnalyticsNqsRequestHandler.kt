/*
 * Collects analytics session requests from callers and sends them one at a time through
 * coreAnalytics.pushData on a single background coroutine. execute asks paramsRepository for the
 * keys PARAMS_MAP lists for the event, lets every listener edit the resulting map, and queues the
 * request. Beats skip the queue: they are pushed directly or registered as a periodic push that
 * calls executeBeats. destroy sets isDestroying, cancels the consumer scope, queues a sentinel
 * that unblocks the consumer, and waits up to one second for it to drain.
 */
package com.npaw.analytics.app.nqs

import android.os.SystemClock

import com.npaw.analytics.app.WillSendRequestListener
import com.npaw.core.CoreAnalytics
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.extensions.Log
import com.npaw.analytics.utils.Log as AnalyticsLog

import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class AppAnalyticsNqsRequestHandler(
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val paramsRepository: ParamsRepository,
    private val arrayWillSendListeners: List<WillSendRequestListener>,
) {
    /**
     * Set to true when the consumer job completes, or by destroy's watcher after its wait.
     * Volatile because background threads write it and callers read it.
     */
    @Volatile
    var isDestroyed = false
        private set

    /**
     * Set only by destroy and never reset. Once set, execute, forceSendBeat and startBeats do
     * nothing.
     */
    @Volatile
    var isDestroying = false
        private set

    private val requestQueue = LinkedBlockingDeque<AppAnalyticsRequest>()
    /**
     * Marker that executeRequest compares against each taken item with ==. Receiving it ends
     * consumption and drops whatever is still queued.
     */
    private val DESTROY_SERVICE_REQUEST = AppAnalyticsRequest("DESTROY_SERVICE", HashMap<String, String>())
    /**
     * Baseline for the beat's diffTime. startBeats resets it, and so does every executeBeats call.
     */
    private var lastSentElapsedRealtime = SystemClock.elapsedRealtime()

    private val destroyScope = run {
        // Exceptions in the destroy watcher are swallowed, so a failure there is never rethrown.
        val destroyExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        CoroutineScope(Dispatchers.IO + destroyExceptionHandler)
    }
    /**
     * An exception from take or pushData ends the consumer loop silently. invokeOnCompletion still
     * marks the handler destroyed.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val coroutineScope =
        CoroutineScope(Dispatchers.IO + exceptionHandler)

    // Consumes the queue until the scope is cancelled and the queue is drained
    private val requestJob = coroutineScope.launch {
        // After cancel, isActive is false, but the loop keeps running while items remain. For
        // example, with two requests and the sentinel queued, both requests are sent, then the
        // sentinel is taken and the loop exits. take blocks the thread while the queue is empty,
        // which is why destroy puts the sentinel.
        while (isActive || requestQueue.size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion {
        // Runs whether the loop ended normally or by exception.
        isDestroyed = true
    }

    /**
     * Execute request with params and event.
     *
     * @param event The event you want to dispatch
     * @param params The params of the event.
     *               These params are necessary to complement the params received automatically from
     *               [ParamsRepository.getParams]
     * @param onSuccess Called when the request succeeds
     * @param onFail Called when the request fails
     *
     */
    @JvmOverloads
    fun execute(
        event: String?,
        params: Map<String, String>? = mapOf(),
        onSuccess: (() -> Unit)? = {},
        onFail: (() -> Unit)? = {}
    ) {
        // Calls made once destroy has begun are dropped, and neither callback is invoked.
        if (!isDestroying && !isDestroyed) {
            val onSuccessCallback = onSuccess ?: {}
            val onFailCallback = onFail ?: {}
            val paramsMap = params ?: mapOf()

            if (event == null) {
                with(AnalyticsLog) {
                    Log.analytics.warn("`execute` : wrong params, event is null. Ignoring...")
                }
                return
            }

            val computedParams: MutableList<String> = LinkedList()
            // An event missing from PARAMS_MAP passes an empty key list, so only the caller's
            // params reach getParams.
            PARAMS_MAP[event]?.let { computedParams.addAll(it) }
            val mapParams = paramsRepository.getParams(computedParams, paramsMap).toMutableMap()

            // Listeners run on the caller's thread, in list order, and may mutate mapParams before
            // it is queued.
            arrayWillSendListeners.forEach {
                it.willSendRequest(event, mapParams)
            }

            val request = AppAnalyticsRequest(event, mapParams, onSuccessCallback, onFailCallback)
            requestQueue.add(request)
        }
    }

    /**
     * Example: if the baseline is 1000 and now is 31000, diffTime is "30000" and the baseline
     * moves to 31000. The periodic push and forceSendBeat both call this, so each beat measures
     * from the previous one.
     */
    private fun executeBeats(): Map<String, String> {
        val now = SystemClock.elapsedRealtime()
        val diffTime = now - lastSentElapsedRealtime
        lastSentElapsedRealtime = now

        val hashMap = mutableMapOf<String, String>()
        hashMap["diffTime"] = diffTime.toString()

        val computedParams: MutableList<String> = LinkedList()
        PARAMS_MAP["infinity/session/beat"]?.let { computedParams.addAll(it) }
        val mapParams = paramsRepository.getParams(computedParams, hashMap).toMutableMap()

        arrayWillSendListeners.forEach {
            it.willSendRequest("infinity/session/beat", mapParams)
        }

        return mapParams
    }

    /**
     * A getter, so a new map is built on every access.
     */
    private val PARAMS_MAP: Map<String, List<String>>
        get() = mapOf(
            Pair(
                "infinity/session/start",
                listOf(
                    "appName",
                    "appReleaseVersion",
                    "contentLanguage",
                    "connectionType",
                    "deviceInfo",
                    "deviceUUID",
                    "dimensions",
                    "ip",
                    "isp",
                    "language",
                    "navContext",
                    "obfuscateIp",
                    "privacyProtocol",
                    "param1",
                    "param2",
                    "param3",
                    "param4",
                    "param5",
                    "param6",
                    "param7",
                    "param8",
                    "param9",
                    "param10",
                    "param11",
                    "param12",
                    "param13",
                    "param14",
                    "param15",
                    "param16",
                    "param17",
                    "param18",
                    "param19",
                    "param20",
                    "referer",
                    "username",
                    "userType",
                    "adsBlocked",
                    "edid",
                    "triggeredEvents"
                )
            ),
            Pair(
                "infinity/session/event",
                listOf(
                    "navContext",
                    "triggeredEvents"
                )
            ),
            Pair(
                "infinity/session/nav",
                listOf(
                    "navContext",
                    "username",
                    "triggeredEvents"
                )
            ),
            Pair(
                "infinity/session/beat",
                listOf(
                    "sessionMetrics"
                )
            ),
            Pair(
                "infinity/session/stop",
                listOf(
                    "sessionMetrics",
                    "triggeredEvents"
                )
            )
        )

    /**
     * Function used to execute the request from the queue.
     */
    private fun executeRequest() {
        // Blocks the thread until an item is available.
        val take = requestQueue.take()
        if (take == DESTROY_SERVICE_REQUEST) {
            // Requests still queued behind the sentinel are discarded without their callbacks
            // being run.
            requestQueue.clear()
            return
        }
        coreAnalytics.pushData(
            eventConsumer,
            take.service,
            httpMethod,
            take.params,
            take.onSuccessCallback,
            take.onFailCallback
        )
    }

    /**
     * Sends on the caller's thread, bypassing the queue and its ordering, with no success or fail
     * callbacks.
     */
    fun forceSendBeat() {
        if (!isDestroying && !isDestroyed) {
            coreAnalytics.pushData(
                eventConsumer,
                "infinity/session/beat",
                httpMethod,
                executeBeats()
            )
        }
    }

    fun startBeats() {
        if (!isDestroying && !isDestroyed) {
            // Make sure we aren't running one already
            stopBeats()
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
            // The interval comes from the fast-data config. The push is registered under
            // "infinity/session/beat", the same key stopBeats unregisters.
            val delayMilliSeconds = coreAnalytics.getFastDataConfig().beatTimeMS
            // Start the beats
            coreAnalytics.pushPeriodicDataFromCallback(
                "infinity/session/beat",
                eventConsumer,
                "infinity/session/beat",
                delayMilliSeconds,
                httpMethod,
                ::executeBeats
            )
        }
    }

    /**
     * After destroy has begun, forceSendBeat does nothing, but the periodic push is still
     * unregistered.
     */
    fun stopBeats() {
        forceSendBeat()
        coreAnalytics.unregisterPeriodicPush("infinity/session/beat")
    }

    fun destroy() {
        if (!isDestroyed && !isDestroying) {
            // Set first so that execute stops adding requests before the scope is cancelled.
            isDestroying = true
            try {
                coroutineScope.cancel()
            } catch (e: Exception) {
                // EMPTY
            }
            // Unblocks a consumer waiting in take, so the loop can re-check isActive and exit.
            requestQueue.put(DESTROY_SERVICE_REQUEST)

            destroyScope.launch {
                try {
                    // Polls every 50 ms for up to 1000 ms for the consumer's completion handler to
                    // set isDestroyed.
                    withTimeout(1000) {
                        while (!isDestroyed) {
                            delay(50)
                        }
                    }
                } catch (timeoutException: TimeoutCancellationException) {
                    // Could not destroy properly, so we just clear the queue and call it done
                    requestQueue.clear()
                    // Pending requests are dropped, and the sentinel is queued again so a consumer
                    // still blocked in take can return.
                    requestQueue.add(DESTROY_SERVICE_REQUEST)
                }
                // Set even after a timeout, so the handler counts as destroyed whether or not the
                // consumer finished.
                isDestroyed = true
            }.invokeOnCompletion {
                try {
                    // The watcher scope is cancelled once its single job completes. Because
                    // destroy runs only once, this scope is not used again.
                    destroyScope.cancel("AppAnalytics instance destroyed through destroy()")
                } catch (e: Exception) {
                    // EMPTY
                }
            }
        }
    }
}
