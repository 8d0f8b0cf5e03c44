package com.ixdezo.tv.util.extension

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Hands each value to block while the owner is at least created. */
fun <T> Flow<T>.collect(owner: LifecycleOwner, block: (T) -> Unit) = observeFlowCreated(owner, block)

/** As collect, skipping a value equal to the one before it. */
fun <T> Flow<T>.collectIgnoreDuplicate(owner: LifecycleOwner, block: (T) -> Unit) =
    distinctUntilChanged().observeFlowCreated(owner, block)

/** As collect, dropping values that come within windowMillis of the last one handed on. */
fun <T> Flow<T>.collectOnThrottle(owner: LifecycleOwner, windowMillis: Long = 300L, block: (T) -> Unit) {
    var last = 0L
    observeFlowCreated(owner) {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= windowMillis) {
            last = now
            block(it)
        }
    }
}
