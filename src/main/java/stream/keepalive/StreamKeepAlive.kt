/*
 * Keeps a stream alive by sending a GET to the stream URL plus /keepalive every 25 seconds while
 * running, and hands each response code to the subclass through onResponseCode. startKeepAlive
 * keeps the URL only when it matches the cdn-edge pattern. stop clears the URL and disposes the
 * running subscription.
 */
package stream.keepalive

import executor.RequestExecutor
import executor.SchedulerProvider
import java.util.concurrent.TimeUnit
import logging.Logger
import okhttp3.Request
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

abstract class StreamKeepAlive(
    private val executor: RequestExecutor,
    private val schedulerProvider: SchedulerProvider,
) {
    private var streamUrl: String? = null
    private var subscription: Disposable? = null

    /**
     * A URL that fails filterCdnUrl sets streamUrl to null and starts nothing. Calling start again
     * while a subscription is live only replaces the URL, which the next request then reads.
     */
    fun startKeepAlive(streamUrl: String) {
        logInfo("Base keepalive flow started")
        this.streamUrl = filterCdnUrl(streamUrl)
        if (this.streamUrl != null && subscription.isDisposed()) {
            subscription = subscribeKeepAlive(false)
        }
    }

    fun stop() {
        logInfo("Base keepalive flow stopped")
        streamUrl = null
        subscription?.dispose()
        subscription = null
    }

    abstract fun onResponseCode(code: Int)

    /**
     * Any error is logged and followed by stop, so the loop ends and a later startKeepAlive call
     * is needed to resume.
     */
    private fun subscribeKeepAlive(retry: Boolean) = if (retry) {
        requestKeepAlive(streamUrl + "/keepalive")
    } else {
        createKeepAliveTimer()
    }.subscribe({ onResponseCode(it) }, { error ->
        logError("Error during retry base keepalive flow: ${error.message}")
        stop()
    })

    private fun requestKeepAlive(url: String) = executor.execute(
        Request.Builder()
            .url(url)
            .get()
            .build()
    ) {
        // A null response maps to -1, which isRetryableCode treats as retryable.
        it?.code ?: -1
    }.doOnSubscribe {
        Logger.info("request keepalive for $url")
    }.doOnSuccess {
        Logger.info("keepalive response OK")
    }.subscribeOn(schedulerProvider.scheduler())
        .observeOn(schedulerProvider.scheduler())
        .toFlowable()

    /**
     * Flowable.timer emits once and then completes, so repeat resubscribes after each request
     * finishes. Requests are therefore spaced 25 s plus the request time apart.
     */
    private fun createKeepAliveTimer() = createTimer(25_000L).repeat()

    protected fun createTimer(millis: Long): Flowable<Int> =
        Flowable.timer(millis, TimeUnit.MILLISECONDS)
            .flatMap {
                requestKeepAlive(streamUrl + "/keepalive")
            }
            .subscribeOn(schedulerProvider.scheduler())
            .observeOn(schedulerProvider.scheduler())
            .doOnCancel {
                Logger.debug("Stop keeping stream alive : $streamUrl")
            }
            .doOnSubscribe {
                Logger.debug("Start keeping stream alive : $streamUrl")
            }

    private fun filterCdnUrl(subscriptionUrl: String) =
        if (Regex("(http[s]?://cdn-edge(\\d{1,2})?\\.streaming.example/.*)").containsMatchIn(subscriptionUrl)) {
            Logger.info("Keep alive request succeeded: $subscriptionUrl")
            subscriptionUrl
        } else {
            Logger.info("Keep alive request failed. Not needed for this stream : $subscriptionUrl")
            null
        }

    protected fun getStreamUrl(): String? = streamUrl
    protected fun Disposable?.isDisposed() = this == null || this.isDisposed
    protected fun Int.isForbidden() = this == 403
    /**
     * Codes 200 to 204 and 403 are not retryable; codes such as 500 or -1 are.
     */
    protected fun Int.isRetryableCode() = (this !in 200..204) && !isForbidden()
    protected fun logError(message: String) = Logger.error(message)
    protected fun logInfo(message: String) = Logger.info(message)

    protected companion object
}
