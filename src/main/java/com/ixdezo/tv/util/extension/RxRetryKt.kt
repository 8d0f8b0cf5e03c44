/*
 * Adds RxJava helpers: one composes schedulers onto a Single, and the other retries a Flowable by
 * pairing each error with an attempt number.
 */
package com.ixdezo.tv.util.extension

import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

fun <T> Single<T>.applyIoMainSchedulers(): Single<T> = compose { subscribeIoObserveMain(it) }

// Retries up to maxAttempts times, waiting attempt * delayMillis before each retry
fun <T> Flowable<T>.retryWithBackoff(
    maxAttempts: Int = 3,
    delayMillis: Long = 1000
): Flowable<T> = retryWhen { errors ->
    errors
        .zipWith(
            Flowable.range(1, maxAttempts + 1),
            { error: Throwable, attempt: Int -> toErrorAttemptPair(error, attempt) }
        )
        .flatMap { retryDelayFor(maxAttempts, delayMillis, it) }
}

private fun <T> subscribeIoObserveMain(single: Single<T>) =
    single
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

private fun toErrorAttemptPair(error: Throwable, attempt: Int) = error to attempt

private fun retryDelayFor(
    maxAttempts: Int,
    delayMillis: Long,
    errorAndAttempt: Pair<Throwable, Int>
): Publisher<*> {
    // With the defaults, errors 1 to 3 wait 1000, 2000 and 3000 ms before resubscribing; the
    // fourth error is paired with 4 and passed on.
    return if (errorAndAttempt.second > maxAttempts) {
        Flowable.error<Any>(errorAndAttempt.first)
    } else {
        Flowable.timer(
            errorAndAttempt.second * delayMillis,
            TimeUnit.MILLISECONDS
        )
    }
}
