package com.brimetec.data.network.interceptor

import cacheinvalidation.RequestCacheInvalidator
import com.ixdezo.config.firebase.RemoteConfigFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A request marked "invalidate_cache" (sign-in, sign-out, orders...) empties the HTTP cache once
 * it succeeds, so later reads fetch data for the new state. The mark is not sent to the server.
 * Turning HTTP caching off in the remote config also empties the cache.
 */
class InvalidateCacheInterceptor(
    private val requestCacheInvalidator: RequestCacheInvalidator,
    remoteConfigFacade: RemoteConfigFacade,
    appScope: CoroutineScope
) : Interceptor {

    init {
        appScope.launch {
            remoteConfigFacade.observeHttpCachingEnabled().collect { enabled ->
                if (enabled == false) requestCacheInvalidator.clear()
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invalidate = request.header(HEADER) != null
        val response = chain.proceed(request.newBuilder().removeHeader(HEADER).build())
        if (invalidate && response.isSuccessful) requestCacheInvalidator.clear()
        return response
    }

    private companion object {
        const val HEADER = "invalidate_cache"
    }
}
