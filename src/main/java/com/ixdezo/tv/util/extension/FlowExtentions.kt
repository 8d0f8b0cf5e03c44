/*
 * Collects a flow in the owner's lifecycle scope and runs block for each value only while the
 * lifecycle is at least CREATED or STARTED. flowWithLifecycle stops the upstream collection when
 * the state drops below that level and starts it again when the state rises. The SharedFlow and
 * StateFlow overloads have the same body as the Flow one. Each call launches a new coroutine that
 * lives until the owner's scope is cancelled, so calling it twice adds a second collector.
 */
package com.ixdezo.tv.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun <T> Flow<T>.observeFlowCreated(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}

fun <T> SharedFlow<T>.observeFlowCreated(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}

fun <T> StateFlow<T>.observeFlowCreated(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}

fun <T> SharedFlow<T>.observeFlowStarted(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}

fun <T> StateFlow<T>.observeFlowStarted(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .onEach { block(it) }
        .launchIn(lifecycleOwner.lifecycleScope)
}
