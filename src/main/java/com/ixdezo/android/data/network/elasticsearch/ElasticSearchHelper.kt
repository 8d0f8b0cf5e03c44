/*
 * Posts log entries as JSON to a remote endpoint without waiting for the response. log and
 * logDetailed wrap their arguments in a LogEntry for postLog, which converts it and sends it on
 * the io scheduler. Errors are only written to Timber and are never retried.
 */
package com.ixdezo.android.data.network.elasticsearch

import app.search.ElasticSearchDataMapper
import io.reactivex.observers.DisposableSingleObserver
import com.fasterxml.jackson.databind.node.ObjectNode
import okhttp3.ResponseBody
import retrofit2.Retrofit
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ElasticSearchHelper(private val retrofit: Retrofit,
                          private val config: ElasticSearchConfig,
                          private val enabled: Boolean = true,
                          private val converter: ElasticSearchDataMapper
) : app.eventlog.EventLogger {

    /**
     * The Retrofit service is created when the first entry is posted, and later calls reuse it.
     */
    private val apiLazy = lazy { retrofit.create(CheckMarkerResponse::class.java) }

    private val api: CheckMarkerResponse
        get() = apiLazy.value

    override fun log(tag: String, body: String) {
        postLog(LogEntry.Basic(body, tag))
    }

    fun logDetailed(tag: String, level: String, subject: String, body: String) {
        postLog(LogEntry.Detailed(tag, subject, level, body))
    }

    fun postLog(entry: LogEntry) {
        // When disabled, the entry is neither converted nor sent.
        if (!enabled) {
            Timber.i("Elastic logger has been disabled!")
            return
        }
        // convert runs at once on the caller's thread, because Single.just takes a value that is
        // already computed; only the send moves to the io scheduler.
        Single.just(converter.convert(entry))
                .flatMap { node: ObjectNode -> api.send(config.url(), node) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(PostObserver())
    }

    /**
     * Each post gets a new observer, which disposes itself after success or error.
     */
    internal class PostObserver : DisposableSingleObserver<ResponseBody>() {
        override fun onSuccess(t: ResponseBody) = dispose()

        override fun onError(e: Throwable) {
            Timber.e("Error during post to ES: ${e.message} / ${e.stackTrace}")
            dispose()
        }
    }

    companion object
}
