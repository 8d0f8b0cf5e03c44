package com.ixdezo.android.data.network.elasticsearch

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.observers.DisposableSingleObserver
import com.fasterxml.jackson.databind.node.ObjectNode
import retrofit2.Retrofit
import io.reactivex.Single

class ElasticSearchHelper(private val retrofit: Retrofit,
                          private val config: ElasticSearchConfig,
                          private val enabled: Boolean = true,
                          private val converter: ElasticSearchConverter
) : qd.a_2 {

    /**
     * Created on first use, so a disabled helper never builds the Retrofit service.
     */
    private val apiLazy = lazy { retrofit.create(CheckMarkerResponse::class.java) }

    private val api: CheckMarkerResponse
        get() = apiLazy.value

    override fun a(tag: String, body: String) {
        postLog(LogEntry.Basic(body, tag))
    }

    fun logDetailed(tag: String, level: String, subject: String, body: String) {
        postLog(LogEntry.Detailed(tag, subject, level, body))
    }

    fun postLog(entry: LogEntry) {
        // When disabled, entries are dropped before conversion and only a notice is written.
        if (!enabled) {
            Timber.w("Elastic logger has been disabled!")
            return
        }
        Single.just(converter.convert(entry).node)
                .v { node: ObjectNode -> api.send(config.url(), node) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .a(PostObserver())
    }

    /**
     * Disposes itself after the single success or error, so each post leaves no subscription
     * behind.
     */
    internal class PostObserver : DisposableSingleObserver<Unit>() {
        override fun onSuccess(t: Unit?) = dispose()

        override fun onError(e: Throwable) {
            Timber.e("Error during post to ES: ${e.message} / ${e.stackTrace}")
            dispose()
        }
    }

    companion object
}
