// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LifecycleCoroutineScope with lifecycleScope,
// repeatOnLifecycle and flowWithLifecycle): a main-thread coroutine scope cancelled when its
// lifecycle is destroyed, and blocks run each time a lifecycle reaches a state.
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The library's class also offers launchWhenCreated, launchWhenStarted and launchWhenResumed; this
 * stub has none of them.
 */
class LifecycleCoroutineScope internal constructor(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext,
) : CoroutineScope, LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() = synchronized(this) {
        (scopeHolder as LifecycleCoroutineScope?) ?: LifecycleCoroutineScope(
            this, SupervisorJob() + Dispatchers.Main.immediate
        ).also { scope ->
            scopeHolder = scope
            if (currentState == Lifecycle.State.DESTROYED) scope.coroutineContext.cancel()
            else scope.launch { addObserver(scope) }
        }
    }

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope

/** Runs [block] each time the lifecycle reaches [state], cancels it when it falls below, until destroyed. */
suspend fun Lifecycle.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    require(state != Lifecycle.State.INITIALIZED) { "repeatOnLifecycle cannot start work with the INITIALIZED state." }
    if (currentState == Lifecycle.State.DESTROYED) return
    val up = Lifecycle.Event.upFrom(Lifecycle.State.values()[state.ordinal - 1])
    val down = Lifecycle.Event.downFrom(state)
    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            if (currentState == Lifecycle.State.DESTROYED) return@withContext
            val outer = this
            var job: Job? = null
            var observer: LifecycleEventObserver? = null
            try {
                // Each up event starts a new run of block at once, even while a cancelled earlier
                // run is still finishing; the library's version holds each run behind a mutex
                // until the previous one ends.
                suspendCancellableCoroutine<Unit> { cont ->
                    observer = LifecycleEventObserver { _, event ->
                        if (event == up) job = outer.launch { coroutineScope(block) }
                        if (event == down) job = job?.let { it.cancel(); null }
                        if (event == Lifecycle.Event.ON_DESTROY && cont.isActive) cont.resume(Unit)
                    }
                    addObserver(observer!!)
                }
            } finally {
                job?.cancel()
                observer?.let { removeObserver(it) }
            }
        }
    }
}

suspend fun LifecycleOwner.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) =
    lifecycle.repeatOnLifecycle(state, block)

fun <T> Flow<T>.flowWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> = callbackFlow {
    lifecycle.repeatOnLifecycle(minActiveState) { this@flowWithLifecycle.collect { send(it) } }
    close()
    awaitClose()
}
