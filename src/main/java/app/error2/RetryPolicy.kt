package app.error2

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * A retryWhen handler: an error that [errorCheck] accepts is retried after [backoff] ms, at most
 * [maxRetry] times per subscription; any other error, or one past the limit, ends the stream.
 */
class RetryPolicy(
    private val maxRetry: Int = 3,
    private val backoff: Long = 5000L,
    private val errorCheck: ErrorHandler = ErrorHandler { true },
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var attempts = 0
        return errors.flatMap { error ->
            if (errorCheck.handleError(error) && attempts++ < maxRetry) {
                Flowable.timer(backoff, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error<Long>(error)
            }
        }
    }
}
