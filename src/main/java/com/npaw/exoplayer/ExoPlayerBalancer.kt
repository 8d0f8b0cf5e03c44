/*
 * Builds OkHttp-backed factories for ExoPlayer. Requests go through the balancer's client when
 * npawPlugin, its balancer and that client are all non-null. Otherwise they go through a copy of a
 * fallback client that logs each request it cannot route. Per-call headers are added by an
 * interceptor on a further copy. setCustomOkHttpClient changes the client used by factories built
 * afterwards.
 */
package com.npaw.exoplayer

import com.google.android.exoplayer2.source.i_2
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.a_2
import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.shared.extensions.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal class ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {

    /**
     * Only added to fallback clients; it passes each request on unchanged.
     */
    private val fallbackInterceptor = Interceptor { chain ->
        chain.request().let { request ->
            Log.balancer.debug("Cannot intercept $request with Balancer due to null reference")
            chain.proceed(request)
        }
    }

    /**
     * Replaced by setCustomOkHttpClient only when npawPlugin is null. newBuilder copies it, so the
     * stored instance never gains the fallback interceptor.
     */
    private var fallbackClient = OkHttpClient()

    fun getDataSourceFactory(): a_2.a_3 {
        val client = getHttpClient()
        return OkHttpDataSource.Factory(client::newCall)
    }

    /**
     * A null or empty map gives the plain factory. addHeader appends, so a request's existing
     * headers of the same name are kept.
     */
    fun getDataSourceFactory(headerMap: Map<String, String>?): a_2.a_3 =
        headerMap?.takeIf { it.isNotEmpty() }?.let {
            getHttpClient()
                .newBuilder().apply {
                    addInterceptor { chain ->
                        chain.request().newBuilder().apply {
                            for ((name, value) in it) {
                                addHeader(name, value)
                            }
                        }.let { newRequest ->
                            chain.proceed(newRequest.build())
                        }
                    }
                }.build().let { client ->
                    OkHttpDataSource.Factory(client::newCall)
                }
        } ?: getDataSourceFactory()

    /**
     * Resolved on every call, so a client set later is used by the next factory. The error is
     * logged each time a fallback client is built.
     */
    private fun getHttpClient() = npawPlugin?.getBalancer()?.getClient()
        ?: fallbackClient.newBuilder()
            .apply {
                addInterceptor(fallbackInterceptor)
                Log.balancer.error("Cannot intercept requests with Balancer due to null reference")
            }.build()

    fun getMediaSourceFactory(): i_2 = i_2(getDataSourceFactory())

    fun setCustomOkHttpClient(client: OkHttpClient): ExoPlayerBalancer {
        if (npawPlugin == null) {
            fallbackClient = client
        } else {
            npawPlugin.getBalancer().setCustomOkHttpClient(client)
        }
        // Returned for chaining.
        return this
    }
}
