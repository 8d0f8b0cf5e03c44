package com.ixdezo.tv.util.extension

import org.reactivestreams.Publisher
import qg.h_2
import qg.v_2
import java.util.concurrent.TimeUnit

fun <T> v_2<T>.applyIoMainSchedulers(): v_2<T> = e { subscribeIoObserveMain(it) }

// Retries up to maxAttempts times, waiting attempt * delayMillis before each retry
fun <T> h_2<T>.retryWithBackoff(
    maxAttempts: Int = 3,
    delayMillis: Long = 1000
): h_2<T> = Z { errors ->
    errors
        .s0(
            h_2.U(1, maxAttempts + 1),
            { error: Throwable, attempt: Int -> toErrorAttemptPair(error, attempt) }
        )
        .F { retryDelayFor(maxAttempts, delayMillis, it) }
}

private fun <T> subscribeIoObserveMain(single: v_2<T>) =
    single
        .U(Cg.a_2.c())
        .H(Cg.a_2.c())

private fun toErrorAttemptPair(error: Throwable, attempt: Int) = error to attempt

private fun retryDelayFor(
    maxAttempts: Int,
    delayMillis: Long,
    it: Pair<Throwable, Int>
): Publisher<*> {
    // Attempts above maxAttempts are mapped from the error itself rather than a delay. Otherwise
    // the wait grows linearly: with the defaults, attempt 2 waits 2000 ms and attempt 3 waits 3000
    // ms.
    return if (it.second > maxAttempts) {
        h_2.C(it.first)
    } else {
        h_2.m0(
            it.second * delayMillis,
            TimeUnit.MILLISECONDS
        )
    }
}
