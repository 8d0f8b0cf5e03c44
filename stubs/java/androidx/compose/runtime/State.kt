// Stand-in for Jetpack Compose runtime (androidx.compose.runtime): state holders and effects.
// remember and the effects keep their slot in the current Composition across passes (keyed by
// call site); a state write with a new value makes live compositions run again; effects start
// after the pass and stop when their keys change or they leave the composition.
package androidx.compose.runtime

import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

interface State<out T> { val value: T }

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

private class StateHolder<T>(initial: T) : MutableState<T> {
    override var value: T = initial
        set(v) { if (field != v) { field = v; Composition.invalidateAll() } }
}

fun <T> mutableStateOf(value: T): MutableState<T> = StateHolder(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) { this.value = value }

@Suppress("UNCHECKED_CAST")
private fun <T> remembered(keys: List<Any?>, calculation: () -> T): T =
    Composition.current.slot(keys) { Composition.Slot(keys, calculation()) } as T

@Composable fun <T> remember(calculation: () -> T): T = remembered(emptyList(), calculation)
@Composable fun <T> remember(key1: Any?, calculation: () -> T): T = remembered(listOf(key1), calculation)
@Composable fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T = remembered(listOf(key1, key2), calculation)
@Composable fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    remembered(listOf(key1, key2, key3), calculation)
@Composable fun <T> remember(vararg keys: Any?, calculation: () -> T): T = remembered(keys.toList(), calculation)

private fun launchedEffect(keys: List<Any?>, block: suspend CoroutineScope.() -> Unit) {
    val c = Composition.current
    c.slot(keys) {
        val job = Job(c.scope.coroutineContext[Job])
        c.afterPass { c.scope.launch(job, block = block) }
        Composition.Slot(keys, job) { job.cancel() }
    }
}

@Composable fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) = launchedEffect(listOf(key1), block)
@Composable fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(listOf(key1, key2), block)
@Composable fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(listOf(key1, key2, key3), block)
@Composable fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) = launchedEffect(keys.toList(), block)

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult { override fun dispose() = onDisposeEffect() }
}

interface DisposableEffectResult { fun dispose() }

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    val c = Composition.current
    c.slot(listOf(key1)) {
        var result: DisposableEffectResult? = null
        c.afterPass { result = DisposableEffectScope().effect() }
        Composition.Slot(listOf(key1), null) { result?.dispose() }
    }
}

@Composable fun SideEffect(effect: () -> Unit) = Composition.current.afterPass(effect)

@Composable fun rememberCoroutineScope(): CoroutineScope = Composition.current.scope

/** The flow's value, followed while the composition lives. */
@Composable
fun <T> StateFlow<T>.collectAsState(): State<T> = collectAsState(value)

/** Holds [initial] until the flow emits, then each value it emits, while the composition lives. */
@Composable
fun <T : R, R> Flow<T>.collectAsState(initial: R): State<R> {
    val state = remember(this) { mutableStateOf(initial) }
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}
