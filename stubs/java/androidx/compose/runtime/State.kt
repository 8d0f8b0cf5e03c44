// Stand-in for Jetpack Compose runtime (androidx.compose.runtime): state holders and effects.
// Content runs once per composition (no recomposition), so remember just computes its value,
// states hold and hand back values, and effects launch or run in the current Composition.
package androidx.compose.runtime

import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

interface State<out T> { val value: T }

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

private class StateHolder<T>(override var value: T) : MutableState<T>

fun <T> mutableStateOf(value: T): MutableState<T> = StateHolder(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) { this.value = value }

@Composable fun <T> remember(calculation: () -> T): T = calculation()
@Composable fun <T> remember(key1: Any?, calculation: () -> T): T = calculation()
@Composable fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T = calculation()
@Composable fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T = calculation()
@Composable fun <T> remember(vararg keys: Any?, calculation: () -> T): T = calculation()

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) { Composition.current.scope.launch(block = block) }
@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key1, block)
@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key1, block)
@Composable
fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(null, block)

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult { override fun dispose() = onDisposeEffect() }
}

interface DisposableEffectResult { fun dispose() }

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    val result = DisposableEffectScope().effect()
    Composition.current.onDispose += { result.dispose() }
}

@Composable fun SideEffect(effect: () -> Unit) = effect()

@Composable fun rememberCoroutineScope(): CoroutineScope = Composition.current.scope

/** Reads the flow's current value each time. */
@Composable
fun <T> StateFlow<T>.collectAsState(): State<T> = object : State<T> { override val value get() = this@collectAsState.value }

/** Holds [initial] until the flow emits, collecting in the current composition. */
@Composable
fun <T : R, R> Flow<T>.collectAsState(initial: R): State<R> {
    val state = mutableStateOf(initial)
    Composition.current.scope.launch { collect { state.value = it } }
    return state
}
