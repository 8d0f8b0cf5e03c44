package executor

import io.reactivex.Single
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs plain HTTP requests (stream keep-alives, stream url resolution) as Singles; the mapper gets
 * null when the request failed without a response.
 */
class RequestExecutor(private val client: OkHttpClient) {
    fun <T : Any> execute(request: Request, mapper: (Response?) -> T): Single<T> = Single.fromCallable {
        val response = try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            null
        }
        response.use { mapper(it) }
    }
}
