package com.brimetec.data.network.interceptor

import com.ixdezo.config.firebase.RemoteConfigFacade
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the HTTP cache keep a successful response for the seconds its request names in
 * "cache_request_ttl", while HTTP caching is on in the remote config; otherwise the server's own
 * cache headers stay. The mark is not sent to the server.
 */
class CacheControlOverrideInterceptor(private val remoteConfigFacade: RemoteConfigFacade) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val ttl = request.header(HEADER)?.toLongOrNull()
        val response = chain.proceed(request.newBuilder().removeHeader(HEADER).build())
        if (ttl == null || ttl <= 0 || !response.isSuccessful || !remoteConfigFacade.isHttpCachingEnabled()) {
            return response
        }
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$ttl")
            .build()
    }

    private companion object {
        const val HEADER = "cache_request_ttl"
    }
}
