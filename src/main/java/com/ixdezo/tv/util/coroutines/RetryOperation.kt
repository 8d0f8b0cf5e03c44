package com.ixdezo.tv.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Asks target for its object up to attempts times, waiting delayMillis between tries; the first
 * non-null object is handed to action. When every try gave null, onGiveUp runs instead.
 */
fun <T : Any> retryOperation(
    scope: CoroutineScope,
    attempts: Int,
    delayMillis: Long,
    target: () -> T?,
    action: (T) -> Unit,
    onGiveUp: () -> Unit
) = scope.launch {
    repeat(attempts) { attempt ->
        target()?.let {
            action(it)
            return@launch
        }
        if (attempt < attempts - 1) delay(delayMillis)
    }
    onGiveUp()
}
