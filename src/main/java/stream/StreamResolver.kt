package stream

import executor.RequestExecutor
import io.reactivex.Single
import okhttp3.Request

/**
 * Turns a stream url that redirects (a resolve url of the backend) into the url it lands on; a
 * failed request leaves the url as it is.
 */
class StreamResolver(private val requestExecutor: RequestExecutor) {
    fun resolve(url: String): Single<String> =
        requestExecutor.execute(Request.Builder().url(url).get().build()) { response ->
            response?.takeIf { it.isSuccessful }?.request?.url?.toString() ?: url
        }
}
