package com.ixdezo.tv.util.rx

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import timber.log.Timber
import io.reactivex.functions.Function

class RetryWithDelay(
    private val maxRetries: Int,
    private val delayMillis: Long,
    private val retryPredicate: RetryPredicate
) : Function<Observable<Throwable>, Observable<Any>> {

    /**
     * This count is never reset, so it builds up across every error this instance handles.
     */
    private var retryCount : Int = 0

    init {
        Timber.tag("TEST_TAG").d("created RetryWithDelay")
    }

    // Re-subscribes after a delay while the retry limit is not reached and the predicate accepts the error
    override fun apply(observableError: Observable<Throwable>): Observable<Any> {
        // The counter goes up before the predicate runs, so rejected errors also use up retries.
        // With maxRetries 3, errors one to three emit a timer after the delay, and the fourth is
        // passed on.
        return observableError.flatMap { error ->
            retryCount++
            if (retryCount <= maxRetries && retryPredicate.test(error)) {
                Timber.d("Retry event triggered by ${error?.javaClass?.simpleName} for the $retryCount time")
                return@flatMap Observable.timer(
                    delayMillis,
                    TimeUnit.MILLISECONDS
                )
            }
            // Emitting the error ends the retry chain.
            Observable.error<Any>(error)
        }
    }
}
