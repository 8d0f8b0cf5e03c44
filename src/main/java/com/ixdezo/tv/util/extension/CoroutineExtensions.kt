/*
 * Helpers for nullable Jobs and debouncing. Each debounce function returns a closure that owns one
 * Job. Every call cancels the pending Job and launches a new one that waits delayMillis and then
 * runs f, so only the last call in a burst runs.
 */
package com.ixdezo.tv.util.extension

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Job?.cancelJob() {
    this?.apply { if (isActive) cancel() }
}

val Job?.isJobActive: Boolean
    get() {
        val nullJob = this ?: return false
        return !nullJob.isCompleted && nullJob.isActive && !nullJob.isCancelled
    }

fun debounceLastAction(delayMillis: Long, coroutineContext: CoroutineContext, f: () -> Unit): () -> Unit {
    var debounceJob: Job? = null
    return {
        // Example with a delay of 300: calls at 0 and 100 ms cancel the first job, so f runs once
        // at about 400 ms.
        debounceJob?.cancel()
        debounceJob = CoroutineScope(coroutineContext).launch {
            delay(delayMillis)
            f.invoke()
        }
    }
}

fun <T> debounceLastWithParam(
    delayMillis: Long,
    coroutineContext: CoroutineContext,
    f: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return {
        debounceJob?.cancel()
        debounceJob = CoroutineScope(coroutineContext).launch {
            delay(delayMillis)
            f.invoke(it)
        }
    }
}
