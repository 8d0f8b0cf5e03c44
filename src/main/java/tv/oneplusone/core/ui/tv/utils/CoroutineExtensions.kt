/*
 * Coroutine helpers for checking or cancelling a nullable Job and for debouncing callbacks. Each
 * debounceLast call returns a lambda with its own lastJob; every invocation cancels that Job and
 * launches a new one, so only the last call in a burst runs f.
 */
package tv.oneplusone.core.ui.tv.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// True only for a job that has completed without being cancelled
fun Job?.isJobActive(): Boolean = this != null && !isActive && isCompleted && !isCancelled

fun Job?.cancelIfActive() {
    if (this != null && isActive) cancel()
}

/**
 * 单参数 Lambda 的去抖动
 */
fun debounceLast(
    delayMs: Long,
    coroutineContext: CoroutineContext,
    f: (Any?) -> Unit
): (Any?) -> Unit {
    var lastJob: Job? = null
    return { param ->
        lastJob?.cancel()
        // With delayMs 300, calls at 0 ms and 200 ms: the first job is cancelled at 200 ms, and f
        // runs once, at 500 ms, with the second param.
        lastJob = CoroutineScope(coroutineContext).launch {
            delay(delayMs)
            f(param)
        }
    }
}

/**
 * 无参数版本 - 直接执行最后一个 Action
 */
fun debounceLast(
    delayMs: Long,
    coroutineContext: CoroutineContext,
    f: () -> Unit
): () -> Unit {
    var lastJob: Job? = null
    return {
        lastJob?.cancel()
        // Adding a fresh SupervisorJob replaces any Job in coroutineContext, so the launch is
        // parented to that supervisor, not to a Job the context carries.
        lastJob = CoroutineScope(coroutineContext + SupervisorJob()).launch {
            delay(delayMs)
            f()
        }
    }
}
